/*
 * Shows the devices of one room in a four-column grid. initViews reads the room name and a
 * serialized device list from the launching intent, sets the name as the page title and hands the
 * list to HomeRoomDevicesAdapter. A tap on the back area calls onBackPressed.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.HomeRoomDevicesAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;

import java.util.List;

/**
 * @desc 类的基本信息描述：首页点击房间后的展示设备列表
 */
public class RoomsDeviceActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.Recycler_devices)
    RecyclerView recyclerDevices;
    @BindView(R.id.txt_title)
    TextView title;
    private String roomName;
    private List<DeviceInfo2> devices;
    private HomeRoomDevicesAdapter devicesAdapter;


    @Override
    protected MvpPresenter resetConfiguration() {
        // Returns null, so no presenter is used.
        return null;
    }

    @Override
    protected void initViews() {
        // Unchecked cast of the "devicesInfoBeans" extra; a missing extra gives null.
        devices = (List<DeviceInfo2>) getIntent().getSerializableExtra("devicesInfoBeans");
        titleBack.setOnClickListener(this);
        //设置房间名称
        roomName = getIntent().getStringExtra("roomName");
        title.setText(roomName);

        titleBack.setOnClickListener(this);
        // Returning here leaves the grid with no adapter or layout manager, while the title and
        // back click are already wired above.
        if (devices == null) return;

        devicesAdapter = new HomeRoomDevicesAdapter(devices);
        // The span count is 4, so eight devices fill two rows.
        GridLayoutManager manager=new GridLayoutManager(this, 4);
        recyclerDevices.setLayoutManager(manager);
        recyclerDevices.setAdapter(devicesAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered, so other ids never reach this branch.
        if (v.getId() == R.id.title_back) {//回退
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rooms_devices;
    }
}
