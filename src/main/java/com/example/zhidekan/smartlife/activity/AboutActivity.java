/*
 * Shows the About screen: a title bar with a back button, the app version name, a link to the
 * agreement screen, and a version row that checks for updates. initViews wires the clicks and
 * fills in the version text once, and onClick routes each click by view id. The update path reads
 * the shared config from BaseContext.instance and opens an UpdateDialog when an update is
 * available. The download starts only after the user confirms in that dialog.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.dialog.UpdateDialog;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.service.UpdateService;

/**
 * 关于界面activity
 */
public class AboutActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.about_privacy_tv)
    TextView txtArgee;
    @BindView(R.id.settings_version_lay)
    RelativeLayout version;
    @BindView(R.id.about_version_tv)
    TextView versionName;
    @BindView(R.id.update_ship_iv)
    ImageView shipImg;

    /**
     * Created only when the user confirms an update in the dialog, so it is null until then.
     */
    UpdateService updateService;

    @Override
    protected void initViews() {
        //状态栏背景颜色
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.about);
        txtArgee.setOnClickListener(this);
        version.setOnClickListener(this);
        // The version name from LocaleUtils is set once, when the views are set up.
        versionName.setText(LocaleUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.about_privacy_tv:
                startActivityOptionally(AgreeActivity.class, false);
                break;

            // A null config skips isUpdateAvailable and goes straight to the latest-version toast.
            case R.id.settings_version_lay:
                //版本更新
                if(BaseContext.instance.getConfig() != null && UpdateService.isUpdateAvailable(BaseContext.instance.getConfig())){
                    final UpdateDialog mDialog = new UpdateDialog(AboutActivity.this, BaseContext.instance.getConfig().getResultMap());
                    mDialog.show();

                    // The listener is attached after show(). When the user confirms, the config is
                    // read again from BaseContext, and both the activity and the dialog are handed
                    // to AboutDownloadHandler.
                    mDialog.setUpdateListener(() -> {
                        updateService = new UpdateService(AboutActivity.this);
                        updateService.startDownload(BaseContext.instance.getConfig().getResultMap(),
                                new AboutDownloadHandler(AboutActivity.this, mDialog));
                    });

                }else{
                    ViewUtils.showStringToast(R.string.Is_the_latest_version);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activtiy_about;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
