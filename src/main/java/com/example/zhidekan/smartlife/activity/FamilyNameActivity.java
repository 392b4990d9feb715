/*
 * Edits a home's name. initViews fills the edit box from the home_name extra and registers the
 * activity as its text watcher, so onTextChanged shows or hides the clear icon as the user types.
 * The save button calls updateHomeName, which sends the trimmed text together with the home id. It
 * returns to the previous screen on success and shows the server message otherwise.
 */
package com.example.zhidekan.smartlife.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;

/**
 * 家庭昵称
 */
public class FamilyNameActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {


    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    //name
    @BindView(R.id.edt_family_nickName)
    EditText edtFamilyNick;
    @BindView(R.id.img_del_btn)
    ImageView imgDel;


    /**
     * homeId is only checked for emptiness and then parsed with Integer.parseInt, so a non-numeric
     * value throws at save time.
     */
    private String homeName, homeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_name;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtRight.setText(R.string.save);
        txtRight.setOnClickListener(this);
        txtTitle.setText(R.string.family_name_title);
        imgDel.setOnClickListener(this);
        homeName = getIntent().getStringExtra("home_name");
        homeId = getIntent().getStringExtra("home_id");
        // The text is set before the watcher is added, so the initial fill does not run
        // onTextChanged; the clear icon keeps its layout visibility until the first edit.
        edtFamilyNick.setText(homeName);
        edtFamilyNick.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_del_btn:
                // Clearing the text triggers onTextChanged, which then hides the clear icon.
                edtFamilyNick.getText().clear();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                updateHomeName();
                break;
        }
    }

    /**
     * 修改家庭名称
     */
    private void updateHomeName() {
        // A null or empty homeId makes save do nothing at all: no loading indicator, no request
        // and no toast.
        if (!TextUtils.isEmpty(homeId)) {
            showLoading();
            // Passes the parsed home id and the trimmed new name; the three empty strings fill the
            // remaining parameters.
            CloudApi.buildHeaders().createHome(tag, Integer.parseInt(homeId), edtFamilyNick.getText().toString().trim(), "", "", "",
                    response -> CloudApi.buildHeaders().handleResult(response, result -> {
                        // Loading is hidden before branching, so the spinner clears on both
                        // success and failure.
                        hideLoading();
                        if (result == AppState.ResultStatus.SUCCESS) {
                            onBackPressed();
                        } else {
                            ViewUtils.showToast(result.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the trimmed text, so input of only spaces counts as empty. INVISIBLE rather than
        // GONE keeps the icon's space in the layout.
        if (edtFamilyNick.getText().toString().trim().length() > 0) {
            imgDel.setVisibility(View.VISIBLE);
        } else {
            imgDel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
