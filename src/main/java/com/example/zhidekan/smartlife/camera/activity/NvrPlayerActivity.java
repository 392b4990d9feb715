/*
 * Sets up the NVR player layout with a back button and the four bottom-bar images, as
 * NVRInfoActivity does. It starts no link or playback, and bottom-bar presses trigger nothing
 * here.
 */
package com.example.zhidekan.smartlife.camera.activity;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.NvrItemView;

/**
 * NVR播放页面
 */
public class NvrPlayerActivity extends BaseMvpActivity  implements NvrItemView.OnCheckedChangeListener {

    public NvrItemView navView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nvr_player;
    }
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        // Unlike NVRInfoActivity, this activity calls the base initViews before its own setup.
        super.initViews();
        CommonNavBar navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, "NVR");
        //      设置点击事件
        navBar.setOnNavBarClick(v->{
            // The left button closes the screen; the right button has no action.
            if(v == CommonNavBar.NavBarButton.LEFT_FIRST){
                finish();
            }else if(v == CommonNavBar.NavBarButton.RIGHT_FIRST){

            }
        });
        navView = viewHolder.getView(R.id.nav_view);
        navView.setOnCheckedChangeListener(this);
        navView.setImage(0,R.drawable.selector_nvr_1);
        navView.setImage(1,R.drawable.selector_nvr_play);
        navView.setImage(2,R.drawable.selector_nvr_shot);
        navView.setImage(3,R.drawable.selector_nvr_record);

    }
    /**
     * Left empty, so toggles on any bottom-bar slot reach no player.
     */
    @Override
    public void onCheckedChanged(int index, boolean isCheck) {

    }
}
