/*
 * Shows one family member's details taken from intent extras and lets the user change the member's
 * remark name or delete the member. initViews reads the home id, the own flag and the serialized
 * MemberBean, attaches click listeners, then calls showMemberInfo to fill the views and hide the
 * controls that do not apply. onClick sends the remark text to showRemarkDialog, whose confirm
 * saves through updateRemarkAndAuth. It sends the delete button to showDeleteConfirm, whose right
 * button calls deleteMember. The permission field is shared state: it is seeded from the member,
 * replaced with 0 or 1 by the auth picker choices, and read when a remark is saved.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.MemberBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

/**
 * 家庭成员信息
 */
public class FamilyMemberActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.family_member_pic)
    ImageView memPic;
    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.txt_remarks_name)
    TextView txtRemark;
    @BindView(R.id.txt_auth_name)
    TextView txtAuth;
    @BindView(R.id.txt_del_member)
    TextView btnDelMember;
    //auth
    @BindView(R.id.txt_remarks_auth)
    TextView txtRemarksAuth;
    @BindView(R.id.rlt_auth)
    RelativeLayout rltAuth;
    @BindView(R.id.remarks_name_lay)
    RelativeLayout remarLay;
    @BindView(R.id.member_name)
    TextView memberName;

    /**
     * Created only in showAuthDialog; the choosePhoto, takePhoto and btn_cancel cases in onClick
     * dismiss it.
     */
    private Dialog authDialog;
    private static final String TAG = "FamilyMemberActivity";
    /**
     * Starts as the member's own permission value and is overwritten by the auth choices in
     * onClick; updateRemarkAndAuth sends it as a string, e.g. 1 becomes "1".
     */
    private int permission;
    private MemberBean member;
    /**
     * own is compared against the string "1" in showMemberInfo to pick a branch. homeId goes
     * through Integer.parseInt in updateRemarkAndAuth, so a null or non-numeric extra throws
     * there, not here.
     */
    private String own, homeId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_member;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.member_info);
        // These keys must match the ones the launching screen used, otherwise getStringExtra
        // returns null.
        homeId = getIntent().getStringExtra("home_id");
        own = getIntent().getStringExtra("own");
        // member must not be null, because showMemberInfo reads it right away and would
        // throw.
        member = (MemberBean) getIntent().getSerializableExtra("bean");
        rltBack.setOnClickListener(this);
        btnDelMember.setOnClickListener(this);
        txtRemark.setOnClickListener(this);
        showMemberInfo();

    }


    /**
     * Sends the member id as a string. On SUCCESS it logs and finishes, returning to the previous
     * screen. Any other status shows the "message" entry of the raw response map as a toast.
     */
    private void deleteMember(int member_id) {
        CloudApi.buildHeaders().deleteItem(TAG, String.valueOf(member_id), response -> CloudApi.buildHeaders().handleResult(response, result -> {
            if (result == AppState.ResultStatus.SUCCESS) {
                LogUtils2.logInfo(TAG, "删除用户成功");
                finish();
            } else {
                ViewUtils.showToast(ResultUtils.getStringFromResult(response.getResultMap(), "message"));
            }
        }));
    }

    /**
     * Sets the role label from the raw permission first, then overwrites it in the own/self
     * branches below, so the last setText wins.
     */
    private void showMemberInfo() {
        ImageLoader.loadImage(memPic, (Object) member.getProfile());
        txtAccount.setText(member.getUsername());
        txtNickName.setText(member.getNickname());
        permission = member.getPermission();
        // Only a permission of exactly 99 gets the my_own label; every other value, 0 included,
        // shows member.
        if (member.getPermission() == 99) {
            txtAuth.setText(R.string.my_own);
        } else {
            txtAuth.setText(R.string.member);
        }


        // Trace: with own "1" and member self 1, the delete button and remark row are hidden and
        // the label is my_own. With own "1" and any other self, the remark is filled and the label
        // is member. With own not "1", delete is always hidden. Then member own 1 gives my_own
        // plus remark. Otherwise the label is member and the remark row is hidden only when self
        // is 1.
        if ("1".equals(own)) {
            if (1 == member.getSelf()) {
                btnDelMember.setVisibility(View.GONE);
                remarLay.setVisibility(View.GONE);
                txtAuth.setText(R.string.my_own);
            } else {
                txtAuth.setText(R.string.member);
                txtRemark.setText(member.getCall());
            }

        } else {
            // The delete button stays visible only when own is "1" and the member's self value is
            // not 1.
            btnDelMember.setVisibility(View.GONE);
            if (1 == member.getOwn()) {
                txtAuth.setText(R.string.my_own);
                txtRemark.setText(member.getCall());
            } else {
                txtAuth.setText(R.string.member);
                if (1 == member.getSelf()) {
                    remarLay.setVisibility(View.GONE);
                } else {
                    txtRemark.setText(member.getCall());
                }
            }
        }

    }

    /**
     * Reuses the picture-choice sheet layout, relabeling its two buttons as the two permission
     * options. The window is anchored at the bottom with lp.y 20, which lifts it 20 pixels off
     * that edge. If getWindow returns null the method returns before show, so no sheet appears.
     */
    private void showAuthDialog() {
        //实例化Dialog
        authDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        //初始化控件
        TextView takePhoto = inflate.findViewById(R.id.takePhoto);
        takePhoto.setText(R.string.family_member_auth);
        TextView choosePhoto = inflate.findViewById(R.id.choosePhoto);
        choosePhoto.setText(R.string.ord_member);
        //将布局设置给Dialog
        authDialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = authDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        authDialog.show();
    }

    /**
     * Builds a plain AlertDialog and, after show, replaces its window content with the custom
     * layout. The buttons and edit box are looked up on the inflated view before that, so their
     * listeners still apply.
     */
    private void showRemarkDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView title = view.findViewById(R.id.txt_title_dialog);
        title.setText(R.string.chang_member_remarks_name);

        final TextView btnCancel = view.findViewById(R.id.txt_cancel);
        final TextView btnConfirm = view.findViewById(R.id.txt_confirm);
        final EditText editContent = view.findViewById(R.id.edt_content);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        //允许输入框弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same trimmed text is shown immediately and sent to the server. An empty
                // entry is sent as an empty string, and the label is not rolled back if the
                // request fails.
                txtRemark.setText(editContent.getText().toString().trim());
                updateRemarkAndAuth(editContent.getText().toString().trim(), String.valueOf(permission));
                hideKeyboard(v);
                alertDialog.dismiss();
            }
        });
    }


    private void showDeleteConfirm() {
        // Only the RIGHT button result triggers deleteMember; any other result just closes the
        // dialog.
        DialogManager.getInstance().show(FamilyMemberActivity.this,
                getResources().getString(R.string.del_family_title),
                getResources().getString(R.string.del_family_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure),
                false,
                result -> {
                    if (result == DialogManager.DialogButton.RIGHT) {
                        deleteMember(member.getId());
                    }
                });
    }

    @Override
    public void onClick(View v) {

        // choosePhoto and takePhoto come from the auth sheet's layout. choosePhoto sets permission
        // 0 with the common_member label, and takePhoto sets 1 with the family_member_auth label.
        // Both change local state only; nothing is sent until a remark is saved.
        switch (v.getId()) {

            case R.id.txt_remarks_name:
                showRemarkDialog();
                break;

            case R.id.txt_del_member:
                showDeleteConfirm();
                break;

            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.choosePhoto:
                txtAuth.setText(getString(R.string.common_member));
                permission = 0;
                authDialog.dismiss();
                break;
            case R.id.takePhoto:
                txtAuth.setText(getString(R.string.family_member_auth));
                permission = 1;

                authDialog.dismiss();
                break;
            case R.id.btn_cancel:
                authDialog.dismiss();
                break;
            case R.id.rlt_auth:
                showAuthDialog();
                break;
        }
    }

    /**
     * Sends username, the int-parsed homeId, the remark and the permission string through
     * sendInvite. The result message is toasted whatever the status, so success and failure both
     * show a toast.
     */
    private void updateRemarkAndAuth(String call, String permission) {
        CloudApi.buildHeaders().sendInvite(TAG, member.getUsername(), Integer.parseInt(homeId), call, permission, response -> CloudApi.buildHeaders().handleResult(response, result -> ViewUtils.showToast(result.getMessage())));
    }

    /**
     * No presenter is returned; every request on this screen goes straight through CloudApi.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
