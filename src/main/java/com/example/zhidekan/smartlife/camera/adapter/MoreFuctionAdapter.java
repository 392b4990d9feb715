/*
 * Adapter that sizes itself from a list of function names and inflates move_function_item for each
 * row, without binding any data into the inflated views.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;

import java.util.List;

public class MoreFuctionAdapter extends RecyclerView.Adapter<MoreFuctionAdapter.ViewHolder> {
    private List<String> functions;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return functions == null ? 0 : functions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MoreFuctionAdapter.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public MoreFuctionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_function_item, parent, false);
        MoreFuctionAdapter.ViewHolder holder = new MoreFuctionAdapter.ViewHolder(view);
        return holder;
    }
}
