/*
 * Hosts the main screen, where a bottom navigation bar switches among three fragments in
 * frg_home_container. onCreate builds the fragment list, shows index 0 on a fresh start and wires
 * the bar's listener, which maps menu ids to indexes for showFragment. currentPosition holds the
 * shown index, is saved with the instance state and reapplied on restore. Each fragment is added
 * once under the tag "fragment"+index and is afterwards only hidden or shown. Startup also offers
 * an update from the shared config and asks the user to turn on notifications when they are off.
 */
package com.example.zhidekan.smartlife.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.dialog.UpdateDialog;
import com.example.zhidekan.smartlife.fragment.DevicesListFragment;
import com.example.zhidekan.smartlife.fragment.HomeFragment;
import com.example.zhidekan.smartlife.fragment.MyFragment;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.UpdateService;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsania.net.ResultUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseMvpActivity {
    /**
     * Fragments indexed by position: 0 is the device list, 1 the home page, 2 the personal page.
     * showFragment takes an entry from here only when no fragment with that position's tag is
     * already in the FragmentManager.
     */
    private List<Fragment> fragments;
    private static final String TAG = "HomeActivity";
    @BindView(R.id.nav_view)
    BottomNavigationView navigationView;
    /**
     * Index of the fragment now on screen. It starts at 0, which is why the first showFragment(0)
     * takes the equal-position branch.
     */
    private int currentPosition;

    private Fragment currentFragment;
    private Fragment lastFragment;
    private Fragment fragment = null;

    /**
     * Makes the fragment at position visible in one transaction. Example: with 0 shown,
     * showFragment(1) hides "fragment0" and, finding no "fragment1", adds list entry 1 under that
     * tag; a later showFragment(0) hides "fragment1" and shows the existing "fragment0" without
     * adding it again.
     */
    private void showFragment(int position) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are looked up by tag rather than taken from the list, so instances the
        // FragmentManager re-created after a restore are reused instead of being added a second
        // time.
        currentFragment = fragmentManager.findFragmentByTag("fragment" + position);
        lastFragment = fragmentManager.findFragmentByTag("fragment" + currentPosition);

        if (position != currentPosition) {
            if (lastFragment != null)
                transaction.hide(lastFragment);
            if (currentFragment == null) {
                currentFragment = fragments.get(position);
                transaction.add(R.id.frg_home_container, currentFragment, "fragment" + position);
            } else {
                transaction.show(currentFragment);
            }
        }
        // Same position with nothing added yet: the first call from setupNavigation lands here
        // because currentPosition is already 0. If a fragment with this tag exists, the
        // transaction stays empty.
        if (position == currentPosition && currentFragment == null) {
            currentFragment = fragments.get(position);
            transaction.add(R.id.frg_home_container, currentFragment, "fragment" + position);
        }

        // Unlike commit(), this does not throw when called after the activity's state has been
        // saved; a change committed then can be lost on restore.
        transaction.commitAllowingStateLoss();

        // Set only after the transaction is built, because lastFragment above must be looked up
        // under the previous position.
        currentPosition = position;
    }

    /**
     * Rebuilds the list with new instances. The add order fixes the indexes used by showFragment
     * and by the navigation listener.
     */
    private void initFragments() {
        if (fragments != null) fragments.clear();
        else fragments = new ArrayList<>();
        fragments.add(DevicesListFragment.newInstance());
        fragments.add(HomeFragment.newInstance());
        fragments.add(MyFragment.newInstance());
    }

    /**
     * The frame receiver is registered only when the user session is logged in. The bar styling
     * and the update check run either way.
     */
    @Override
    protected void initViews() {
        if (UserSession.getInstance().isLoggedIn()) {
            BaseContext.instance2.registerFrameReceiver();
        }
        // A null icon tint list draws the item icons in their own drawable colors instead of a
        // shared tint.
        navigationView.setItemIconTintList(null);
        navigationView.setItemTextColor(null);
        disableShiftMode(navigationView);

        checkForUpdate();
    }


    /**
     * Layout given to the base activity; it must contain nav_view and frg_home_container.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_all;
    }

    /**
     * Set once in onCreate and read only by showNotificationDialog to decide whether the prompt
     * opens.
     */
    private boolean notificationsEnabled;

    /**
     * initFragments must run before setupNavigation, because on a fresh start setupNavigation
     * calls showFragment(0), which reads the fragments list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationView.setItemIconTintList(null);
        navigationView.setItemTextColor(null);
        disableShiftMode(navigationView);

        initFragments();
        setupNavigation(savedInstanceState);

        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        showNotificationDialog();
    }

    /**
     * Restores the saved index and calls showFragment with an equal position, so nothing is
     * hidden. An existing tagged fragment is kept, and only a missing one is added. A Bundle
     * without "last_position" gives 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPosition = savedInstanceState.getInt("last_position");
        showFragment(currentPosition);
    }

    /**
     * Stores the shown index under the key that onRestoreInstanceState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("last_position", currentPosition);
    }


    /**
     * Offers an update only when a config is loaded and UpdateService.isNewerVersion accepts its
     * "version_number" entry. The dialog is built from the config's result map.
     */
    public void checkForUpdate() {
        if (BaseContext.instance2.getConfig() != null &&
                UpdateService.isNewerVersion(ResultUtils.getStringFromResult(BaseContext.instance2.getConfig().getResultMap(), "version_number"))) {
            UpdateDialog updateDialog = new UpdateDialog(this, BaseContext.instance2.getConfig().getResultMap());

            updateDialog.show();
            updateDialog.
                    setUpdateListener(() -> {
                        UpdateService mService = new UpdateService(this);
                        mService.startDownload(BaseContext.instance2.getConfig().getResultMap(), new HomeUpdateHandler(this, updateDialog, mService));

                    });
        }
    }


    /**
     * Shows the prompt only when notificationsEnabled is false. The negative button just closes
     * it; the positive one closes it and opens a settings screen for this app.
     */
    private void showNotificationDialog() {
        if (notificationsEnabled == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“应用程序通知”中打开通知权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The settings target depends on API level. From O it uses the public
                            // app-notification action with EXTRA_APP_PACKAGE. From LOLLIPOP up to
                            // O it uses the same action string with "app_package" and "app_uid"
                            // extras. On KITKAT, and from ICE_CREAM_SANDWICH_MR1 up to LOLLIPOP,
                            // it opens the app details screen by a package URI.
                            Intent intent = new Intent();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
            // The buttons are fetched after show(), once the dialog has built its views. The
            // negative one is colored black and the positive one gets default_BtnBg_Normal.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.default_BtnBg_Normal));
        }
    }


    /**
     * On a fresh start the first fragment is shown here. After recreation the FragmentManager
     * brings back the fragments, and onRestoreInstanceState shows the saved one.
     */
    private void setupNavigation(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            showFragment(0);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu ids map to list indexes out of menu order: navigation_home is index 1,
                // navigation_dashboard index 0, navigation_my index 2. Any other id changes
                // nothing.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showFragment(1);
                        break;

                    case R.id.navigation_dashboard:
                        showFragment(0);
                        break;
                    case R.id.navigation_my:

                        showFragment(2);
                        break;
                    default:
                        break;
                }
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * No presenter is given to the base class.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    //关闭底部导航的位移模式
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Takes the bar's first child as its menu view. The private mShiftingMode field is
        // switched off through reflection, then each item is set non-shifting and its current
        // checked state is applied again.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);


        try {
            //noinspection JavaReflectionMemberAccess
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Reached only if the field lookup succeeded. If it throws, the catch blocks print the
            // trace and the items keep their shifting setting.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                //noinspection RestrictedApi
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // Nothing is rethrown, so a missing field only leaves the bar's shifting behavior as
            // it was.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * A task event with id "fromWhere" selects the bar's item at index 1. setSelectedItemId runs
     * the selection listener, so the matching fragment is shown too.
     */
    @Override
    public void onTaskEvent(TaskEvent taskEvent) {
        super.onTaskEvent(taskEvent);
        if ("fromWhere".equals(taskEvent.getTaskId())) {
            navigationView.setSelectedItemId(navigationView.getMenu().getItem(1).getItemId());
        }
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
