/*
 * Lists system messages fetched from the cloud. initViews sends a queryStatus request, and inside
 * the response callback the data list is parsed into DeviceShareBean items. Those items are copied
 * and shown in a vertical RecyclerView through SystemNewsAdapter.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceShareBean;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: SystemNewsActivity
 * @description: 系统消息
 */
public class SystemNewsActivity extends BaseMvpActivity {
    @BindView(R.id.Recycler_system_news)
    RecyclerView recySystemNews;

    private static final String TAG = "SystemNewsActivity";

    private List<DeviceShareBean> newsList;

    @Override
    protected void initViews() {

        // The layout manager and the adapter are set only once a non-null list arrives, so a
        // failed parse leaves the RecyclerView with no adapter and nothing on screen.
        CloudApi.buildHeaders().queryStatus(TAG, response -> CloudApi.buildHeaders().handleResponse(response, status -> {
            newsList = ResultUtils.getListBeanFromResult(response.getResultMap(), "data", DeviceShareBean.class);

            if (newsList != null) {
                List<DeviceShareBean> allShairNews = new ArrayList<>();
                for (DeviceShareBean info2 : newsList) {
                    allShairNews.add(info2);
                }
                // The adapter gets this activity, its own copy of the list and an inflater built
                // from the same context.
                LayoutInflater inflater = LayoutInflater.from(SystemNewsActivity.this);
                recySystemNews.setLayoutManager(new LinearLayoutManager(SystemNewsActivity.this));
                recySystemNews.setAdapter(new SystemNewsAdapter(SystemNewsActivity.this, allShairNews, inflater));
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_news;
    }

    /**
     * No presenter is supplied for this screen.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
