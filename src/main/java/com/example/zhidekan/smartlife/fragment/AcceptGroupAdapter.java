/*
 * Adapts a list of AcceptListBean groups to a two-level RecyclerView, where each group shows as a
 * title row followed by one row per ShareDevice it holds. The GroupRecyclerAdapter base class
 * calls the create and bind hooks and uses getChildCount to size each group; title rows use the
 * share title layout and device rows use the share item layout.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.GroupRecyclerAdapter;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.AcceptListBean;
import com.example.zhidekan.smartlife.model.ShareDevice;
import com.example.zhidekan.smartlife.view.MemberViewHolder;
import com.example.zhidekan.smartlife.view.TitleViewHolder;

import java.util.List;

class AcceptGroupAdapter extends GroupRecyclerAdapter<AcceptListBean, TitleViewHolder, MemberViewHolder> {
    final LayoutInflater inflater;
    final AcceptFragment fragment;
    AcceptGroupAdapter(AcceptFragment fragment, List<AcceptListBean> shareBeans,LayoutInflater inflater) {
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

        AcceptListBean beans = getGroup(position);
        // Binding needs the fragment's activity, and getActivity returns null while the fragment
        // is not attached.
        titleViewHolder.bindFormTitle(fragment.getActivity(), beans);
    }

    @Override
    protected void onBindMemberViewHolder(MemberViewHolder memberViewHolder, int groupPosition, int memberPosition) {
        ShareDevice beans = getGroup(groupPosition).getDevices().get(memberPosition);
        memberViewHolder.bindDevice(beans);
    }

    @Override
    protected int getChildCount(AcceptListBean group) {
        LogUtils2.log("AcceptFragment", "group" + group);
        // A null group adds zero device rows instead of throwing.
        return group == null ? 0 : group.getDevices().size();
    }
}
