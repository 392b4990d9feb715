/*
 * Loads the accept list from the cloud and shows it in a grouped recycler view, or shows an
 * empty-state label when the list is empty. initData sends the request through CloudApi and passes
 * the raw result to dispatchResult, which yields a status. Only on SUCCESS is the "data" entry
 * parsed into AcceptListBean objects. The two view fields are assigned by
 * AcceptFragment_ViewBinding.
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
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.AcceptListBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.view.MemberViewHolder;
import com.example.zhidekan.smartlife.view.TitleViewHolder;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

public class AcceptFragment extends BaseFragment {
    private static final String TAG = "AcceptFragment";
    @BindView(R.id.rec_accept)
    RecyclerView recAccept;
    @BindView(R.id.txt_no_data_accept)
    TextView noDataAccept;
    /**
     * Beans from the last successful load; stays null until a response with status SUCCESS
     * arrives.
     */
    private List<AcceptListBean> accepts;
    /**
     * Factory that attaches an empty argument bundle; the shown code reads no arguments from it.
     */
    public static AcceptFragment newInstance() {
        Bundle args = new Bundle();
        AcceptFragment fragment = new AcceptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accept;
    }


    @Override
    protected void initData() {
        super.initData();
        // The outer lambda receives the raw result and the inner one receives the status that
        // dispatchResult derives from it. Any status other than SUCCESS leaves both views
        // unchanged.
        CloudApi.getInstance().getAcceptList(TAG, result -> {
            CloudApi.getInstance().dispatchResult(result, status -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        accepts = ResultUtils.getListBeanFromResult(result.getResultMap(), "data", AcceptListBean.class);
                        // An empty list makes the label visible and sets no adapter. Otherwise the
                        // label becomes INVISIBLE, which still keeps its layout space.
                        if (accepts.size() ==0){
                            noDataAccept.setVisibility(View.VISIBLE);
                        }else {
                            noDataAccept.setVisibility(View.INVISIBLE);
                            // The beans are copied into a new list for the adapter.
                            List<AcceptListBean> list = new ArrayList<>();
                            for (AcceptListBean acceptListBean : accepts) {
                                list.add(acceptListBean);
                            }
                            final LayoutInflater inflater = LayoutInflater.from(getActivity());
                            recAccept.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // The adapter gets this fragment, the copied list and an inflater from
                            // the host activity. The layout manager is set before the adapter is
                            // attached.
                            final GroupRecyclerAdapter<AcceptListBean, TitleViewHolder, MemberViewHolder> adapter=new AcceptGroupAdapter(AcceptFragment.this ,list, inflater);
                            recAccept.setAdapter(adapter);
                            adapter.setOnItemClickListener(new AcceptItemClickListener(AcceptFragment.this));
                            LogUtils2.info(TAG, "data===" + accepts.toString());
                        }

                    }

            });

        });


    }


}
