/*
 * Handles taps on grouped rows by writing a fixed log line under the AcceptFragment tag.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;

import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.listener.OnGroupItemClickListener;

class AcceptItemClickListener implements OnGroupItemClickListener {
    final AcceptFragment fragment;
    AcceptItemClickListener(AcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int groupPosition, int memberPosition) {
        // Same tag that AcceptGroupAdapter logs under, so both show up under one log filter.
        final String TAG="AcceptFragment";
        LogUtils2.log(TAG, "====我被点击了===");
    }
}
