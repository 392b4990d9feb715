/*
 * Shows the devices of the selected home, grouped by room tabs, and keeps their online and power
 * states current from pushed messages. onResume or onHiddenChanged call loadHomes, which settles
 * the home id kept in preferences and then runs loadHomeStats and loadRooms. loadRooms rebuilds
 * the tabs and selects the first one, so onTabSelected calls loadDevices for the whole home or for
 * one room. Each loaded page is appended to the devices list and the adapter, and a status query
 * for that page is published through MediaControl. onMessage applies the replies and later pushes
 * through updateDeviceStatus and starts links to online devices of classify 26 or 62, whose
 * results fill linkedDeviceIds and failedDeviceIds for the screens opened from the list.
 */
package com.example.zhidekan.smartlife.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.DevicesControlWebActivity;
import com.example.zhidekan.smartlife.activity.DevicesListActivity;
import com.example.zhidekan.smartlife.activity.DevicesOffLineActivity;
import com.example.zhidekan.smartlife.activity.FamilyRoomMangagerActivity;
import com.example.zhidekan.smartlife.activity.ScanActivity;
import com.example.zhidekan.smartlife.adapter.DevicesListAdapter;
import com.example.zhidekan.smartlife.adapter.HomeListAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseFragment;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.HomeInfoBean;
import com.example.zhidekan.smartlife.model.RoomInfo;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.camera.activity.NVRInfoActivity;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.service.WorkerThread;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.universallist.model.ListParams;
import com.example.zhidekan.smartlife.widget.universallist.view.UniversalRVWithPullToRefresh;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The fragment is its own click, tab, push, link-result and list-operation listener, so all these
 * callbacks share the fields below on one instance.
 */
public class DevicesListFragment extends BaseFragment implements View.OnClickListener, NotifyService.NotifyListener, TabLayout.OnTabSelectedListener, ValueCallBack<LinkInfo>, DevicesListAdapter.OnDeviceOperationListener {
    /**
     * Opens the room manager for the stored home in onClick.
     */
    @BindView(R.id.img_add_room)
    ImageView imgAdd;
    /**
     * Rebuilt on every loadDevices call; the page callback switches its fixed flag by page size.
     */
    private ListParams listRequest;
    /**
     * Replaced by a new adapter on each loadDevices call and null until the first one, which
     * updateDeviceStatus checks for.
     */
    private DevicesListAdapter devicesAdapter;
    /**
     * Homes from the last successful getHomeSetting reply; the home picker looks them up by list
     * position.
     */
    private List<HomeInfoBean> homes = new ArrayList<>();
    /**
     * Shared by the home picker and the add menu, so it holds whichever popup was shown last, and
     * item clicks dismiss that one.
     */
    private PopupWindow popupWindow;
    /**
     * Devices of the current home or room, accumulated across pages in the same order as the
     * adapter, so onOperation can look a device up by the adapter position it receives.
     */
    private List<DeviceInfo2> devices = new ArrayList<>();
    /**
     * Copy of rooms used by onTabSelected; tab position p maps to index p - 1 here because the
     * all-devices tab sits at position 0.
     */
    private List<RoomInfo> roomTabs = new ArrayList<>();
    /**
     * Holds only the most recently loaded page. Paging and the status query read it.
     */
    private List<DeviceInfo2> pageDevices = new ArrayList<>();
    /**
     * Room list from the last successful room reply; null before the first one arrives.
     */
    private List<RoomInfo> rooms;

