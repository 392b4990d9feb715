/*
 * Lists cloud-storage plans for one device. initViews reads the DeviceInfo2 extra and sets up the
 * nav bar, then initRecyclerView attaches a CloudSetMealAdapter and calls loadCloudPlanList. That
 * method shows a loading indicator and asks CloudApi.setPage for page 1 for the device's id. On
 * success it hands the response's "data" list of maps to the adapter; on failure it shows the
 * status message as a toast. The extra is read before the list loads, since the request needs the
 * device id.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.CloudSetMealAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.Map;

public class CloudSaveActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonNavBar navBar;
    private RecyclerView recyclerView;
    private CloudSetMealAdapter adapter;
    private DeviceInfo2 deviceInfo;
    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);
        // The intent must carry a DeviceInfo2 under "device_info"; loadCloudPlanList reads its id
        // directly.
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, getString(R.string.cloud_save));
        // The left nav button closes the screen with finish().
        navBar.setOnNavBarClick(navBarButton -> {
            if (navBarButton == CommonNavBar.NavBarButton.LEFT_FIRST) {
                finish();
            } else if (navBarButton == CommonNavBar.NavBarButton.RIGHT_FIRST) {
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) viewHolder.getView(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before loadCloudPlanList runs, so the success callback always has
        // a target for setNewData.
        adapter = new CloudSetMealAdapter(this);
        recyclerView.setAdapter(adapter);
        loadCloudPlanList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void loadCloudPlanList() {
        showLoading();
        CloudApi.getInstance().setPage(tag, deviceInfo.getDevice_id(), 1,
                result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                    // Loading is hidden before the status check, so the indicator closes on both
                    // success and failure.
                    hideLoading();
                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                        ArrayList<Map<String, Object>> list = ResultUtils.getListFromResult(result.getResultMap(), "data");
                        adapter.setNewData(list);
                    } else {
                        ToastUtils.showToast(resultStatus.getMessage());
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_save;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
