/*
 * Shows shared devices as a grouped list, fetched from the cloud when the fragment initialises.
 * initData requests the device records, maps the reply to a ResultStatus, parses the data array
 * into ShareList groups, and then either shows the empty-state text or wires a ShareGroupAdapter
 * and a ShareItemClickListener to the same list. onResume shows the empty-state text until a
 * successful reply has filled groups.
 */
package com.example.zhidekan.smartlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.GroupRecyclerAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseFragment;
import com.example.zhidekan.smartlife.config.AppState.ResultStatus;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.ShareList;
import com.example.zhidekan.smartlife.view.MemberViewHolder;
import com.example.zhidekan.smartlife.view.TitleViewHolder;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.txt_no_data)
    TextView txtNoData;

    private static final String TAG="ShareFragment";
    @BindView(R.id.recycler_share_data)
    RecyclerView recyclerShareData;
    /**
     * Stays null until a successful reply arrives; onResume relies on that to decide whether to
     * show the empty-state text.
     */
    private List<ShareList> groups;


    @Override
    protected int getLayoutId() {
        return R.layout.frgment_share;
    }

    public static ShareFragment newInstance() {
        Bundle args = new Bundle();
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }



    @Override
    protected void initData() {
        super.initData();
        CloudApi.buildHeaders().getDeviceLogs(TAG, event -> {
            CloudApi.buildHeaders().dispatchResult(event, status -> {
                // Only SUCCESS is handled; any other status leaves the view as it was, so the
                // empty-state text set in onResume stays visible.
                if(status == ResultStatus.SUCCESS){
                    groups = ResultUtils.getListBeanFromResult(event.getResultMap(), "data", ShareList.class);
                    //判断是否有数据，没有数据就显示
                    int noDataSize = groups.size();
                    if (noDataSize == 0){
                        txtNoData.setVisibility(View.VISIBLE);
                    }else {
                        txtNoData.setVisibility(View.INVISIBLE);
                        // This copy is the one list given to both the adapter and the click
                        // listener, so the group positions a click reports refer to the same
                        // entries that are drawn.
                        List<ShareList> shareBeans=new ArrayList<>();
                        for(ShareList list : groups){
                            shareBeans.add(list);
                        }
                        final LayoutInflater inflater = LayoutInflater.from(getContext());
                        // The layout manager and adapter are set again on each successful load,
                        // replacing any earlier adapter.
                        recyclerShareData.setLayoutManager(new LinearLayoutManager(getContext()));
                        GroupRecyclerAdapter<ShareList, TitleViewHolder, MemberViewHolder> adapter = new ShareGroupAdapter(ShareFragment.this,shareBeans,inflater);
                        recyclerShareData.setAdapter(adapter);
                        adapter.setOnItemClickListener(new ShareItemClickListener(ShareFragment.this,shareBeans));
                        LogUtils2.log(TAG, "=shareBeans==" + groups.toString());

                    }
                }
            });
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if(groups == null){
            txtNoData.setVisibility(View.VISIBLE);
        }

    }
}
