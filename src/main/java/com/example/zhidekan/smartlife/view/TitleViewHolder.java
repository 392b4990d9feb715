/*
 * Holds a single title text used for two kinds of header rows. bindHomeTitle prefixes a home name
 * with the device_home string, and bindFormTitle prefixes a sender's username with the device_form
 * string.
 */
package com.example.zhidekan.smartlife.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.AcceptListBean;
import com.example.zhidekan.smartlife.model.ShareList;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    TextView tvShareTitle;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        tvShareTitle = itemView.findViewById(R.id.txt_share_title);
    }

    /**
     * This suppresses the lint check against concatenating text in setText. The resource string
     * and the name are joined with no separator, so any spacing or punctuation must be in the
     * resource itself.
     */
    @SuppressLint("SetTextI18n")
    public void bindHomeTitle(FragmentActivity activity, ShareList shareList) {
        tvShareTitle.setText(activity.getResources().getString(R.string.device_home)+shareList.getHome_name());
    }

    @SuppressLint("SetTextI18n")
    public void bindFormTitle(FragmentActivity activity, AcceptListBean acceptListBean) {
        tvShareTitle.setText(activity.getResources().getString(R.string.device_form)+acceptListBean.getUsername());

    }
}
