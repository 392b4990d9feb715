/*
 * Adapts ShareList groups to a two-level RecyclerView: one title row per group, bound as a home
 * title, followed by one row per shared device. GroupRecyclerAdapter drives the create and bind
 * hooks and sizes each group through getChildCount.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.GroupRecyclerAdapter;
import com.example.zhidekan.smartlife.model.ShareDevice;
import com.example.zhidekan.smartlife.model.ShareList;
import com.example.zhidekan.smartlife.view.MemberViewHolder;
import com.example.zhidekan.smartlife.view.TitleViewHolder;

import java.util.List;

class ShareGroupAdapter extends GroupRecyclerAdapter<ShareList, TitleViewHolder, MemberViewHolder> {

    final LayoutInflater inflater;
    final ShareFragment fragment;
    ShareGroupAdapter(ShareFragment fragment, final List<ShareList> shareBeans, LayoutInflater inflater) {
        super(shareBeans);
        this.fragment = fragment;
        this.inflater = inflater;
    }


    @Override
    protected TitleViewHolder onCreateTitleViewHolder(ViewGroup viewGroup) {
        return new TitleViewHolder(inflater.inflate(R.layout.layout_share_title, viewGroup, false));
    }

    @Override
    protected MemberViewHolder onCreateMemberViewHolder(ViewGroup viewGroup) {
        return new MemberViewHolder(inflater.inflate(R.layout.share_item, viewGroup, false));
    }

    @Override
    protected void onBindTitleViewHolder(TitleViewHolder titleViewHolder, int position) {
        ShareList beans = getGroup(position);
        // Binds through the fragment's activity, which is null while the fragment is not attached.
        titleViewHolder.bindHomeTitle(fragment.getActivity(), beans);

    }

    @Override
    protected void onBindMemberViewHolder(MemberViewHolder memberViewHolder, int groupPosition, int memberPosition) {
        // Each element of the group's device list is cast to ShareDevice, so every entry must be
        // one or binding throws ClassCastException.
        ShareDevice beans = (ShareDevice) getGroup(groupPosition).getDevices().get(memberPosition);
        memberViewHolder.bindSharedDevice(fragment.getActivity(),beans);

    }

    @Override
    protected int getChildCount(ShareList group) {
        // There is no null check here, so every group and its device list must be non-null.
        return group.getDevices().size();
    }


}
