/*
 * Lists DevicesTypeBean names as layout_devces_type_item rows and highlights one of them with a
 * white background, namely the row whose position equals selectedPosition; the other rows get a
 * transparent background. A tap on a type name calls the listener's onItemClick2 and then rebinds
 * every row. The adapter never changes selectedPosition itself. The highlight moves only when
 * setSelectedPosition is called, for example inside the listener, before that rebind.
 */
package com.example.zhidekan.smartlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.DevicesTypeBean;

import java.util.List;

public class MyDevicesTypeAdapter extends RecyclerView.Adapter<MyDevicesTypeAdapter.ViewHolder> {
    private List<DevicesTypeBean> types;
    private OnTypeClickListener itemClickListener;
    /**
     * Starts at 0, so the first type is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;


    public MyDevicesTypeAdapter(List<DevicesTypeBean> types) {
        this.types = types;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeName;
        private RelativeLayout devicesLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.txt_type);

            devicesLayout = itemView.findViewById(R.id.rlt_devices);
        }
    }
    @Override
    public int getItemCount() {
        return types==null?0:types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.typeName.setText(types.get(position).getName());
        // Only the name text carries the click listener, not the surrounding devicesLayout.
        holder.typeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before notifyDataSetChanged, so a setSelectedPosition call
                // made inside it is applied by the full rebind that follows. There is no null
                // check, so a listener must be set first.
                itemClickListener.onItemClick2(position);
                notifyDataSetChanged();
            }
        });
        if (position==getSelectedPosition()){
            holder.devicesLayout.setBackgroundColor(Color.WHITE);
        }
        else {
            // Color.alpha(0) returns the alpha component of 0, which is 0. That makes the
            // background fully transparent.
            holder.devicesLayout.setBackgroundColor(Color.alpha(0));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devces_type_item, parent, false);
        return new ViewHolder(view);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(OnTypeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnTypeClickListener {
        void onItemClick2(int position);
    }
}
