/*
 * Fragment that inflates layout_home_frgment and binds one RecyclerView. It adds no behaviour of
 * its own, since initData and onResume only call their super versions.
 */
package com.example.zhidekan.smartlife.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseFragment;

public class HomeOneFragment extends BaseFragment {
    @BindView(R.id.rec_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_frgment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
