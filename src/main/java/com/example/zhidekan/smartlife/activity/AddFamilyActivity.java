/*
 * Creates a family: the user names it, ticks rooms from a list, and saves. The room list starts
 * from the defult_room_1 string array and grows through AddRoomActivity, whose result carries the
 * new name under "roomName". Saving checks the trimmed name and that at least one room is ticked,
 * then serialises the ticked rooms as JSON with Gson and sends both through CloudApi. The screen
 * closes on success and shows the server message as a toast otherwise. Typing toggles the clear
 * icon and the save label colour.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.AddFamilyAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.ActivityHelper;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.google.gson.Gson;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建家庭
 */
public class AddFamilyActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, AddFamilyAdapter.OnItemViewListener {

    /**
     * Passed as the tag of the createRoom request.
     */
    private static final String TAG = "AddFamilyActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edt_family_name)
    EditText edtFamilyName;
    @BindView(R.id.del_img)
    ImageView delImg;

    @BindView(R.id.txt_add_room)
    TextView txtAddRoom;
    @BindView(R.id.recyclerView_home)
    RecyclerView recyHome;
    /**
     * Backing list of the adapter; rooms returned from AddRoomActivity are appended here.
     */
    private List<String> roomList = new ArrayList<>();
    private AddFamilyAdapter adapter;
    /**
     * Holds the last room name returned from AddRoomActivity.
     */
    private String roomName;

    @Override
    protected void initViews() {
        txtBack.setOnClickListener(this);
        txtRight.setOnClickListener(this);
        delImg.setOnClickListener(this);
        txtAddRoom.setOnClickListener(this);
        edtFamilyName.addTextChangedListener(this);
        txtTitle.setText(R.string.add_family);
        txtRight.setText(R.string.save);
        // The save label stays grey until the name field has text.
        txtRight.setTextColor(getResources().getColor(R.color.colorBlack_99));
        initRoomList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on the result code 222, not the request code, and data must be present before
        // the room name is read.
        if (222 == resultCode && data != null) {
            roomName = data.getStringExtra("roomName");
            roomList.add(roomName);
            // Passes the same list back to the adapter after the append, so the new room is shown.
            adapter.setItems(roomList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_room:
                // 222 serves as the request code here and as the result code checked in
                // onActivityResult.
                startActivityForResult(new Intent(this, AddRoomActivity.class), 222);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Returns without saving when ActivityHelper.isClickAllowed reports false.
                if (!ActivityHelper.isClickAllowed()) {
                    return;
                }
                //创建家庭

                if (TextUtils.isEmpty(edtFamilyName.getText().toString().trim())) {
                    com.example.zhidekan.smartlife.widget.ToastUtils.showToast(getString(R.string.family_name_empty));
                    return;
                }

                // Only ticked rooms are sent, and an empty selection stops the save with a toast.
                List<String> roomListNew = adapter.getCheckedItems();
                if (roomListNew.size() == 0) {
                    ToastUtils.showToast(getString(R.string.select_family_room));
                    return;
                }

                // With the name "Home" and the rooms Kitchen and Bedroom ticked, the second
                // argument is the JSON text ["Kitchen","Bedroom"].
                createFamily(edtFamilyName.getText().toString().trim(), new Gson().toJson(roomListNew));

                break;
            case R.id.del_img:
                // Clearing the text fires onTextChanged, which hides this icon again.
                edtFamilyName.getText().clear();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tests the untrimmed length, so a name of only spaces shows the icon and the highlight.
        // The save step still rejects that name once it is trimmed.
        if (edtFamilyName.getText().toString().length() > 0) {
            delImg.setVisibility(View.VISIBLE);
            txtRight.setTextColor(getResources().getColor(R.color.text_main_tips));
        } else {
            txtRight.setTextColor(getResources().getColor(R.color.colorBlack_99));
            delImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_family;
    }

    /*加载默认房间并初始化房间列表*/
    private void initRoomList() {

        // Adds to the existing list, so the adapter built next shows the defaults.
        roomList.addAll(Arrays.asList(getResources().getStringArray(R.array.defult_room_1)));

        adapter = new AddFamilyAdapter(roomList);
        adapter.setListener(this);
        recyHome.setLayoutManager(new LinearLayoutManager(this));
        recyHome.setAdapter(adapter);

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    /**
     * Empty, so item actions reported by the adapter are ignored.
     */
    @Override
    public void onItemAction(View view, AddFamilyAdapter.ClickTarget whichTarget, int position) {
    }

    /**
     * 创建一个家庭
     */
    private void createFamily(String familyName, String roomList) {
        // The loading indicator is hidden inside the checkResult callback, whichever way the
        // request ends.
        showLoading();

        CloudApi.buildHeaders().createRoom(TAG, familyName, roomList, result -> CloudApi.buildHeaders().checkResult(result, status -> {
            hideLoading();
            // On success the screen closes through onBackPressed; otherwise the "message" field of
            // the result map is shown as a toast.
            if (status == AppState.ResultStatus.SUCCESS) {
                onBackPressed();

            } else {
                String message = ResultUtils.getStringFromResult(result.getResultMap(), "message");
                ViewUtils.showToast(message);
            }
        }));

    }
}
