/*
 * Hosts a bottom navigation bar and switches between child fragments in one container. initData
 * registers this fragment as the item listener, creates children for slots 0 and 2, and passes the
 * array to showFragment. An item tap looks up an existing child by its class and shows it with an
 * empty bundle. onResume selects the second menu item when the activity intent carries "fromWhere"
 * equal to "goDevicesList". loadHomeData requests the home list and writes a home id into
 * ProjectContext.preferences.
 */
package com.example.zhidekan.smartlife.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseFragment;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.HomeInfoBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAllFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private static final String TAG = "HomeAllFragment";
    @BindView(R.id.nav_view)
    BottomNavigationView navigationView;
    /**
     * Slots for the child fragments; initData fills only indexes 0 and 2, so index 1 stays null.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * Starts empty and is replaced by the parsed list when a home-list request succeeds.
     */
    private List<HomeInfoBean> homeList = new ArrayList<>();

    /**
     * On SUCCESS it parses "data" into HomeInfoBean objects and puts the response's top-level
     * "home_id" string under the "home_id" key. On any other status it shows the response's
     * "message" as a toast.
     */
    private void loadHomeData() {
        CloudApi.getInstance().getHomeList(TAG, result -> {
            CloudApi.getInstance().dispatchResult(result, status -> {
                if (status == AppState.ResultStatus.SUCCESS) {
                    homeList = ResultUtils.getListBeanFromResult(result.getResultMap(), "data", HomeInfoBean.class);
                    LogUtils2.info(TAG, "===" + homeList.toString());
                    for (HomeInfoBean home : homeList) {
                        ProjectContext.preferences.putString("home_id", ResultUtils.getStringFromResult(result.getResultMap(), "home_id"));
                        LogUtils2.info(TAG, home.getHome_id() + "=====homeID===");
                    }
                    LogUtils2.info(TAG, "HOME_iD====>" + ResultUtils.getStringFromResult(result.getResultMap(), "home_id"));
                } else {
                    ViewUtils.showToast(ResultUtils.getStringFromResult(result.getResultMap(), "message"));
                }
            });
        });
    }

    public static HomeAllFragment newInstance() {
        Bundle args = new Bundle();
        HomeAllFragment fragment = new HomeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_all;
    }

    @Override
    protected void initData() {
        super.initData();
        navigationView.setOnNavigationItemSelectedListener(this);
        // A null tint list leaves the item icons in their own colors instead of the default tint.
        navigationView.setItemIconTintList(null);
        fragments[0] = HomeFragment.newInstance();
        fragments[2] = MyFragment.newInstance();
        // The whole array, including the null slot, is passed to showFragment together with the
        // container id.
        showFragment(R.id.frg_home_container, fragments);

    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        LogUtils2.info(TAG, "可见了！");

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected. The dashboard case returns true
        // without changing the shown child, and any other id returns false.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                showChildFragment(findChildFragment(HomeFragment.class), new Bundle());
                return true;
            case R.id.navigation_dashboard:
                return true;
            case R.id.navigation_my:
                showChildFragment(findChildFragment(MyFragment.class), new Bundle());
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the host activity's launch intent on every resume, so the same extra reselects the
        // item each time the fragment resumes. This relies on the fragment being attached to an
        // activity.
        String stringExtra = getActivity().getIntent().getStringExtra("fromWhere");
        if (!TextUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("goDevicesList")) {
                // Selects the item by its menu position, and this triggers the listener that
                // initData registered.
                navigationView.setSelectedItemId(navigationView.getMenu().getItem(1).getItemId());
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
