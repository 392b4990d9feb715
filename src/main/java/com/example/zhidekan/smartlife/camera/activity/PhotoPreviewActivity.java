/*
 * Shows the photo preview layout and binds its back, title, pager, share and delete views.
 * initViews and onClick are empty, so no photos are loaded into the pager and no bound view reacts
 * here.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

/**
 * 图片预览界面
 */
public class PhotoPreviewActivity extends BaseMvpActivity implements View.OnClickListener{

    @BindView(R.id.NavBar_LeftFirst)
    TextView txtBack;
    @BindView(R.id.NavBar_Title)
    TextView txtTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_delete)
    ImageView ivDel;  //删除按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View view) {

    }
}
