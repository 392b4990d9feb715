/*
 * Lists the rooms of one home and opens related pages from it. The home id comes from the
 * "home_id" extra, and loadRooms fetches rooms with it in initViews and again in every onResume.
 * Each successful load replaces rooms and builds a fresh adapter. onClick2, the adapter's room
 * callback, fetches that room's devices and opens RoomsDeviceActivity when there are any. The
 * title's right button hands the current rooms list to FamilyRoomEditActivity, and the bottom
 * button opens AddRoomActivity.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.FamilyRoomMangagerAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ActivityHelper;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.RoomInfo;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理页面
 */
public class FamilyRoomMangagerActivity extends BaseMvpActivity implements View.OnClickListener, FamilyRoomMangagerAdapter.OnRoomClickListener {
    private final static String TAG = "FamilyRoomMangagerActivity";
    private FamilyRoomMangagerAdapter adapter;
    private String homeId;
    /**
     * Replaced by each onClick2 reply; the initial empty list is not read before that.
     */
    private List<DeviceInfo2> devices = new ArrayList<>();
    /**
     * Null until the first successful loadRooms. The edit button forwards whatever it holds at tap
     * time, and onClick2 indexes it by adapter position.
     */
    private List<RoomInfo> rooms;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recycler_rooms_devices)
    RecyclerView recyclerView;
    @BindView(R.id.txt_add_member)
    TextView txtAddMember;


    /**
     * homeId must be decimal integer text, because Integer.parseInt throws NumberFormatException
     * on null or non-numeric input: "12" works, "" does not. The loading indicator is hidden as
     * soon as the reply is dispatched, whether it succeeded or failed.
     */
    private void loadRooms(String homeId) {
        showLoading();
        CloudApi.buildHeaders().setHomeId(TAG, Integer.parseInt(homeId), (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        // Each success swaps in a new list and a new adapter, so positions the
                        // adapter reports later match this rooms list.
                        rooms = ResultUtils.getListBeanFromResult(response.getResultMap(), "data", RoomInfo.class);
                        adapter = new FamilyRoomMangagerAdapter((ArrayList<RoomInfo>) rooms);
                        adapter.setOnRoomClickListener(this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(adapter);
                    } else {
                        ViewUtils.showToast(status.getMessage());
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_room_mangaer;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.room_mangaer);
        titleRight.setText(R.string.edit_room);
        titleRight.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtAddMember.setOnClickListener(this);
        // homeId is kept as the string extra; loadRooms parses it to int, while the edit and add
        // pages receive it unchanged.
        homeId = getIntent().getStringExtra("home_id");
        Log.e("===", "=homeId==" + homeId);
        loadRooms(homeId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                Intent intent2 = new Intent(this, FamilyRoomEditActivity.class);
                // Passes the list object itself as a Serializable extra; it is null if no load has
                // succeeded yet.
                intent2.putExtra("room_bean", (Serializable) rooms);
                intent2.putExtra("home_id", homeId);
                startActivity(intent2);
                break;
            case R.id.txt_add_member:
                ActivityHelper.finishAll();
                Intent intent = new Intent(this, AddRoomActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page returns to the foreground, so rooms changed in the edit or
        // add pages opened from here are shown again.
        loadRooms(homeId);
    }


    @Override
    public void onClick2(int position) {
        // position indexes the rooms list that the current adapter was built from, and the room id
        // is sent as its decimal string.
        String roomId = String.valueOf(rooms.get(position).getRoom_id());
        showLoading();
        CloudApi.buildHeaders().getRoomDevices(TAG, roomId, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        devices = ResultUtils.getListBeanFromResult(response.getResultMap(), "data", DeviceInfo2.class);
                        // With an empty device list nothing opens and no message is shown; a room
                        // with 0 devices only hides the loading indicator.
                        if (devices.size() > 0) {
                            Intent intent = new Intent(this, RoomsDeviceActivity.class);
                            intent.putExtra("devicesInfoBeans", (Serializable) devices);
                            // The room name is read from rooms at position when the reply arrives,
                            // not when the tap happened.
                            intent.putExtra("roomName", rooms.get(position).getRoom_name());
                            startActivity(intent);
                        }
                    } else {
                        ViewUtils.showToast(status.getMessage());
                    }
                }));
    }
}
