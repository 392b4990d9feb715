/*
 * Adapter that shows CardInfo entries. Each row is inflated from cloud_play_back_item, gets its
 * image loaded through ImageLoader, and shows the title and content text; a null list counts as
 * zero rows.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model2.CardInfo;

import java.util.List;

public class CloudPlayBackAdapter extends RecyclerView.Adapter<CloudPlayBackAdapter.ViewHolder> {
    /**
     * Held by reference; changes to the list appear only after the owner calls one of
     * RecyclerView's notify methods.
     */
    private List<CardInfo> items;

    public CloudPlayBackAdapter(List<CardInfo> mItems) {
        this.items = mItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView content;

        /**
         * The three child views are looked up once per holder, so binding does not search the view
         * tree again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.my_pic);
            title = (TextView) itemView.findViewById(R.id.txt_tips_one);
            content = (TextView) itemView.findViewById(R.id.txt_tips_two);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Starts an image load on every bind, including when a recycled holder is reused for
        // another row.
        ImageLoader.loadImage(holder.image, items.get(position).img);
        holder.title.setText(items.get(position).title);
        holder.content.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_play_back_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
}
