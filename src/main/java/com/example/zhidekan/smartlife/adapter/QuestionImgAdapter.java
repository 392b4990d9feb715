/*
 * Shows a list of image strings as layout_question_image thumbnails through ImageLoader.loadImage.
 * Each thumbnail has a del_img control that reports the item's position to an OnDeleteListener.
 * The listener is held in a single field that setDeleteListener replaces.
 */
package com.example.zhidekan.smartlife.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class QuestionImgAdapter extends BaseUniversalAdapter<String> {
    private OnDeleteListener deleteListener;
    private Activity context;

    public interface OnDeleteListener {
        void onDelete(int pos);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public QuestionImgAdapter(Activity context) {
        super(context, R.layout.layout_question_image);
        this.context = context;
    }

    @Override
    protected void bindItem(ViewHolder holder, String item, int position) {
        ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_question), item);
        // Uses the position captured at bind time and calls deleteListener with no null check, so
        // setDeleteListener must run first. After an item is removed, the remaining rows must be
        // rebound so their handlers receive the new positions.
        holder.setOnClickListener2(R.id.del_img, v -> deleteListener.onDelete(position));
    }
}
