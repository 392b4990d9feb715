/*
 * Shows one home's name, room count and member list, and routes to the pages that change them.
 * initViews fills the screen from the HomeSummaryBean in the "homeInfoDetail" extra and sets the
 * owner-dependent buttons. Every onResume then fetches the device count into deviceCount and the
 * home detail into homeInfo. The bottom button follows homeInfo.getOwn(): 1 opens the delete
 * dialog, which stays closed until deviceCount has arrived, and any other value opens the leave
 * dialog. Both confirm paths send a request with homeId, clear the stored home_id and home_own
 * preferences when they name this home, and go back.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.HomeDetailAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.HomeSummaryBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

import java.io.Serializable;

/**
 * 家庭设置页面
 */
public class FamilySetting extends BaseMvpActivity implements View.OnClickListener, HomeDetailAdapter.ItemClickListener {
    private static final String TAG = "FamilySetting";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.rlt_family_name)
    RelativeLayout rltFamilyName;
    @BindView(R.id.rlt_family_manage)
    RelativeLayout rlrFamilyManage;
    @BindView(R.id.rlt_family_address)
    RelativeLayout rltFamilyAddress;
    @BindView(R.id.recycler_member)
    RecyclerView recyclerView;
    @BindView(R.id.txt_add_member)
    TextView txtMember;
    @BindView(R.id.txt_left_manage)
    TextView txtLeftManage;
    @BindView(R.id.txt_family_name)
    TextView txtFamilyName;
    @BindView(R.id.txt_home_family_manage)
    TextView txtHomeManager;
    @BindView(R.id.txt_address)
    TextView txtAddress;

    /**
     * Taken from the "home_id" extra. It is sent with every request here and compared with the
     * stored home_id preference.
     */
    private String homeId;
    private HomeDetailAdapter adapter;
    /**
     * Starts as the intent bean and is replaced by each successful loadHomeDetail; its getOwn()
     * value decides the owner-only behaviour.
     */
    private HomeSummaryBean homeInfo;
    /**
     * Text of device_count from the last successful loadDeviceCount. It stays null until then,
     * which keeps the delete dialog from opening.
     */
    private String deviceCount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_setting;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.family_setting);
        txtBack.setOnClickListener(this);
        rltFamilyAddress.setOnClickListener(this);
        txtMember.setOnClickListener(this);
        txtLeftManage.setOnClickListener(this);
        homeInfo = (HomeSummaryBean) getIntent().getSerializableExtra("homeInfoDetail");
        homeId = getIntent().getStringExtra("home_id");
        // Without the bean the page shows no member list, name or room count, and
        // updateActionButtons does not run, so the owner-only listeners stay unset. homeId has
        // already been read, so onResume still requests data.
        if (homeInfo == null) {
            return;
        }
        setupMemberList();
        txtFamilyName.setText(homeInfo.getHome_name());
        txtHomeManager.setText(getString(R.string.room_count, homeInfo.getRoom_count()));
        updateActionButtons();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.txt_add_member:
                intent = new Intent(FamilySetting.this, AddMemberActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
                break;
            // Reached only for owners, because updateActionButtons sets this listener only when
            // getOwn() is 1; the same holds for rlt_family_manage.
            case R.id.rlt_family_name:
                Intent intent1 = new Intent(this, FamilyNameActivity.class);
                intent1.putExtra("home_id", homeId);
                intent1.putExtra("home_name", homeInfo.getHome_name());
                startActivity(intent1);
                break;
            case R.id.rlt_family_manage:
                intent = new Intent(this, FamilyRoomMangagerActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
                break;
            case R.id.txt_left_manage:
                // This listener is registered before the null check in initViews, so homeInfo can
                // still be null when the button is tapped.
                if (homeInfo == null) {
                    return;
                }
                // own == 1 marks the owner, who gets the delete dialog; any other value, for
                // example 0, gets the leave dialog.
                if (homeInfo.getOwn() == 1) {
                    showDeleteHomeDialog();
                } else {
                    showLeaveHomeDialog();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(FamilySetting.this, FamilyMemberActivity.class);
        intent.putExtra("home_id", homeId);
        // position indexes homeInfo.getMember(), the list the current adapter was built from in
        // setupMemberList. own is passed as text, so 1 becomes "1".
        intent.putExtra("bean", (Serializable) homeInfo.getMember().get(position));
        intent.putExtra("own", String.valueOf(homeInfo.getOwn()));
        startActivity(intent);
    }

    private void showLeaveHomeDialog() {
        DialogManager.getInstance().showConfirmDialog(FamilySetting.this,
                getResources().getString(R.string.left_home),
                getResources().getString(R.string.left_home_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false, new DialogManager.OnDialogConfirmListener() {
                    @Override
                    public void onDialog(DialogManager.DialogButton button) {
                        // Only the RIGHT button, labelled with R.string.sure, starts quitHome; the
                        // left button triggers nothing here.
                        if (button == DialogManager.DialogButton.RIGHT) {
                            quitHome();
                        }
                    }
                });
    }


    private void showDeleteHomeDialog() {
        // deviceCount is empty until loadDeviceCount succeeds, so a tap before that reply does
        // nothing.
        if (StringUtils.isEmpty(deviceCount)) {
            return;
        }
        // The message depends on the count: "0" shows del_home_tips, and anything else, such as
        // "3", shows del_home_device_tips.
        DialogManager.getInstance().showConfirmDialog(FamilySetting.this,
                getResources().getString(R.string.del_home),
                deviceCount.equals("0") ? getResources().getString(R.string.del_home_tips) : getResources().getString(R.string.del_home_device_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false, new DialogManager.OnDialogConfirmListener() {
                    @Override
                    public void onDialog(DialogManager.DialogButton button) {
                        if (button == DialogManager.DialogButton.RIGHT) {
                            // deleteHome runs only for a count of "0"; with "3", confirming the
                            // dialog sends no request.
                            if (deviceCount.equals("0")) {
                                deleteHome();
                            }
                        }
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        loadDeviceCount();
        // Skipped while homeInfo is not set. The name and room count come from the current
        // homeInfo, and loadHomeDetail shows the refreshed values when its reply arrives.
        if (homeInfo != null) {
            txtFamilyName.setText(homeInfo.getHome_name());
            txtHomeManager.setText(getString(R.string.room_count, homeInfo.getRoom_count()));
        }
        loadHomeDetail(homeId);
    }


    /**
     * Runs without a loading indicator and ignores failures. On success it replaces homeInfo and
     * rebuilds the member list, name and room count, but not the owner-only buttons.
     */
    private void loadHomeDetail(String homeId) {
        CloudApi.buildHeaders().getHomeStatus(TAG, (homeId), (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        homeInfo = ResultUtils.getBeanFromResult(response.getResultMap(), "data", HomeSummaryBean.class);
                        if (homeInfo != null) {
                            setupMemberList();
                            txtFamilyName.setText(homeInfo.getHome_name());
                            txtHomeManager.setText(getString(R.string.room_count, homeInfo.getRoom_count()));
                        }
                    }
                }));
    }

    /**
     * 删除家庭
     */
    private void deleteHome() {
        // Sends getHomeDevices with homeId. homeId must not be null, because equals is called on
        // it in the reply. On failure the toast shows the response's data field, not the status
        // message.
        showLoading();
        CloudApi.buildHeaders().getHomeDevices(TAG, homeId, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        // home_id and home_own are removed only when this home is the one stored
                        // in preferences, so a different stored home keeps its values.
                        if (homeId.equals(ProjectContext.preferences.getString("home_id"))) {
                            PrefsHelper.remove("home_id");
                            PrefsHelper.remove("home_own");
                        }
                        onBackPressed();
                    } else {
                        ViewUtils.showToast(ResultUtils.getStringFromResult(response.getResultMap(), "data"));
                    }
                }));
    }

    /**
     * 设置成员列表
     */
    private void setupMemberList() {
        // Requires a non-null homeInfo. Each call builds a new adapter over its member list, so
        // click positions match the latest homeInfo.
        adapter = new HomeDetailAdapter(homeInfo.getMember());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * 更新操作按钮（管理员可见）
     */
    private void updateActionButtons() {
        // Called only from initViews, so ownership here comes from the intent bean.
        if (homeInfo != null) {
            if (homeInfo.getOwn() == 1) {
                rltFamilyName.setOnClickListener(this);
                rlrFamilyManage.setOnClickListener(this);
                viewHolder.setVisible(R.id.txt_add_member, true);
                viewHolder.setVisible(R.id.txt_left_manage, true);
                viewHolder.setText(R.id.txt_left_manage, R.string.del_home);
            } else {
                // For non-owners only the add-member button is hidden and the bottom button
                // relabelled; the bottom button's visibility stays as the layout sets it.
                viewHolder.setVisible(R.id.txt_add_member, false);
                viewHolder.setText(R.id.txt_left_manage, R.string.left_home);
            }
        }
    }

    /**
     * Shows the loading indicator, which the reply hides; on failure deviceCount keeps its
     * previous value.
     */
    private void loadDeviceCount() {
        showLoading();
        CloudApi.buildHeaders().getHomeDetail(TAG, homeId, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        // device_count is read as a string from the top level of the result map,
                        // not from under data.
                        deviceCount = ResultUtils.getStringFromResult(response.getResultMap(), "device_count");
                    }
                }));
    }

    /**
     * 退出家庭
     */
    private void quitHome() {
        // Works like deleteHome but shows no loading indicator. It sends getHomeRooms with homeId,
        // and on success clears the matching preferences and goes back.
        CloudApi.buildHeaders().getHomeRooms(TAG, homeId, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        if (homeId.equals(ProjectContext.preferences.getString("home_id"))) {
                            PrefsHelper.remove("home_id");
                            PrefsHelper.remove("home_own");
                        }
                        onBackPressed();
                    } else {
                        ViewUtils.showToast(ResultUtils.getStringFromResult(response.getResultMap(), "data"));

                    }
                }));
    }
}
