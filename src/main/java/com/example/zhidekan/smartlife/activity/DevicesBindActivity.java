/*
 * Lets the user name a device, pick one of the home's rooms and bind the device to that room
 * through CloudApi. initViews calls initRoomsAndDeviceName, which reads the home id from
 * preferences, starts an asynchronous room-list load into a four-column grid, and reads the device
 * bean, device id and auth key from intent extras. A TextWatcher keeps the confirm button enabled
 * only while the trimmed name is non-empty. The add-room dialog creates a room and reloads the
 * list. On confirm, a device whose network is "4" goes through createDevice and every other case
 * through updateRoomDevice; success on either path opens HomeActivity on its device list.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.DevicesBindAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.RoomInfo;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicesBindActivity extends BaseMvpActivity implements View.OnClickListener, DevicesBindAdapter.OnRoomSelectListener, TextWatcher, View.OnTouchListener {

    private static final String TAG = "DevicesBindActivity";
    @BindView(R.id.edt_devices_name)
    EditText editDevicesText;
    @BindView(R.id.rec_room_list)
    RecyclerView recyclerView;
    @BindView(R.id.txt_confirm)
    TextView textConfirm;
    @BindView(R.id.txt_add_room)
    TextView txtAddRoom;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private String deviceName;
    private String deviceId;
    private String homeId;
    @BindView(R.id.del_devices_name)
    RelativeLayout imgDel;
    /**
     * Room id used for binding, written on confirm from the adapter's selected position and in
     * onSelect. The value 0 counts as no choice and is replaced by the first room's id.
     */
    private int selectedRoomId;
    private String authKey;
    /**
     * Null until the first successful load, and each load replaces it together with the adapter,
     * so the confirm handler checks for null or empty before indexing it.
     */
    private List<RoomInfo> roomList; // 房间列表
    private DevicesBindAdapter roomAdapter;
    private String selectedSerialNumber; // 被选中的序列号
    private String extraInfo;
    private String deviceIdString;
    private String parentId;
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activtiy_devices_bind;
    }
    private String bindingId;

    private String serialNumber;

    private String roomName;

    private DevicesDetailBean device;

    /**
     * Creates a room with this name in the current home via updateHomeRoom. On success it reloads
     * the whole list, which rebuilds the adapter and moves the selection back to the first room;
     * on failure it shows the server's message.
     */
    private void addRoom(String name) {
        CloudApi.getInstance().updateHomeRoom(TAG, String.valueOf(homeId), name, "", data -> {
           CloudApi.getInstance()
                   .dispatchResult(data, freeResult -> {
                       if (freeResult == AppState.ResultStatus.SUCCESS) {
                           loadRoomList(homeId);
                       }
                       else {
                           com.example.zhidekan.smartlife.file.ViewUtils.showToast(freeResult.getMessage());
                       }
                   });
        });
    }

    /**
     * 加载房间列表
     */
    private void loadRoomList(String homeId) {
        // homeId must be a decimal integer string, or parseInt throws NumberFormatException.
        // initRoomsAndDeviceName only calls this after checking homeId is not empty.
        CloudApi.getInstance().getRoomList(TAG, Integer.parseInt(homeId), data -> {
            // dispatchResult turns the raw response into a ResultStatus and calls back with it;
            // the room data is read only on SUCCESS, from the "data" entry of the result map.
            CloudApi.getInstance().dispatchResult(data, result -> {
                if (result == AppState.ResultStatus.SUCCESS) {
                    roomList = ResultUtils.getListBeanFromResult(data.getResultMap(), "data", RoomInfo.class);
                    // The cast succeeds only when the returned list is an ArrayList; any other
                    // List type throws ClassCastException.
                    roomAdapter = new DevicesBindAdapter((ArrayList<RoomInfo>) roomList);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    roomAdapter.setOnRoomSelectListener(this);
                    // Preselecting position 0 keeps getSelectedPosition valid for the confirm
                    // handler. An empty list leaves no selection, which confirm guards by checking
                    // the list size first.
                    if (roomList.size() > 0) {
                        roomAdapter.setSelectedPosition(0);
                    }
                    recyclerView.setAdapter(roomAdapter);
                    roomAdapter.notifyDataSetChanged();
                }
                else {
                    com.example.zhidekan.smartlife.file.ViewUtils.showToast("获取房间列表失败");
                }
            });
        });
    }

    /**
     * Starts the room load, wires the confirm and add-room buttons, then reads the device extras.
     * Without a "bean" extra it returns early, so the name field stays empty and device stays
     * null, and confirm then always takes the updateRoomDevice path.
     */
    private void initRoomsAndDeviceName() {
        homeId = ProjectContext.preferences.getString("home_id");
        if (!TextUtils.isEmpty(homeId)) {
            loadRoomList(homeId);
        }

        textConfirm.setOnClickListener(this);
        txtAddRoom.setOnClickListener(this);
        device = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        deviceId = getIntent().getStringExtra("deviceId");
        authKey = getIntent().getStringExtra("auth_key");
        if (device == null) {
            return;
        }
        deviceName = device.getName();
        serialNumber = device.getSerial_number();
        // The text watcher is not attached yet when this runs, so setText fires no onTextChanged;
        // the confirm button is enabled here by hand instead.
        editDevicesText.setText(deviceName);
        if (!TextUtils.isEmpty(deviceName)) {
            textConfirm.setEnabled(true);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        }
    }

    /**
     * 添加房间Dialog
     */
    private void showAddRoomDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView btnCancel = mView.findViewById(R.id.txt_cancel);
        TextView btnConfirm = mView.findViewById(R.id.txt_confirm);
        TextView txtTitle = mView.findViewById(R.id.txt_title_dialog);
        txtTitle.setText(R.string.add_room);
        final EditText contentEdit = mView.findViewById(R.id.edt_content);
        final Dialog dialog = dialogBuilder.create();
        dialog.show();
        // The custom layout replaces the window content after show(); clearing
        // FLAG_ALT_FOCUSABLE_IM then lets the soft keyboard open for the dialog's EditText.
        dialog.getWindow().setContentView(mView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomName = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(roomName)) {
                    ViewUtils.showStringToast(R.string.room_name_empty);
                    return;
                }
                addRoom(roomName);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        // This must run before addTextChangedListener below; see initRoomsAndDeviceName.
        initRoomsAndDeviceName();
        txtTitle.setText(R.string.device_bind);
        txtBack.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        // The cursor stays hidden until the first touch, when onTouch makes it visible.
        editDevicesText.setCursorVisible(false);
        editDevicesText.addTextChangedListener(this);
        editDevicesText.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_devices_name:
                // Clearing the text triggers onTextChanged, which disables the confirm button.
                editDevicesText.getText().clear();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_add_room:
                showAddRoomDialog();
                break;
            case R.id.txt_confirm:
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                if (roomList == null || roomList.size() == 0) {
                    ViewUtils.showStringToast(R.string.room_name_empty);
                    return;
                }
                // The room comes from the adapter's highlighted position, which every load resets
                // to 0.
                selectedRoomId = roomList.get(roomAdapter.getSelectedPosition()).getRoom_id();
                String devicesName = editDevicesText.getText().toString().trim();
                // A device whose network is "4" is created by serial number. deviceId is passed as
                // the binding id, the bean's serial number, id and class id are passed as strings,
                // and empty strings fill the extra info, selected serial and parent id.
                if (device != null && device.getNetwork().equals("4")) {
                    // The room argument falls back to the first room when the selected id is 0.
                    // With rooms of ids 12 and 15, selecting 15 passes "15", while a selected room
                    // whose id is 0 passes "12".
                    bindDeviceWithSerial(this.deviceId,
                            devicesName,
                            device.getSerial_number(),
                            "",
                            "",
                            device.getId() + "",
                            device.getClass_id() + "",
                            selectedRoomId == 0 ? (roomList.get(0).getRoom_id() + "") : selectedRoomId + "",
                            "",
                            authKey);
                    return;
                }
                // Same fallback as the serial path, passed as an int: a selected id of 0 binds to
                // the first room in the list.
                if (selectedRoomId == 0) {
                    bindDeviceToRoom(roomList.get(0).getRoom_id(),
                            this.deviceId,
                            devicesName);
                }
                else {
                    bindDeviceToRoom(selectedRoomId,
                            this.deviceId,
                            devicesName);
                }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Checks the field's trimmed content rather than the changed range, so a name made only of
     * spaces disables confirm just as an empty name does.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (editDevicesText.getText().toString().trim().length() > 0) {
            imgDel.setVisibility(View.VISIBLE);
            textConfirm.setEnabled(true);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        }
        else {
            textConfirm.setEnabled(false);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Returning false leaves the touch to the EditText itself, so focus and cursor placement still
     * happen.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editDevicesText.setCursorVisible(true);
        }
        return false;
    }

    @Override
    public void onSelect(int position) { // 选择房间
        roomAdapter.setSelectedPosition(position);
        roomAdapter.notifyDataSetChanged();
        selectedRoomId = roomList.get(position).getRoom_id();

        if (TextUtils.isEmpty(selectedSerialNumber)){
            selectedSerialNumber = "";
            return;
        }

        if (device == null){
            return;
        }

        selectedSerialNumber = device.getSerial_number();

        extraInfo = "";

        deviceIdString = String.valueOf(device.getId());

        parentId = device.getParent_id();
    }

    /**
     * 通过序列号绑定设备
     * @param deviceName  设备名称
     */

    private void bindDeviceWithSerial(String bindingId, String deviceName, String serialNumber, String extraInfo, String selectedSerialNumber, String selectedDeviceId, String classId, String roomId, String parentId,String authKey) {
        showLoading();
        CloudApi.getInstance().createDevice(TAG, bindingId, deviceName, serialNumber, extraInfo, selectedSerialNumber, selectedDeviceId, classId, "", roomId, parentId, authKey, data -> {
            CloudApi.getInstance().dispatchResult(data, result -> {
                hideLoading();
                String messag = ResultUtils.getStringFromResult(data.getResultMap(), "message");

                if (result == AppState.ResultStatus.SUCCESS) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("fromWhere", "goDevicesList");
                    startActivity(intent);
                }
                else {
                    ViewUtils.showToast(messag);
                }
            });

        });

    }

    /**
     * 绑定设备到房间、
     * @param bindRoomId 被绑定房间的id
     * @param deviceId 设备id
     * @param deviceName 设备名称
     */
    private void bindDeviceToRoom(int bindRoomId, String deviceId, String deviceName) {
        showLoading();
        CloudApi.getInstance().updateRoomDevice(TAG, bindRoomId, deviceId, deviceName, data -> {
            CloudApi.getInstance().dispatchResult(data, result -> {
                hideLoading();
                if (result == AppState.ResultStatus.SUCCESS) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("fromWhere", "goDevicesList");
                    startActivity(intent);
                    finish();
                }
                else {
                    com.example.zhidekan.smartlife.file.ViewUtils.showToast(result.getMessage());
                }
            });

        });
    }
}