    @BindView(R.id.txt_nickname)
    TextView txtNickName;
    /**
     * Shows the scene_count value from loadHomeStats, while txtDevices shows device_count.
     */
    @BindView(R.id.txt_devices_number)
    TextView txtMumber;
    @BindView(R.id.txt_devices)
    TextView txtDevices;
    /**
     * Visible only when the selected home has own == 1; clicking it opens the add menu.
     */
    @BindView(R.id.txt_add_devices)
    RelativeLayout txtAddPop;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.btn_add_device)
    TextView txtAddDevices;
    @BindView(R.id.recycle_view)
    UniversalRVWithPullToRefresh mRecycleView;
    /**
     * Empty-list tip, shown in place of mRecycleView when nothing has loaded for the current
     * selection.
     */
    @BindView(R.id.rlt_tips_null)
    RelativeLayout rltLayout;
    /**
     * Built when the fragment is constructed, so ProjectContext.instance must already exist;
     * entries pair by index with menuIcons and with the item positions handled in showAddMenu.
     */
    private String[] menuTitles = new String[]{
            ProjectContext.instance.getResources().getString(R.string.add_devices),
            ProjectContext.instance.getResources().getString(R.string.creat_scene),
            ProjectContext.instance.getResources().getString(R.string.scan),
    };
    private int[] menuIcons = new int[]{
            R.mipmap.home_add_device_icon,
            R.mipmap.home_scene,
            R.mipmap.home_scan_icon,
    };

    //已经进行打洞的设备集合
    private ArrayList<String> linkedDeviceIds = new ArrayList<>();
    /**
     * Devices whose link attempt failed; fail, success, removeFailedDevice and the linkSuccess
     * task event keep it in step with linkedDeviceIds.
     */
    private ArrayList<String> failedDeviceIds = new ArrayList<>();

    //NVR的列表
    private ArrayList<Integer> channelList = new ArrayList<>();

    /**
     * Fills the two counters from the detail reply for the stored home id; on any other status
     * nothing changes and no message is shown.
     */
    private void loadHomeStats() {
        String homeId = ProjectContext.preferences.getString("home_id");
        CloudApi.getInstance().getHomeDetail(
                this.tag,
                homeId,
                response -> CloudApi.getInstance().handleResponse(
                        response,
                        status -> {
                            if (status == AppState.ResultStatus.SUCCESS) {
                                String str_device_count = ResultUtils.getStringFromResult(response.getResultMap(), "device_count");
                                String str_scene_count = ResultUtils.getStringFromResult(response.getResultMap(), "scene_count");
                                this.txtDevices.setText(str_device_count);
                                this.txtMumber.setText(str_scene_count);
                            }
                        }
                )
        );
    }

    /**
     * Reloads the home list and settles which home is current. With no home id stored, the first
     * home is taken and its devices load at once; with one stored, the matching home only
     * refreshes the name and ownership flag. Stats and rooms follow in both cases.
     */
    private void loadHomes() {
        DialogManager.getInstance().showLoading(getActivity());
        CloudApi.getInstance().getHomeSetting(
                this.tag,
                listResponse -> CloudApi.getInstance().handleResponse(
                        listResponse,
                        status -> {
                            // Dismissed before the status check so a failed request also clears
                            // the loading dialog.
                            DialogManager.getInstance().dismissLoading();
                            if (status == AppState.ResultStatus.SUCCESS) {
                                this.homes = ResultUtils.getListBeanFromResult(listResponse.getResultMap(), "data", HomeInfoBean.class);
                                // With an empty home list, home_id stays as it was, and loadRooms
                                // runs only when a home id is stored.
                                if (this.homes.size() > 0) {
                                    // Example: homes A with id 7 and B with id 9 and nothing
                                    // stored store "7" and load home 7; with "9" already stored,
                                    // the loop below picks B instead.
                                    if (TextUtils.isEmpty(ProjectContext.preferences.getString("home_id"))) {
                                        txtNickName.setText(this.homes.get(0).home_name);
                                        ProjectContext.preferences.putString("home_id", "" + this.homes.get(0).home_id);
                                        ProjectContext.preferences.putBoolean("home_own", this.homes.get(0).own == 1);
                                        // The add-devices entry is shown only for a home whose own
                                        // flag is 1.
                                        this.viewHolder.setVisible(R.id.txt_add_devices, this.homes.get(0).own == 1);
                                        this.devices.clear();
                                        if (isAdded()) {
                                            // Loads the whole home with an empty room id;
                                            // loadRooms below still runs as well, because home_id
                                            // is now stored.
                                            loadDevices("" + this.homes.get(0).home_id, "");
                                        }
                                    } else {
                                        for (int i = 0; i < this.homes.size(); i++) {

                                            // Stored ids are decimal strings, so this parse
                                            // expects an integer; a stored id that matches no home
                                            // leaves the name and flags unchanged.
                                            if (Integer.parseInt(ProjectContext.preferences.getString("home_id")) == this.homes.get(i).home_id) {
                                                txtNickName.setText(this.homes.get(i).home_name);
                                                ProjectContext.preferences.putString("home_id", "" + this.homes.get(i).home_id);
                                                ProjectContext.preferences.putBoolean("home_own", this.homes.get(i).own == 1);
                                                this.viewHolder.setVisible(R.id.txt_add_devices, this.homes.get(i).own == 1);
                                            }
                                        }
                                    }
                                }
                                loadHomeStats();
                                // Rooms need a stored home id, since loadRooms parses it.
                                if (!TextUtils.isEmpty(ProjectContext.preferences.getString("home_id"))) {
                                    loadRooms();
                                }

                            } else {
                                ViewUtils.showToast(status.getMessage());
                            }
                        }
                ));
    }


    /**
     * Rebuilds the tab strip from the rooms of the stored home; roomTabs is emptied first and
     * refilled only on success.
     */
    private void loadRooms() {
        roomTabs.clear();
        CloudApi.getInstance().setHomeId(
                this.tag,
                Integer.parseInt(ProjectContext.preferences.getString("home_id")),
                listResponse -> CloudApi.getInstance().handleResponse(
                        listResponse,
                        status -> {
                            if (status == AppState.ResultStatus.SUCCESS) {
                                rooms = ResultUtils.getListBeanFromResult(listResponse.getResultMap(), "data", RoomInfo.class);
                                roomTabs.clear();
                                roomTabs.addAll(rooms);
                                // Old tabs go before new ones are added, so tab positions line up
                                // with roomTabs again.
                                tabLayout.removeAllTabs();
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                // Being its own tab listener, the fragment reacts to the selection
                                // below with a device load.
                                tabLayout.addOnTabSelectedListener(this);
                                RoomInfo allRoom = new RoomInfo();
                                if (isAdded()) {
                                    // getResources needs an attached fragment, so the label is set
                                    // only when isAdded.
                                    allRoom.setRoom_name(getResources().getString(R.string.all_devices));
                                }
                                // The all-devices tab goes in at position 0 and the rooms follow
                                // in reply order, which the p - 1 lookup in onTabSelected relies
                                // on.
                                tabLayout.addTab(tabLayout.newTab().setText(allRoom.getRoom_name()), 0);
                                for (RoomInfo room : roomTabs) {
                                    tabLayout.addTab(tabLayout.newTab().setText(room.getRoom_name()));
                                }
                                // Selecting the first tab lets onTabSelected load every device of
                                // the home.
                                tabLayout.getTabAt(0).select();
                            } else {
                                ViewUtils.showToast(status.getMessage());
                            }
                        }
                ));
    }

    /**
     * Drops a list of homes down under the home name, with the stored home marked in the adapter;
     * expects home_id to hold an integer string.
     */
    private void showHomePicker() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_list, null);
        this.popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.showAsDropDown(this.txtNickName, 0, 0);
        ListView list = (ListView) v.findViewById(R.id.list);

        final HomeListAdapter mHomeAdapter = new HomeListAdapter(homes);
        list.setAdapter(mHomeAdapter);
        mHomeAdapter.setHomeId(Integer.parseInt(ProjectContext.preferences.getString("home_id")));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                // Entries with home id 0 are ignored; any other pick becomes the stored home and
                // its ownership flag.
                if (DevicesListFragment.this.homes.get(pos).getHome_id() != 0) {
                    mHomeAdapter.setHomeId(DevicesListFragment.this.homes.get(pos).home_id);
                    txtNickName.setText(DevicesListFragment.this.homes.get(pos).home_name);
                    mHomeAdapter.notifyDataSetChanged();
                    ProjectContext.preferences.putString("home_id", "" + DevicesListFragment.this.homes.get(pos).home_id);
                    ProjectContext.preferences.putBoolean("home_own", DevicesListFragment.this.homes.get(pos).own == 1);
                    DevicesListFragment.this.viewHolder.setVisible(R.id.txt_add_devices, DevicesListFragment.this.homes.get(pos).own == 1);
                    // Reloading rooms reselects the first tab, which reloads the devices of the
                    // newly picked home.
                    loadRooms();
                    loadHomeStats();
                    popupWindow.dismiss();

                    // Announces the picked home name to other task-event listeners under the id
                    // Home_Refesh.
                    TaskEvent<String> event = new TaskEvent();
                    event.setTaskId("Home_Refesh");
                    event.setResultString(DevicesListFragment.this.homes.get(pos).home_name);
                    BaseContext.instance2.sendTaskEvent(event);

                }
            }
        });
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DevicesListFragment newInstance() {
        Bundle args = new Bundle();
        DevicesListFragment fragment = new DevicesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgment_devices_list;
    }

    /**
     * Builds a drop-down menu under the add entry from the parallel menuTitles and menuIcons
     * arrays.
     */
    private void showAddMenu() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_window_item, null);
        this.popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.showAsDropDown(this.txtAddPop, 0, 0);
        List<Map<String, Object>> list = new ArrayList<>();
        // Each row is a map whose listPic and listContent keys the adapter binds to the image and
        // text views named below.
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("listPic", menuIcons[i]);
            map.put("listContent", menuTitles[i]);
            list.add(map);
        }
        ListView listView = (ListView) v.findViewById(R.id.list);
        SimpleAdapter simpleAdapter = new PopupItemAdapter(getContext(), list, R.layout.layout_window, new String[]{
                "listPic", "listContent"}, new int[]{
                R.id.home_item_img, R.id.txt_item_pop
        });
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Positions follow menuTitles: 0 opens DevicesListActivity, 1 only shows a toast,
                // 2 opens ScanActivity.
                switch (pos) {
                    case 0:
                        popupWindow.dismiss();
                        FragmentActivity activity = getActivity();
                        // getActivity returns null once the fragment is detached, and then no
                        // activity is started.
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity, DevicesListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:  // 新建场景
                        popupWindow.dismiss();
                        ViewUtils.showStringToast(R.string.look_forward);
                        break;
                    case 2: // 扫一扫
                        popupWindow.dismiss();
                        FragmentActivity activity1 = getActivity();
                        if (activity1 != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity1, ScanActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Link failure callback from LinkController. A repeated failure for the same id is ignored; a
     * new one records the id and drops it from linkedDeviceIds, so the next linkOnlineDevices pass
     * tries that device again.
     */
    @Override
    public void fail(long device, String deviceId) {
        LogUtils2.debug(device + "预打洞失败  " + deviceId);
        if (failedDeviceIds.contains(deviceId)) {
            return;
        }
        failedDeviceIds.add(deviceId);
        LogUtils2.debug("打洞失败的数量=  " + failedDeviceIds.size());
        for (int i = 0; i < linkedDeviceIds.size(); i++) {
            if (linkedDeviceIds.get(i).equals(deviceId)) {
                linkedDeviceIds.remove(deviceId);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        this.txtAddPop.setOnClickListener(this);
        this.imgAdd.setOnClickListener(this);
        this.txtAddDevices.setOnClickListener(this);
        this.txtNickName.setOnClickListener(this);
        this.mRecycleView.setISFirstDeal(false);
        this.mRecycleView.isCustomData(true);

    }

    /**
     * Returns the class name of the first fragment in this fragment manager that is added and not
     * hidden, or null when there is none.
     */
    @SuppressLint("RestrictedApi")
    public String getVisibleFragmentName() {
        final List<Fragment> fragments = getFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            final Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_nickname:
                showHomePicker();
                break;
            case R.id.txt_add_devices:
                showAddMenu();
                break;
            case R.id.img_add_room:
                // A stored id of 0 opens nothing; otherwise the stored string is passed on
                // unchanged as the home_id extra.
                if (Integer.parseInt(ProjectContext.preferences.getString("home_id")) != 0) {
                    intent = new Intent(getActivity(), FamilyRoomMangagerActivity.class);
                    intent.putExtra("home_id", ProjectContext.preferences.getString("home_id"));
                    startActivity(intent);
                }
                break;
            case R.id.btn_add_device:
                startActivity(new Intent(getActivity(), DevicesListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadHomes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushed messages stop reaching onMessage while paused; the listener is added back only
        // when a device page next loads successfully.
        BaseContext.instance2.removeNotifyListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Homes reload only when the first added, non-hidden fragment in the manager is of this
        // class; otherwise the resume does nothing here.
        String name = getVisibleFragmentName();
        if (!StringUtils.isEmpty(name)) {
            if (name.equals("com.example.zhidekan.smartlife.fragment.DevicesListFragment")) {
                loadHomes();
            }

        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 loads the whole home with an empty room id; devices is cleared first so the new
        // load starts empty.
        if (tab.getPosition() == 0) {
            devices.clear();
            if (!isHidden() && isAdded()) {
                loadDevices(ProjectContext.preferences.getString("home_id"), "");
            }
        } else {
            if (this.roomTabs != null && this.roomTabs.size() > 0) {
                // Tab positions are one ahead of roomTabs indexes; example: tab 3 reads
                // roomTabs.get(2).
                RoomInfo room_library = this.roomTabs.get(tab.getPosition() - 1);
                if (!TextUtils.isEmpty(String.valueOf(room_library.getRoom_id()))) {
                    devices.clear();
                    // A hidden or detached fragment still clears its list but sends no request.
                    if (!isHidden() && isAdded()) {
                        loadDevices(ProjectContext.preferences.getString("home_id"), String.valueOf(room_library.getRoom_id()));
                    }
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Starts a link for each online device (online "1") of classify 26 or 62 whose id is not in
     * linkedDeviceIds; a null or empty list does nothing.
     */
    private void linkOnlineDevices(List<DeviceInfo2> list) {
        if (list != null && !list.isEmpty()) {
            // Both lists are copied before posting, so the worker loop reads snapshots while the
            // main thread keeps changing devices and linkedDeviceIds.
            List<DeviceInfo2> pending = new ArrayList<>(list);
            List<String> linked = new ArrayList<>(linkedDeviceIds);
            WorkerThread.post(() -> {
                for (int i = 0; i < pending.size(); i++) {
                    DeviceInfo2 deviceInfo2 = pending.get(i);
                    if (!StringUtils.isEmpty(deviceInfo2.getOnline()) && deviceInfo2.getOnline().equals("1")
                            && (deviceInfo2.getClassify_id() == 26 || deviceInfo2.getClassify_id() == 62)) {
                        // An empty snapshot and an id missing from it lead to the same linkDevice
                        // call; only the log line differs.
                        if (linked.size() == 0) {
                            linkDevice(deviceInfo2);
                            LogUtils2.debug("当前设备没有打洞过" + deviceInfo2.getDevice_id());
                        } else {
                            if (!linked.contains(deviceInfo2.getDevice_id())) {
                                LogUtils2.debug("当前设备不在打洞成功集合里" + deviceInfo2.getDevice_id());
                                linkDevice(deviceInfo2);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts a paged device load for a home and, with a non-empty roomId, for one room. A new
     * request and adapter are built each time, and the callback below runs for every page the list
     * view fetches.
     */
    private void loadDevices(String homeId, String roomId) {
        DialogManager.getInstance().showLoading(getActivity());
        // The request gets the device list URL, the home and room parameters, the "data" key, this
        // fragment's tag and the "page" sort field.
        this.listRequest = new ListParams();
        this.listRequest.setSubtitle(CloudApi.getInstance().deviceListUrl);
        this.listRequest.setExtras(CloudApi.getInstance().buildHomeRoomParams(homeId, roomId));
        this.listRequest.setChoices(new CharSequence[]{"data"});
        this.listRequest.setTitle(this.tag);
        this.listRequest.setFixed(true);
        this.listRequest.setSortField("page");
        this.devicesAdapter = new DevicesListAdapter(getActivity());
        this.devicesAdapter.setOnDeviceOperationListener(this);
        this.devicesAdapter.setDevices(this.devicesAdapter.getData());

        this.listRequest.setFilters(new DataFetchTask.RequestCallback[]{list -> {

            DialogManager.getInstance().dismissLoading();
            CloudApi.getInstance().handleResponse(
                    list,
                    status -> {
                        DialogManager.getInstance().dismissLoading();
                        if (status == AppState.ResultStatus.SUCCESS) {
                            // pageDevices holds only this page; devices and the adapter hold the
                            // running total.
                            this.pageDevices = ResultUtils.getListBeanFromResult(list.getResultMap(), "data", DeviceInfo2.class);
                            // Example: a page of 12 devices sets fixed to false, while an empty
                            // page or one of 20 or more sets it to true.
                            if (this.pageDevices.size() > 0 && this.pageDevices.size() < 20) {
                                this.listRequest.setFixed(false);
                            } else {
                                this.listRequest.setFixed(true);
                            }
                            if (this.pageDevices.size() > 0) {
                                this.mRecycleView.setVisibility(View.VISIBLE);
                                this.rltLayout.setVisibility(View.INVISIBLE);
                                // Page 1 replaces what was shown and later pages append, which
                                // keeps devices and the adapter in the same order.
                                if (this.mRecycleView.getPage() == 1) {
                                    this.devicesAdapter.clearData();
                                    this.devices.clear();
                                }
                                this.devices.addAll(this.pageDevices);
                                this.devicesAdapter.addData(this.pageDevices);

                                // Only this page's devices are queried; their replies come back as
                                // command 300009 in onMessage.
                                sendDeviceStatusQuery(this.pageDevices);
                            } else {
                                // An empty later page keeps earlier pages on screen; the tip
                                // appears only when nothing has loaded at all.
                                if (this.devicesAdapter.getData().size() == 0) {
                                    this.rltLayout.setVisibility(View.VISIBLE);
                                    this.mRecycleView.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Registered after each successful page, so pushes reach onMessage
                            // again after onPause removed the listener.
                            BaseContext.instance2.addNotifyListener(DevicesListFragment.this);

                        } else {
                            ViewUtils.showToast(status.getMessage());
                        }
                    });

        }});

        // Hands the request and adapter to the list view with a two-column grid.
        this.mRecycleView.loadData(this.listRequest, this.devicesAdapter, new GridLayoutManager(getActivity(), 2));

    }

    /**
     * Publishes one status query covering every device of a page; an empty list still sends a
     * message with an empty data array.
     */
    private void sendDeviceStatusQuery(List<DeviceInfo2> pending1) {
        long time = Calendar.getInstance().getTimeInMillis();
        // num lies in 10000 to 99999 because Math.random is in [0, 1); example: time 123456 and
        // random 0.5 give num 55000 and msgId "12345655000".
        int num = (int) ((Math.random() * 9.0 + 1.0) * 10000);
        String msgId = "" + time + num;
        String timestamp = "" + time;
        JsonObject requestDeviceStatus = new JsonObject();
        requestDeviceStatus.addProperty("msg_id", msgId);
        requestDeviceStatus.addProperty("command", 300009);
        requestDeviceStatus.addProperty("timestamp", timestamp);
        JsonArray requestArray = new JsonArray();

        for (int i = 0; i < pending1.size(); i++) {
            JsonObject deviceObject = new JsonObject();
            deviceObject.addProperty("device_id", pending1.get(i).getDevice_id());
            deviceObject.addProperty("status", "online_status");
            // Devices of classify 26, 50 or 62 ask only for online_status; every other device also
            // asks for power_switch_1 under dp_status.
            if (pending1.get(i).getClassify_id() != 26 && pending1.get(i).getClassify_id() != 50
                    && pending1.get(i).getClassify_id() != 62) {
                JsonArray dp_array = new JsonArray();
                dp_array.add("power_switch_1");
                deviceObject.add("dp_status", dp_array);
            }
            requestArray.add(deviceObject);
        }
        requestDeviceStatus.add("data", requestArray);
        LogUtils2.debug("请求数据 ：" + requestDeviceStatus.toString());
        // Topic built from the logged-in user's id; linkDevice uses the same suffix on its app/
        // address.
        String sendMessage = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(sendMessage, requestDeviceStatus.toString());
    }

    @Override
    public void onOperation(View item, DevicesListAdapter.OperationType type, int pos) {
        if (DevicesListAdapter.OperationType.EXECTEBUT == type) {
            // Offline devices (online "0") only get a toast and nothing is sent.
            if (devices.get(pos).getOnline().equals("0")) {
                ToastUtils.showToast(getString(R.string.device_online_tips));
                return;
            }

            String power_switch = devices.get(pos).getPower_switch();
            long time = Calendar.getInstance().getTimeInMillis();
            int num = (int) ((Math.random() * 9.0 + 1.0) * 10000);
            String msgId = "" + time + num;
            String timestamp = "" + time;
            JsonObject deviceOperation = new JsonObject();
            deviceOperation.addProperty("msg_id", msgId);
            deviceOperation.addProperty("command", 300013);
            deviceOperation.addProperty("device_id", devices.get(pos).getDevice_id());
            deviceOperation.addProperty("timestamp", timestamp);

            JsonObject dataObject = new JsonObject();
            // Sends the inverse of the current state: "1" sends 0 and anything else sends 1.
            // devices is not changed here; the shown state changes only when onMessage handles a
            // 300014 message.
            dataObject.addProperty("power_switch_1", power_switch.equals("1") ? 0 : 1);
            deviceOperation.add("data", dataObject);
            LogUtils2.debug("请求数据 ：" + deviceOperation.toString());
            String sendMessage = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
            MediaControl.getInstance().sendMessageToTopic(sendMessage, deviceOperation.toString());
        } else {
            DeviceInfo2 deviceInfo2 = devices.get(pos);
            if (26 == deviceInfo2.getClassify_id() || 50 == deviceInfo2.getClassify_id()) {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                // The flag is true when linkedDeviceIds holds the id; when linkedDeviceIds is
                // empty the loop never runs and no LINK_SUCCESS extra is added.
                for (int i = 0; i < linkedDeviceIds.size(); i++) {
                    if (linkedDeviceIds.contains(deviceInfo2.getDevice_id())) {
                        intent.putExtra("LINK_SUCCESS", true);
                    } else {
                        intent.putExtra("LINK_SUCCESS", false);
                    }

                }
                intent.putExtra("intent_data", deviceInfo2);
                startActivity(intent);

            } else if (62 == deviceInfo2.getClassify_id()) {
                Intent intentNvr = new Intent(getActivity(), NVRInfoActivity.class);
                for (int i = 0; i < linkedDeviceIds.size(); i++) {
                    if (linkedDeviceIds.contains(deviceInfo2.getDevice_id())) {
                        intentNvr.putExtra("LINK_SUCCESS", true);
                    } else {
                        intentNvr.putExtra("LINK_SUCCESS", false);
                    }
                }
                // Each NVR opens with a new list of sixteen channels.
                channelList = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    channelList.add(1);
                }
                intentNvr.putIntegerArrayListExtra("CHANNEL", channelList);
                intentNvr.putExtra("intent_data", deviceInfo2);
                startActivity(intentNvr);

            } else {
                // Devices with a template URL open the web control screen; the rest open
                // DevicesOffLineActivity without any device data.
                if (!TextUtils.isEmpty(deviceInfo2.getTemplate_url())) {
                    Intent intent = new Intent(getActivity(), DevicesControlWebActivity.class);
                    intent.putExtra("intent_data", deviceInfo2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), DevicesOffLineActivity.class));
                }

            }
        }
    }


    /**
     * Drops the id from both link lists, so the device counts as never linked when it next comes
     * online.
     */
    private void removeFailedDevice(String deviceId) {
        for (int i = 0; i < linkedDeviceIds.size(); i++) {
            if (linkedDeviceIds.get(i).equals(deviceId)) {
                linkedDeviceIds.remove(deviceId);
            }

        }
        for (int i = 0; i < failedDeviceIds.size(); i++) {
            if (failedDeviceIds.get(i).equals(deviceId)) {
                failedDeviceIds.remove(deviceId);
            }
        }
    }

    @Override
    public void onMessage(String details) {
        LogUtils2.debug("DeviceFragment收到设备的推送消息: " + details);
        if (StringUtils.isEmpty(details)) {
            return;
        }
        try {
            Map<String, Object> resultMap = JsonUtils2.parseToMap(details);
            int command = (int) ResultUtils.getFromResult(resultMap, "command");
            // Commands not listed here are ignored. A JSONException while parsing, or a message
            // without an integer command, is only logged.
            switch (command) {
                case 300009:
                    List<Object> queryList = ResultUtils.getListFromResult(resultMap, "data");
                    if (queryList != null && queryList.size() > 0) {
                        for (int i = 0; i < queryList.size(); i++) {
                            String device_id = ResultUtils.getStringFromResult((Map<String, Object>) queryList.get(i), "device_id");
                            String online = ResultUtils.getStringFromResult((Map<String, Object>) queryList.get(i), "online_status");
                            String state = ResultUtils.getStringFromResult((Map<String, Object>) queryList.get(i), "power_switch_1");
                            if (!StringUtils.isEmpty(state)) {
                                // An empty state passes "" so the power field is kept;
                                // online_status is still applied when present.
                                updateDeviceStatus(device_id, state, online);
                            } else {
                                updateDeviceStatus(device_id, "", online);
                            }

                        }
                    }
                    // After the replies are applied, the whole accumulated list is checked for
                    // devices to link, not just this page.
                    linkOnlineDevices(devices);
                    break;
                case 300007:
                    String deviceId = ResultUtils.getStringFromResult(resultMap, "device_id");
                    Map<String, Object> item = ResultUtils.getMapFromResult(resultMap, "data");
                    String onlineStatus = ResultUtils.getStringFromResult(item, "online_status");
                    updateDeviceStatus(deviceId, "", onlineStatus);
                    // Online "1" relinks every matching device of classify 26 or 62 without
                    // checking linkedDeviceIds; "0" and "3" clear the id from both link lists.
                    if (deviceId != null && onlineStatus != null && onlineStatus.equals("1")) {
                        for (int i = 0; i < devices.size(); ++i) {
                            if (devices.get(i).getDevice_id().equals(deviceId) && (devices.get(i).getClassify_id() == 26 || devices.get(i).getClassify_id() == 62)) {
                                LogUtils2.debug("设备上线了去预打洞！");
                                linkDevice(devices.get(i));
                            }
                        }
                    } else if (deviceId != null && onlineStatus != null && onlineStatus.equals("0")) {
                        removeFailedDevice(deviceId);
                    } else if (deviceId != null && onlineStatus != null && onlineStatus.equals("3")) {
                        removeFailedDevice(deviceId);
                    }
                    break;
                case 300014:
                    // A device_id that is not a String throws ClassCastException, which the catch
                    // below logs.
                    String deviceId2 = (String) resultMap.get("device_id");
                    String powerSwitch = ResultUtils.getStringFromResult(ResultUtils.getMapFromResult(resultMap, "data"), "power_switch_1");
                    // Passing "" for online keeps the stored online state.
                    updateDeviceStatus(deviceId2, powerSwitch, "");
                    break;
                case 300013:
                    String result = ResultUtils.getStringFromResult(resultMap, "code");
                    // Only code "-1" shows the failure toast; a missing code throws
                    // NullPointerException here, which the catch below logs.
                    if (result.equals("-1")) {
                        ToastUtils.showToast(getString(R.string.operation_failure));
                    }
                    break;
            }
        } catch (JSONException | NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Links the user's app/ address to the device's dev/ address; LinkController reports back
     * through success or fail on this fragment.
     */
    private void linkDevice(DeviceInfo2 deviceInfo2) {
        String local = "app/" + UserSession.getInstance().getUserId() + "_51";
        String remote = "dev/" + deviceInfo2.getDevice_id();
        LinkController.getInstance().startLink(deviceInfo2.getDevice_id(), local, remote, this);
    }

    /**
     * Every loaded page is updated through the accumulated devices list. An
     * empty or null status or onlineStatus leaves that field unchanged, which is why callers pass
     * "" for the value they do not carry.
     */
    private void updateDeviceStatus(String deviceId, String status, String onlineStatus) {
        // Every entry with a matching id is updated, across all loaded pages.
        for (DeviceInfo2 deviceInfo : devices) {
            if (deviceInfo.getDevice_id().equals(deviceId)) {
                if (!TextUtils.isEmpty(onlineStatus)) {
                    deviceInfo.setOnline(onlineStatus);
                }
                if (!TextUtils.isEmpty(status)) {
                    deviceInfo.setPower_switch(status);
                }
            }
        }
        // Before the first loadDevices there is no adapter, so only the list changes.
        if (devicesAdapter != null) {
            devicesAdapter.setData(devices);
            devicesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void success(LinkInfo linkInfo) {
        LogUtils2.debug("预打洞成功  " + linkInfo.getDeviceId());
        String deviceId = linkInfo.getDeviceId();

        if (linkedDeviceIds.contains(deviceId)) {
            return;
        }
        linkedDeviceIds.add(deviceId);
        LogUtils2.debug("打洞成功的数量=  " + linkedDeviceIds.size());
        for (int i = 0; i < failedDeviceIds.size(); i++) {
            if (failedDeviceIds.get(i).equals(deviceId)) {
                failedDeviceIds.remove(deviceId);
            }
        }
    }

    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);
        if ("Devices_Refesh".equals(event.getTaskId())) {
            if (!TextUtils.isEmpty(event.getResultString())) {
                txtNickName.setText(event.getResultString());
            }
            onResume();

        } else if ("linkSuccess".equals(event.getTaskId())) {
            String deviceId = (String) event.getResultString();
            if (event.isCacheData()) {
                if (!linkedDeviceIds.contains(deviceId)) {
                    linkedDeviceIds.add(deviceId);
                }
            } else {
                if (!failedDeviceIds.contains(deviceId)) {
                    failedDeviceIds.add(deviceId);
                }
            }
        }
    }

    /**
     * popupWindow 的 adapter
     */
    private static class PopupItemAdapter extends SimpleAdapter {
        /**
         * Passes every argument unchanged to SimpleAdapter, so rows bind listPic and listContent
         * exactly as SimpleAdapter does.
         */
        private PopupItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }
    }
}
