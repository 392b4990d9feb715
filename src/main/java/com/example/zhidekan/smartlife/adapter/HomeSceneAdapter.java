/*
 * Renders SceneItem entries as home_scene_item rows, each with a background image resource and one
 * of two text layouts. The layout is chosen by comparing the scene name with two localized strings
 * looked up through the Activity. Scenes whose name equals the home_back or home_left string show
 * the name plus a no_devices hint in a two-line layout. Every other scene shows its name alone in
 * a single text view. The Activity is used only to resolve those strings while binding, and a null
 * list gives zero rows.
 */
package com.example.zhidekan.smartlife.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.SceneItem;

import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {
    private List<SceneItem> scenes;
    private OnSceneClickListener itemClickListener;
    private final Activity activity;


    public HomeSceneAdapter(List<SceneItem> scenes, Activity activity) {
        this.scenes = scenes;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sceneImage;
        TextView sceneName;
        TextView sceneTips;
        TextView sceneNameOne;
        LinearLayout nameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameLayout = itemView.findViewById(R.id.ll_two_txt);
            sceneImage = itemView.findViewById(R.id.img_scene);
            sceneName = itemView.findViewById(R.id.txt_scene_name);
            sceneTips = itemView.findViewById(R.id.txt_scene_tips);
            sceneNameOne = itemView.findViewById(R.id.txt_scene_name_one);
        }
    }
    @Override
    public int getItemCount() {
        return scenes==null?0: scenes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // getImageView supplies a drawable resource id, which is applied as the view's background
        // rather than its image source.
        holder.sceneImage.setBackgroundResource(scenes.get(i).getImageView());
        // The match is exact and case-sensitive against the string for the current locale, so a
        // name stored in another language drops to the single-text branch. getTxtSceneName must
        // not return null, because equals is called on it.
        if (scenes.get(i).getTxtSceneName().equals(activity.getString(R.string.home_back))){
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.sceneName.setText(scenes.get(i).getTxtSceneName());
            holder.sceneTips.setText(R.string.no_devices);
            // Each branch sets the visibility of both text areas, because a recycled holder may
            // still carry the other branch's state. INVISIBLE keeps the hidden view's space in the
            // layout.
            holder.sceneNameOne.setVisibility(View.INVISIBLE);
        }else if (scenes.get(i).getTxtSceneName().equals(activity.getString(R.string.home_left))){
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.sceneName.setText(scenes.get(i).getTxtSceneName());
            holder.sceneTips.setText(R.string.no_devices);
            holder.sceneNameOne.setVisibility(View.INVISIBLE);
        }else {
            holder.nameLayout.setVisibility(View.INVISIBLE);
            holder.sceneNameOne.setVisibility(View.VISIBLE);
            // For example, a scene named anything other than the two matched strings shows that
            // name here, while nameLayout stays invisible.
            holder.sceneNameOne.setText(scenes.get(i).getTxtSceneName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scene_item, parent, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnSceneClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnSceneClickListener {
        void onItemClick3(int position);
    }
}
