/*
 * Row holder for a time header; updateTime writes the current clock time, not a stored timestamp,
 * as hours and minutes.
 */
package com.example.zhidekan.smartlife.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.DateUtils;

public class TitleTimeViewHolder extends RecyclerView.ViewHolder {


     TextView  tvTitleTime;

    public TitleTimeViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitleTime = itemView.findViewById(R.id.title_time);
    }

    /**
     * HH gives 24-hour form, e.g. 14:05, and the text is refreshed each time this is called.
     */
    public void updateTime() {
        tvTitleTime.setText(DateUtils.formatMillis(System.currentTimeMillis(),
                "HH:mm"));
    }
}
