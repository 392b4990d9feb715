/*
 * Shows the account-sharing screen, with a title, a back control, a mobile zone label, a number
 * field and a row that opens UserAuthActivity. The @BindView fields are filled by the matching
 * view-binding class before initViews runs. initViews then sets the texts and registers this
 * activity as the click listener, and onClick routes each tap by view id.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class AccountShareActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_mob_zone)
    TextView txtMobZone;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.rlt_user_auth)
    RelativeLayout rltUserAuth;

    @BindView(R.id.txt_chang_auth)
    TextView txtAuth;


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_share;
    }

    @Override
    protected void initViews() {
        // The white status bar colour is set before any view content, so the colour applies from
        // first display.
        setStatusBarColor(R.color.color_white);

        txtTitle.setText(R.string.account_share);

        txtBack.setOnClickListener(this);

        txtMobZone.setOnClickListener(this);
        rltUserAuth.setOnClickListener(this);

        // The authorization label is emptied on every setup, so it shows no text when the screen
        // opens.
        txtAuth.setText("");
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // No presenter is supplied, so this screen runs only on its own views and listeners.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                onBackPressed();
                break;

            case R.id.rlt_user_auth:

                startActivityOptionally(UserAuthActivity.class, false);
                break;
        }
    }
}
