/*
 * Two-tab screen that pairs a TabLayout with a ViewPager holding a ShareFragment and an
 * AcceptFragment, titled from two string resources. initViews adds the tabs, hides the selection
 * indicator, builds a NewsPagerAdapter from the titles and fragments, and links tab layout and
 * pager. Selecting a tab moves the pager to the same index, and the back label calls
 * onBackPressed.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.NewsPagerAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.fragment.AcceptFragment;
import com.example.zhidekan.smartlife.fragment.ShareFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseMvpActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.title_back_share)
    TextView titleBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Built when the activity object is constructed, so ProjectContext.instance must already exist
     * by then. Titles and fragments are matched by position.
     */
    private String[] tabTitles = new String[]{
            ProjectContext.instance.getResources().getString(R.string.share_mine),
            ProjectContext.instance.getResources().getString(R.string.accept_mine)
    };


    @Override
    public int getLayoutId() {
        return R.layout.activtiy_share;
    }


    @Override
    protected void initViews() {
        titleBack.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setOnTabSelectedListener(this);
        // setupWithViewPager below fills the tabs again from the adapter's page titles, so the
        // visible tab texts end up coming from NewsPagerAdapter.
        for (String tab : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        // A transparent color together with zero height hides the indicator line.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorHeight(0);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShareFragment.newInstance());
        fragments.add(AcceptFragment.newInstance());

        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewpager.setAdapter(adapter);
        // Links the two views both ways: swiping pages selects the tab, and tab selection changes
        // the page.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_share:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab index maps directly to page index: 0 is ShareFragment and 1 is AcceptFragment.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
