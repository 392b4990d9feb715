/*
 * Shows card playback and cloud playback as two tabs over a pager whose swiping is turned off, so
 * only tab selection switches pages. Both fragments receive the activity's intent extras. Back
 * presses are first offered to ActivityUtils.interceptBackPress. setBarsVisible hides or shows the
 * bar and the title row together.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.NewsPagerAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.frg.CardPlayBackFragment;
import com.example.zhidekan.smartlife.camera.frg.CloudPlayBackFragment;
import com.example.zhidekan.smartlife.file.ActivityUtils;
import com.example.zhidekan.smartlife.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayBackActivity extends BaseMvpActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.title_back_share)
    TextView titleBack;

    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        // Titles and fragments are in the same order, card first and then cloud, and the adapter
        // receives both lists.
        titles = new String[]{getString(R.string.card_playback), getString(R.string.cloud_playback)};

        titleBack.setOnClickListener(this);


        tabLayout.addOnTabSelectedListener(this);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        // The selection indicator is hidden both by a transparent colour and by zero height.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorHeight(0);

        List<Fragment> list = new ArrayList<>();
        list.add(CardPlayBackFragment.newInstance(getIntent().getExtras()));
        list.add(CloudPlayBackFragment.newInstance(getIntent().getExtras()));
        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), titles, list);

        // With swiping off, pages change only through onTabSelected.
        viewpager.setCanScroll(false);
        viewpager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles and keeps tab
        // selection and pager position in step.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        // When interceptBackPress returns true, the press is consumed and the activity stays open.
        if (!ActivityUtils.interceptBackPress(this)) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_share) {
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setBarsVisible(boolean visible) {
        viewHolder.setVisible(R.id.bar,visible);
        viewHolder.setVisible(R.id.rlt_title,visible);
    }
}
