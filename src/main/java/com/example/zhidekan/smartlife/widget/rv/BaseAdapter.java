/*
 * A generic RecyclerView adapter over a list of T that chooses how to build each row by view type,
 * with a ViewTypeProvider able to supply that type per position.
 */
package com.example.zhidekan.smartlife.widget.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder>{
    /**
     * View type codes handled by onCreateViewHolder; any other type falls through the switch and
     * builds nothing.
     */
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final String LOG_TAG = "BaseRecyclerView";
    private ViewTypeProvider viewTypeProvider;

    private Context context;
    private FrameLayout frameContainer;
    private ViewHolder currentHolder;
    private int layoutId;
    private List<T> data;

    private View emptyView;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case VIEW_TYPE_1:
                // Passing null as the convert view makes getOrCreate inflate a fresh row from
                // layoutId and build a new holder with position -1; that holder is kept in
                // currentHolder.
                currentHolder = ViewHolder.getOrCreate(context,null,parent,layoutId);
                break;
            case VIEW_TYPE_2:
                break;
            case VIEW_TYPE_3:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


}
