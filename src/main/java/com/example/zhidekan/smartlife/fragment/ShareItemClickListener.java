/*
 * Opens ShareDetailActivity for the tapped device, passing that device's id as an Intent extra.
 */
package com.example.zhidekan.smartlife.fragment;

import android.content.Intent;
import android.view.View;

import com.example.zhidekan.smartlife.activity.ShareDetailActivity;
import com.example.zhidekan.smartlife.listener.OnGroupItemClickListener;
import com.example.zhidekan.smartlife.model.ShareDevice;
import com.example.zhidekan.smartlife.model.ShareList;

import java.util.List;

class ShareItemClickListener implements OnGroupItemClickListener {
    /**
     * Raw list that must be the same list the ShareGroupAdapter shows, so the positions a click
     * reports index the same group and device.
     */
    final List groups;
    final ShareFragment fragment;

    ShareItemClickListener(ShareFragment fragment, List groups) {
        this.fragment = fragment;
        this.groups = groups;

    }

    @Override
    public void onItemClick(View view, int groupPosition, int memberPosition) {
        Intent intent = new Intent(fragment.getActivity(), ShareDetailActivity.class);
        // The extra name is the literal "deviceId", equal to IntentExtraKeys.deviceIdKey.
        intent.putExtra("deviceId", ((ShareDevice) ((ShareList) groups.get(groupPosition)).getDevices().get(memberPosition)).getDevice_id());
        fragment.startActivity(intent);
    }
}
