/*
 * Screen for naming a room, which is either returned to the caller or saved to a home. Default
 * names from a string array fill a three-column grid, and tapping one copies it into the name
 * field through onRoomSelected. On Save the trimmed name must be non-empty, and then the "home_id"
 * intent extra decides the path. Without it, the name goes back as the "roomName" extra with
 * RESULT_CODE_ROOM and the screen finishes. With it, addRoom sends the name through
 * CloudApi.updateHomeRoom and goes back on success.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.DefultRommAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:添加家庭的房间
 */
public class AddRoomActivity extends BaseMvpActivity implements View.OnClickListener, DefultRommAdapter.OnRoomSelectListener {
    //返回数据标识
    public static final int RESULT_CODE_ROOM = 222;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.del_devices_name)
    RelativeLayout imgDel;
    @BindView(R.id.rec_room_list)
    RecyclerView recyRoomList;
    @BindView(R.id.edt_room_name)
    EditText edtRoomName;
    @BindView(R.id.ll_rec_room_list)
    LinearLayout llrec;

    private DefultRommAdapter roomAdapter;
    //房间名称列表
    private List<String> roomNames = new ArrayList<>();
    private String roomName;
    private String homeId;

    /**
     * 添加房间
     */
    private void addRoom(String roomName) {
        showLoading();

        // homeId is a non-empty String by now, since onClick returns early when it is empty, so
        // String.valueOf passes it through unchanged. The empty string goes as the fourth
        // argument.
        CloudApi.buildHeaders().updateHomeRoom(tag, String.valueOf(homeId), roomName,
                "",
                result -> {
                    CloudApi.buildHeaders().dispatchResult(result, status -> {
                        hideLoading();
                        if (status == AppState.ResultStatus.SUCCESS) {
                            AddRoomActivity.this.onBackPressed();
                        } else {
                            // On failure the toast uses the status's own message, not the result
                            // map.
                            ViewUtils.showToast(status.getMessage());
                        }
                    });
                });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_room;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }


    /**
     * 默认房间
     */
    private void initDefaultRooms() {
        String[] valuesName = getResources().getStringArray(R.array.defult_room_2);
        // Entries are appended, so each call adds the array's names again; initViews calls this
        // once.
        roomNames.addAll(Arrays.asList(valuesName));
        roomAdapter = new DefultRommAdapter(roomNames);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyRoomList.setLayoutManager(layoutManager);
        roomAdapter.setListener(this);
        recyRoomList.setAdapter(roomAdapter);
        roomAdapter.notifyDataSetChanged();
    }


    /**
     * 监听点击默认房间
     */
    @Override
    public void onRoomSelected(int position) {
        // This overwrites whatever was typed with the chosen default name, which the user can
        // still edit before saving.
        edtRoomName.setText(roomNames.get(position));
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtTitle.setText(R.string.add_room);
        txtRight.setText(R.string.save);
        txtRight.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        homeId = getIntent().getStringExtra("home_id");
        //初始化默认房间
        initDefaultRooms();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.del_devices_name:
                //清空输入
                edtRoomName.setText("");
                break;
            case R.id.title_right:
                // Only emptiness after trimming is checked, so a name made only of spaces is
                // refused.
                if (TextUtils.isEmpty(edtRoomName.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.room_name_empty);
                    return;
                }
                //没有家庭id时只返回房间名称
                if (TextUtils.isEmpty(homeId)) {
                    Intent intent = new Intent();
                    //获取文本赋值参数roomName
                    intent.putExtra("roomName", edtRoomName.getText().toString().trim());
                    Log.d(tag, "roomName====" + edtRoomName.getText().toString().trim());
                    //设置并且结束页面
                    setResult(RESULT_CODE_ROOM, intent);
                    finish();
                    return;

                }
                //添加房间接口
                addRoom(edtRoomName.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
