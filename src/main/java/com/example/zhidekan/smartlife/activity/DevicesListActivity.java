/*
 * Shows device categories in a vertical list, the devices of the selected category in a two-column
 * grid, and nearby Bluetooth LE devices in a horizontal strip. initViews prepares the BLE strip,
 * requests the category list from the cloud and starts a BLE scan. A successful category load then
 * loads the devices of the first category. Tapping a category marks it selected and reloads the
 * grid for that category's id. Tapping a grid item starts ConfigGuideActvity with that device's
 * bean. A TaskEvent with id NetWorkStateSucc reloads the categories, and onDestroy stops the scan.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.BleDeviceAdapter;
import com.example.zhidekan.smartlife.adapter.DevicesDetailAdapter;
import com.example.zhidekan.smartlife.adapter.MyDevicesTypeAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.bluetooth.BluetoothClientHolder;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.DevicesTypeBean;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevicesListActivity extends BaseMvpActivity implements
        MyDevicesTypeAdapter.OnTypeClickListener,
        DevicesDetailAdapter.OnDeviceClickListener,
        View.OnClickListener {

    private static final String TAG = "DevicesListActivity";

    @BindView(R.id.my_rec_list)
    RecyclerView recyclerView;

    @BindView(R.id.rcy_type_details)
    RecyclerView rcyDetail;

    /**
     * Hidden until the first scan stops; its items are searchResults, handed over through
     * bleAdapter.
     */
    @BindView(R.id.ble_list)
    RecyclerView ble_list;

    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Shown only when a successful category load returns zero devices; a failed load leaves it as
     * it was.
     */
    @BindView(R.id.txt_no_data)
    TextView mTxtNoData;

    @BindView(R.id.tv_scan)
    TextView mTvScan;

    /**
     * Visible while a BLE scan runs and hidden when the scan stops or is cancelled.
     */
    @BindView(R.id.ll_text)
    LinearLayout mllText;

    private BleDeviceAdapter bleAdapter;

    private LinearLayoutManager layoutManager;

    private MyDevicesTypeAdapter typeAdapter;
    private DevicesDetailAdapter detailAdapter;
    /**
     * Categories from the last category load. onItemClick2 indexes it by adapter position, so it
     * must match what typeAdapter shows.
     */
    private List<DevicesTypeBean> typeList;
    /**
     * Found BLE devices with no repeats. It is created in initViews before the scan starts and
     * cleared at each scan start.
     */
    private List<SearchResult> searchResults;

    // 添加设备实体list
    private List<DevicesDetailBean> detailList = new ArrayList<>();
    /**
     * The list the grid adapter is built on. loadDevicesByType refills it in place and onItemClick
     * reads positions from it, while detailList only holds the last parsed response.
     */
    private List<DevicesDetailBean> arrayList = new ArrayList<>();


    /**
     * Returns no presenter; this screen calls CloudApi directly.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        // searchResults and bleAdapter must exist before startBleSearch, because the search
        // callbacks write to both.
        LinearLayoutManager bleLayoutManager = new LinearLayoutManager(this);
        bleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ble_list.setLayoutManager(bleLayoutManager);
        bleAdapter = new BleDeviceAdapter(this);
        ble_list.setAdapter(bleAdapter);
        searchResults = new ArrayList<>();

        txtBack.setOnClickListener(this);
        txtTitle.setText(R.string.type_devices);

        // The cloud request and the Bluetooth scan are started one after the other and run
        // independently of each other.
        loadDeviceTypes();
        startBleSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_list;
    }

    /**
     * 根据type_id 获取下面设备列表
     */
    private void loadDevicesByType(String typeId) {
        // The dialog is dismissed at the start of the result callback, so it closes on both
        // success and failure.
        DialogManager.getInstance().showDialog(this);
        CloudApi.getInstance().getClassDevices(TAG, typeId, response -> CloudApi.getInstance().dispatchResult(response, resultStatus -> {
            DialogManager.getInstance().dismissDialog();
            if (resultStatus == AppState.ResultStatus.SUCCESS) {
                Map<String, Object> resultMap = response.getResultMap();
                detailList = ResultUtils.getListBeanFromResult(resultMap, "data", DevicesDetailBean.class);
                if(detailList.size()==0){
                    mTxtNoData.setVisibility(View.VISIBLE);
                }else{
                    mTxtNoData.setVisibility(View.GONE);
                }
                // The grid shows arrayList, so its contents are replaced with the new devices; for
                // example, three parsed devices leave exactly three grid cells.
                arrayList.clear();
                arrayList.addAll(detailList);
                if (arrayList == null) return;
                // Each successful load sets a fresh adapter and a two-column GridLayoutManager on
                // the grid.
                detailAdapter = new DevicesDetailAdapter(arrayList, this);
                GridLayoutManager manager = new GridLayoutManager(this, 2);
                rcyDetail.setLayoutManager(manager);
                rcyDetail.setAdapter(detailAdapter);
                detailAdapter.notifyDataSetChanged();
                detailAdapter.setOnDeviceClickListener(this);
            } else {
                // On failure the grid is rebuilt over an emptied list, so devices of the
                // previously selected category do not stay on screen.
                arrayList.clear();
                detailAdapter = new DevicesDetailAdapter(arrayList, this);
                GridLayoutManager manager = new GridLayoutManager(this, 2);
                rcyDetail.setLayoutManager(manager);
                rcyDetail.setAdapter(detailAdapter);
                detailAdapter.notifyDataSetChanged();
                detailAdapter.setOnDeviceClickListener(this);
            }
        }));
    }

    /**
     * 通过分类获取设备类型列表
     */
    private void loadDeviceTypes() {
        // Uses the base class loading indicator, unlike the dialog used for device loads.
        showLoading();
        CloudApi.getInstance().getDevicesList(TAG, result -> {
            CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                hideLoading();
                if (resultStatus == AppState.ResultStatus.SUCCESS) {
                    Map<String, Object> resultMap = result.getResultMap();
                    ResultUtils.getStringFromResult(resultMap, "message");
                    // 解析返回结果
                    typeList = ResultUtils.getListBeanFromResult(resultMap, "data", DevicesTypeBean.class);
                    // With no categories, no device load is started.
                    if (typeList.size() == 0) return;
                    // 默认加载第一个设备列表
                    loadDevicesByType(String.valueOf(typeList.get(0).getId()));
                } else {
                    // On failure only a toast with the status message is shown, and no device load
                    // follows.
                    ToastUtils.showToast(resultStatus.getMessage());
                }
            });
            // Runs in the outer response callback after dispatchResult returns, building the
            // adapter from whatever typeList holds at that point.
            typeAdapter = new MyDevicesTypeAdapter(typeList);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            typeAdapter.setItemClickListener(this);
            recyclerView.setAdapter(typeAdapter);
        });
    }

    /**
     * 启动蓝牙搜索
     */
    private void startBleSearch() {
        // A BLE scan of 4000 ms, repeated twice. Its events arrive on mSearchResponse.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(4000, 2).build();
        BluetoothClientHolder.getClient().search(request, mSearchResponse);
    }

    private void removeDevice(String deviceId) {
        // The result callback is empty, so neither success nor failure changes the screen.
        CloudApi.getInstance().deleteDevice(TAG, deviceId, response -> CloudApi.getInstance().dispatchResult(response, resultStatus -> {
        }));
    }

    /**
     * 名称不为 "NULL" 的设备出现在列表里
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.e("BlueTooth", "onSearchStarted");
            // Results of an earlier scan are dropped when a new scan begins.
            searchResults.clear();
            mllText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDeviceFounded(SearchResult searchResult) {
            // contains relies on SearchResult equality, so a device reported again is added once.
            // Devices whose name is the string NULL are skipped. The adapter gets the whole list
            // after every report, even when nothing was added.
            if (!searchResults.contains(searchResult) && !searchResult.getName().equals("NULL")) {
                searchResults.add(searchResult);
            }
            bleAdapter.setDevices(searchResults);
        }

        @Override
        public void onSearchStopped() {
            Log.e("BlueTooth", "onSearchStopped");
            // Runs after all scan rounds end: the progress text is replaced by the device strip.
            mllText.setVisibility(View.GONE);
            ble_list.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSearchCanceled() {
            Log.e("BlueTooth", "onSearchCanceled");
            // A cancelled scan hides the progress text but leaves the strip's visibility
            // unchanged.
            mllText.setVisibility(View.GONE);
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped before the activity is destroyed, so mSearchResponse stops touching
        // its views.
        BluetoothClientHolder.getClient().stopSearch();
        super.onDestroy();
    }

    /**
     * 列表item点击跳转到配网介绍
     */
    @Override
    public void onItemClick(int position) {
        // position indexes arrayList, the list the grid adapter was built on; position 1 sends the
        // second device of the current category.
        Intent intent = new Intent(this, ConfigGuideActvity.class);
        intent.putExtra("bean", arrayList.get(position));
        startActivity(intent);
    }

    /**
     * 获取明细设备列表
     */
    @Override
    public void onItemClick2(int position) {
        // Marks the tapped category selected and redraws the category list before the grid reload;
        // position indexes typeList.
        typeAdapter.setSelectedPosition(position);
        typeAdapter.notifyDataSetChanged();
        loadDevicesByType(String.valueOf(typeList.get(position).getId()));
    }

    @Override
    public void onTaskEvent(TaskEvent taskEvent) {
        super.onTaskEvent(taskEvent);
        if ("NetWorkStateSucc".equals(taskEvent.getTaskId())) {
            // Reloads the categories and, on success, the first category's devices; the category
            // highlight is not reset.
            loadDeviceTypes();
        }
    }

}
