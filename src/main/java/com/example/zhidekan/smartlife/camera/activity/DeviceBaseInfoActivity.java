/*
 * Shows and edits a device's basic info: name, room, id, IP and MAC. initViews reads the
 * DeviceInfo2 extra and the saved home id, loads the IP and MAC once, and enables the name and
 * room rows only when the "home_own" preference is true. onResume reloads the name and room labels
 * from the server. The rename dialog sends the trimmed text through updateDeviceName. The room
 * dialog loads the home's rooms into a four-column grid, onSelect records the pick, and confirm
 * calls bindRoom. The room dialog's state lives in fields shared by these methods rather than in
 * locals.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.RoomInfo;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.net.ResultUtils;

import java.util.List;

import org.json.JSONException;

public class DeviceBaseInfoActivity extends BaseMvpActivity implements View.OnClickListener, DevicesBindAdapter.OnRoomSelectListener {
    private static final String TAG = "DeviceBaseInfoActivity";
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rlt_devices_name)
    RelativeLayout rltDeviceName;
    @BindView(R.id.rlt_room)
    RelativeLayout rltRoom;
    @BindView(R.id.rlt_uuid)
    RelativeLayout rltUuid;
    @BindView(R.id.rlt_ip)
    RelativeLayout rltIp;
    @BindView(R.id.rlt_mac)
    RelativeLayout rltMac;
    @BindView(R.id.txt_device_name)
    TextView txtDeviceName;
    @BindView(R.id.txt_room_name)
    TextView txtRoomName;
    @BindView(R.id.txt_uuid_name)
    TextView txtUuidName;
    @BindView(R.id.txt_ip_name)
    TextView txtIpName;
    @BindView(R.id.txt_mac_name)
    TextView txtMacName;
    /**
     * Rooms from the latest room-list response. onSelect indexes into this list by adapter
     * position, so it must hold the same rooms that roomAdapter shows.
     */
    private List<RoomInfo> roomList;
    /**
     * Read from the "home_id" preference. showRoomDialog parses it with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException there.
     */
    private String homeId;
    private DevicesBindAdapter roomAdapter;
    /**
     * Edit field of the most recently opened room dialog; onSelect writes the picked room name
     * into it.
     */
    private EditText roomEditText;
    /**
     * Holds the room picked in the current room dialog and is cleared when a room dialog opens.
     * With no pick yet, roomId is 0 and roomName is null.
     */
    private String roomName;
    private int roomId;
    private String deviceName;
    private DeviceInfo2 deviceInfo;


    private void showRoomDialog() {
        // The pick is reset first so that a room chosen in an earlier dialog cannot be sent by
        // this dialog's confirm.
        roomName = null;
        roomId = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView titleDialog = inflate.findViewById(R.id.txt_title_dialog);
        titleDialog.setText(getString(R.string.room_blong_to));
        TextView txtCancel = inflate.findViewById(R.id.txt_cancel);
        TextView txtConfirm = inflate.findViewById(R.id.txt_confirm);
        RecyclerView recyclerView = inflate.findViewById(R.id.room_list);
        roomEditText = (EditText) inflate.findViewById(R.id.edt_content);
        // Not focusable, so the field only displays the picked room and takes no typed input.
        roomEditText.setFocusable(false);
        Dialog dialog = new Dialog(this, R.style.BaseDialog);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The room list arrives asynchronously, so the dialog is already visible with an empty
        // grid until this callback fills it. A null list returns early and leaves the grid empty.
        CloudApi.getInstance().setHomeId("DeviceBaseInfoActivity", Integer.parseInt(homeId),
                result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                        String message = ResultUtils.getStringFromResult(result.getResultMap(), "message");
                        roomList = ResultUtils.getListBeanFromResult(result.getResultMap(), "data", RoomInfo.class);
                        if (roomList == null) return;
                        LogUtils2.info(TAG, "获取房间列表==>===message===" + message + roomList.toString());
                        roomAdapter = new DevicesBindAdapter(roomList);
                        // Inside the lambda, this is still the activity. With 4 columns, for
                        // example, 6 rooms fill one row of 4 and a second row of 2.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                        roomAdapter.setOnRoomSelectListener(this);
                        recyclerView.setAdapter(roomAdapter);
                        roomAdapter.notifyDataSetChanged();
                    } else {
                        ViewUtils.showToast("获取房间列表失败");
                        LogUtils2.info(TAG, "==获取房间列表失败=" + resultStatus.getMessage());
                    }
                }));


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no room picked since the dialog opened, roomName is still null, so confirm
                // just closes the dialog without a server call.
                if (roomName == null) {
                    dialog.dismiss();
                    return;
                }
                // The room label is set without waiting for bindRoom's reply. A failure only shows
                // a toast, and the next onResume reloads the label from the server.
                bindRoom(roomId, deviceInfo.getDevice_id(), deviceInfo.getDevice_name());
                txtRoomName.setText(roomName);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.device_base_info);
        // getExtras() must be non-null and hold a DeviceInfo2 under "device_info"; its id feeds
        // every server call on this screen.
        deviceInfo = (DeviceInfo2) getIntent().getExtras().getSerializable("device_info");
        homeId = ProjectContext.preferences.getString("home_id");

        rltUuid.setOnClickListener(this);
        rltIp.setOnClickListener(this);
        rltMac.setOnClickListener(this);
        loadNetworkInfo();
        txtUuidName.setText(deviceInfo.getDevice_id());
        // Without "home_own", the name and room rows get no listener, so neither the rename dialog
        // nor the room dialog can be opened.
        if (ProjectContext.preferences.getBoolean("home_own")) {
            rltDeviceName.setOnClickListener(this);
            rltRoom.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.rlt_devices_name:
                showRenameDialog();
                break;
            case R.id.rlt_room:
                // An empty home id skips the room dialog, because Integer.parseInt("") would throw
                // in showRoomDialog.
                if (!TextUtils.isEmpty(homeId)) {
                    showRoomDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the name and room labels are replaced by the
        // server's device_name and room_name whenever the request succeeds.
        refreshNames(deviceInfo.getDevice_id());
    }

    public void showRenameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);

        TextView txtCancel = inflate.findViewById(R.id.txt_cancel);
        TextView titleDialog = inflate.findViewById(R.id.txt_title_dialog);
        TextView txtConfirm = inflate.findViewById(R.id.txt_confirm);
        final EditText editText = (EditText) inflate
                .findViewById(R.id.edt_content);
        // The current name is shown only as a hint, so leaving the field untouched counts as no
        // input.
        editText.setHint(deviceInfo.getDevice_name());
        titleDialog.setText(R.string.device_name);
        Dialog dialog = new Dialog(this, R.style.BaseDialog);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.debug(TAG, "=devicesName=" + deviceName + "id==" + deviceInfo.getDevice_id());
                // Blank input closes the dialog with no request; for example, "  " trims to "" and
                // is treated as empty.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    dialog.dismiss();
                    return;
                }
                CloudApi.getInstance().updateDeviceName("DeviceBaseInfoActivity", deviceInfo.getDevice_id(), editText.getText().toString().trim(),
                        result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                            if (resultStatus == AppState.ResultStatus.SUCCESS) {
                                // The label shows the trimmed text only after the server accepts
                                // it. The dialog closes on either outcome. The device keeps the new
                                // name, which a later room move sends along.
                                txtDeviceName.setText(editText.getText().toString().trim());
                                deviceInfo.setDevice_name(editText.getText().toString().trim());
                                dialog.dismiss();
                            } else {
                                ViewUtils.showToast(resultStatus.getMessage());
                                dialog.dismiss();
                            }
                        }));
            }
        });
    }


    /**
     * On failure nothing is updated, so the labels keep their previous text.
     */
    private void refreshNames(String id) {
        CloudApi.getInstance().getDeviceCount("DeviceBaseInfoActivity", id,
                result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                        txtDeviceName.setText(ResultUtils.getStringFromResult(result.getResultMap(), "device_name"));
                        txtRoomName.setText(ResultUtils.getStringFromResult(result.getResultMap(), "room_name"));
                    }
                }));
    }



    /**
     * Sends the device id through CloudApi and reads device_ip and device_mac from the response. A
     * JSONException from parsing the "data" string is printed to the stack trace and is not shown
     * to the user.
     */
    private void loadNetworkInfo() {
        CloudApi.getInstance().deleteDevice("DeviceBaseInfoActivity", deviceInfo.getDevice_id(),
                result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                        String data = ResultUtils.getStringFromResult(result.getResultMap(), "data");
                        String ip = ResultUtils.getStringFromResult(result.getResultMap(), "device_ip");
                        String mac = ResultUtils.getStringFromResult(result.getResultMap(), "device_mac");
                        // IP and MAC are set before the parse, so a malformed "data" value still
                        // leaves them on screen.
                        txtIpName.setText(ip);
                        txtMacName.setText(mac);
                        LogUtils2.debug(TAG, "===" + data + mac + mac);
                        try {
                            JsonUtils2.parse(data);
                            LogUtils2.debug(TAG, "=device_ip==" + ip + "device_mac" + mac);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ViewUtils.showToast(resultStatus.getMessage());
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_devic_base_info;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onSelect(int position) {
        roomAdapter.setSelectedPosition(position);
        LogUtils2.info(TAG, "==position=" + position);
        roomAdapter.notifyDataSetChanged();
        // String.valueOf never returns null, so after any pick the confirm button goes on to
        // bindRoom.
        roomName = String.valueOf(roomList.get(position).getRoom_name());
        roomId = roomList.get(position).getRoom_id();
        roomEditText.setText(roomName);
        // The main label changes on selection, before confirm. Cancelling leaves the new text
        // until refreshNames runs on the next onResume.
        txtRoomName.setText(roomName);
    }


    /**
     * Sends the room id, device id and current device name together. Success only logs the room
     * id, and failure shows the server's message.
     */
    private void bindRoom(int roomId, String devicesId, String deviceName) {
        CloudApi.getInstance().updateRoomDevice("DeviceBaseInfoActivity", roomId, devicesId, deviceName,
                result -> CloudApi.getInstance().dispatchResult(result, resultStatus -> {
                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                        LogUtils2.info(TAG, "====?===roomId--" + roomId);

                    } else {
                        ViewUtils.showToast(resultStatus.getMessage());
                    }
                }));
    }
}
