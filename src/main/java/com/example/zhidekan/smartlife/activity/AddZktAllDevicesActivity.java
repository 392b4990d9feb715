/*
 * Screen that checks an account at an address the user types. It reads an IP, a user name and a
 * password and refuses with a toast if any trimmed value is empty. Otherwise it sends them through
 * CloudApi.verifyCcAccount. On success it opens HomeActivity with "fromWhere" set to
 * "goDevicesList"; on failure it shows the "message" entry of the result map.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

public class AddZktAllDevicesActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.admin_ip)
    EditText edtIp;
    @BindView(R.id.admin_account)
    EditText edtAccount;
    @BindView(R.id.admin_psw)
    EditText edtPsw;
    @BindView(R.id.btn_bind)
    TextView txtBind;
    /**
     * Passed as the request tag of the CloudApi call, in place of the inherited tag field the
     * other screens pass.
     */
    private static final String TAG = "AddZktAllDevicesActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_addzkt_devices;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bind:
                String ip = edtIp.getText().toString().trim();
                String userName = edtAccount.getText().toString().trim();
                String psw = edtPsw.getText().toString().trim();
                if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(psw)){
                    ViewUtils.showToast("请输入相应的账号");
                    return;
                }
                CloudApi.buildHeaders().verifyCcAccount(TAG, ip, userName, psw, result -> {
                    CloudApi.buildHeaders().dispatchResult(result, status -> {
                        // Read before the branch but used only on failure.
                        String message = ResultUtils.getStringFromResult(result.getResultMap(), "message");
                        if (status == AppState.ResultStatus.SUCCESS) {
                                //跳转到设备列表
                                Intent intent = new Intent(AddZktAllDevicesActivity.this, HomeActivity.class);
                                intent.putExtra("fromWhere", "goDevicesList");
                                // This screen does not call finish after starting HomeActivity.
                                startActivity(intent);
                        } else {
                            ViewUtils.showToast(message);
                        }
                    });
                });
                break;
        }
    }
}
