/*
 * Screen for adding a member to a home. The user types a phone number and a remark name, may pick
 * a calling code through SelectCountryActivity, and picks a member type from a bottom dialog; Save
 * then sends everything through CloudApi.addHomeMember. The home comes from the "home_id" intent
 * extra read in initViews. The country code and member type live in fields that addMember reads at
 * send time, so the last choice is what gets sent. One onClick switch serves the title bar, both
 * clear buttons, the country row and the dialog choices, and one TextWatcher serves both edit
 * texts.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.ResultUtils;

/**
 * 描述:添加成员
 */
public class AddMemberActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.edt_member_number)
    EditText edtMemberNumber;
    @BindView(R.id.img_del_btn)
    ImageView imgDelNumber;
    @BindView(R.id.edt_family_nickName)
    EditText edtNickName;
    @BindView(R.id.img_del_btn_remarks)
    ImageView imgDelRemarks;
    @BindView(R.id.rlt_next_step)
    RelativeLayout rltNextStep;
    @BindView(R.id.auth_member)
    TextView authMember;
    /**
     * Sent as "0" for an ordinary member or "1" for a family member; only the two dialog-choice
     * branches of onClick change it.
     */
    private int memberType = 0;


    /**
     * Newest dialog from showMemberTypeDialog. The choice and cancel branches of onClick dismiss
     * it, so the dialog must have been shown first.
     */
    private Dialog dialog;
    //国家名字，区号
    private String country = "China";
    /**
     * Default calling code until onActivityResult replaces it; addHomeMember receives it
     * unchanged.
     */
    private String countryCode = "86";
    @BindView(R.id.rlt_select_country_number)
    RelativeLayout rltSelectNumber;
    @BindView(R.id.txt_countryCode)
    TextView txtCountryCode;

    private String homeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }


    /**
     * 添加成员
     */
    private void addMember() {
        // Hidden again inside the dispatchResult callback, on both success and failure.
        showLoading();

        // Values are read and trimmed at send time. For example, memberType 1 goes out as "1", and
        // countryCode stays "86" unless a country was picked.
        CloudApi.buildHeaders().addHomeMember(tag, homeId,
                edtMemberNumber.getText().toString().trim(),//手机号
                edtNickName.getText().toString().trim(),//备注名
                countryCode, String.valueOf(memberType), //0普通成员;1家庭成员
                result -> {
                    CloudApi.buildHeaders().dispatchResult(result, status -> {
                        hideLoading();
                        if (status == AppState.ResultStatus.SUCCESS) {
                            AddMemberActivity.this.onBackPressed();
                        } else {
                            // The failure text comes from the "message" entry of the result map.
                            ViewUtils.showToast(ResultUtils.getStringFromResult(result.getResultMap(), "message"));
                        }
                    });
                });

    }


    //选择成员类型
    private void showMemberTypeDialog() {
        // Each call builds a fresh dialog, and the field keeps only the newest one.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // The reused picture-picker layout is relabelled: takePhoto becomes the family-member
        // choice and choosePhoto the ordinary one, which are the ids onClick handles.
        TextView txtMemberTypeAuth = inflate.findViewById(R.id.takePhoto);
        txtMemberTypeAuth.setText(R.string.family_member_auth);
        TextView txtMemberTypeOrd = inflate.findViewById(R.id.choosePhoto);
        txtMemberTypeOrd.setText(R.string.ord_member);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.add_member);
        txtBack.setOnClickListener(this);
        titleRight.setText(R.string.save);
        // Save starts in the inactive select_device_lines colour; onTextChanged switches it to
        // text_main_tips once a phone number is typed.
        titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));

        // Read once here and sent with every add request from this screen.
        homeId = getIntent().getStringExtra("home_id");
        titleRight.setOnClickListener(this);

        edtMemberNumber.addTextChangedListener(this);
        imgDelNumber.setOnClickListener(this);
        edtNickName.addTextChangedListener(this);
        imgDelRemarks.setOnClickListener(this);
        rltNextStep.setOnClickListener(this);
        rltSelectNumber.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares the result code, not the request code, so the country picker must return
        // 111 as its result code.
        if (resultCode == 111) {
            if (data != null) {
                countryCode = data.getStringExtra("Code");
                country = data.getStringExtra("Country");
                // For example, Country "China" and Code "86" give "China+86".
                txtCountryCode.setText(country + "+" + countryCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.img_del_btn:
                edtMemberNumber.getText().clear();
                break;
            case R.id.rlt_select_country_number:
                //选择区号
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 111);
                break;
            case R.id.img_del_btn_remarks:
                edtNickName.getText().clear();
                break;
            case R.id.rlt_next_step:
                //选择成员类型
                showMemberTypeDialog();
                break;
            //普通成员
            case R.id.choosePhoto:
                authMember.setText(getString(R.string.common_member));
                memberType = 0;
                dialog.dismiss();
                break;
            //家庭成员
            case R.id.takePhoto:
                authMember.setText(getString(R.string.family_member_auth));
                memberType = 1;
                dialog.dismiss();
                break;
            case R.id.title_right:
                // Both values are trimmed before the checks, so spaces alone count as empty. The
                // phone is checked before the remark name.
                String cellphone = edtMemberNumber.getText().toString().trim();
                String remarkName = edtNickName.getText().toString().trim();
                if (StringUtils.isEmpty(cellphone)) {
                    ToastUtils.showToast(getResources().getString(R.string.phone_null));
                    return;
                }
                if (StringUtils.isEmpty(remarkName)) {
                    ToastUtils.showToast(getResources().getString(R.string.name_null));
                    return;
                }
                addMember();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 根据输入内容切换删除按钮的显示和保存按钮的颜色
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both edit texts report here, and the state is recomputed from both fields whichever one
        // changed. Phone "1" shows its clear button and the active colour. An empty phone with
        // remark "a" shows only the remark button and the inactive colour. Both empty hides both
        // buttons. A non-empty phone leaves the remark button as it was.
        if (edtMemberNumber.getText().toString().length() > 0) {
            imgDelNumber.setVisibility(View.VISIBLE);
            titleRight.setTextColor(getResources().getColor(R.color.text_main_tips));
        } else if (edtNickName.getText().toString().length() > 0) {
            imgDelRemarks.setVisibility(View.VISIBLE);
            imgDelNumber.setVisibility(View.INVISIBLE);
            titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));
        } else {
            imgDelRemarks.setVisibility(View.INVISIBLE);
            imgDelNumber.setVisibility(View.INVISIBLE);
            titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
