/*
 * Adapter that shows scenes as an image with a name, inflated from test_item, and passes the
 * tapped row's position to the OnItemClickListener set through setOnItemClickListener. Each bind
 * sets the scene's image resource as the background of the image view and shows the scene name.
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
import com.example.zhidekan.smartlife.model.SceneItem;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    /**
     * Held by reference; the adapter reflects changes only after a notify call.
     */
    private List<SceneItem> scenes;
    private OnItemClickListener listener;

    /**
     * Receives the row position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView sceneName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_scene);
            sceneName = (TextView) itemView.findViewById(R.id.txt_scene_name_one);
        }
    }

    public TestAdapter(List<SceneItem> scenes) {
        this.scenes = scenes;
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //根据position把scene对象取出来
        holder.image.setBackgroundResource(scenes.get(position).getImageView());
        // All three branches make the name visible and set the same text, so the result does not
        // depend on the name; equals throws if getTxtSceneName returns null.
        if (scenes.get(position).getTxtSceneName().equals("回家")) {
            holder.sceneName.setVisibility(View.VISIBLE);
            holder.sceneName.setText(scenes.get(position).getTxtSceneName());
        } else if (scenes.get(position).getTxtSceneName().equals("离家")) {

            holder.sceneName.setVisibility(View.VISIBLE);
            holder.sceneName.setText(scenes.get(position).getTxtSceneName());
        } else {
            holder.sceneName.setVisibility(View.VISIBLE);
            holder.sceneName.setText(scenes.get(position).getTxtSceneName());
        }
        // The listener is dereferenced without a null check, so it must be set before any row is
        // tapped. The position is the value from this bind, not the row's current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public TestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the row gets the parent's layout
        // params and RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item, parent, false);
        TestAdapter.ViewHolder holder = new TestAdapter.ViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener=onItemClickListener ;
    }
}
