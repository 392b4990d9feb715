/*
 * Drives the home tab: it binds the title bar, scene grid and news list views, fills the scene
 * grid and news list once in initData, and reloads the user's homes from the cloud on every
 * onResume. The fetched list is kept in homes and reused by the drop-down home picker that opens
 * from the nickname text, so the picker shows whatever the last successful fetch returned.
 * Choosing a home writes home_id and home_own to shared preferences, shows or hides the add button
 * by ownership, and broadcasts a Devices_Refesh task event. The add button opens a second popup
 * whose rows open device listing or scanning. The popupWindow field is shared by both popups and
 * always holds whichever one was opened last.
 */
package com.example.zhidekan.smartlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.BrowserActivity;
import com.example.zhidekan.smartlife.activity.DevicesListActivity;
import com.example.zhidekan.smartlife.activity.ScanActivity;
import com.example.zhidekan.smartlife.adapter.HomeListAdapter;
import com.example.zhidekan.smartlife.adapter.HomeNewsAdapter;
import com.example.zhidekan.smartlife.adapter.HomeSceneAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseFragment;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.HomeInfoBean;
import com.example.zhidekan.smartlife.model.MessageNotice;
import com.example.zhidekan.smartlife.model.SceneItem;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.widget.RecycleItemDivider;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeNewsAdapter.OnItemClickListener, HomeSceneAdapter.OnSceneClickListener {
    /**
     * Passed as the request tag to getHomeSetting.
     */
    public static final String TAG = "HomeFragment";
    @BindView(R.id.home_title_bar)
    RelativeLayout relBar;
    @BindView(R.id.txt_add_devices)
    RelativeLayout txtAddPop;
    @BindView(R.id.txt_nickname)
    TextView txtNickName;
    @BindView(R.id.rlt_tmp)
    RelativeLayout relativeLayout;
    @BindView(R.id.txt_tmp)
    TextView txtTmp;
    @BindView(R.id.txt_context_tmp)
    TextView txtContext;
    @BindView(R.id.news)
    RecyclerView recyclerNews;
    @BindView(R.id.scene_add)
    RecyclerView recycleScene;
    private PopupWindow popupWindow;
    /**
     * Parallel to popupTexts: index i of each array forms row i of the add menu. showAddMenu loops
     * over popupTexts.length and indexes this array with the same i, so both arrays must keep the
     * same length and order.
     */
    private int popupIcons[] = new int[]{R.mipmap.home_icon_addequip, R.mipmap.home_icon_creat, R.mipmap.home_icon_scan};
    /**
     * Resolved through ProjectContext.instance when the fragment object is constructed, not when
     * the menu opens.
     */
    private String popupTexts[] = new String[]{
            ProjectContext.instance.getResources().getString(R.string.add_devices),
            ProjectContext.instance.getResources().getString(R.string.creat_scene),
            ProjectContext.instance.getResources().getString(R.string.scan)
    };
    /**
     * Rebuilt each time the home picker opens; the click handler marks the chosen id on it.
     */
    private HomeListAdapter homeListAdapter;

    /**
     * Starts empty and is replaced, not appended to, by each successful fetch. While it is empty
     * the picker shows no rows.
     */
    private List<HomeInfoBean> homes = new ArrayList<>();

    // Shows the saved home, or the first one when none has been saved yet
    private void refreshHomes() {
        // Nested callbacks: getHomeSetting delivers the raw response, handleResult turns it into a
        // status, and only SUCCESS reads the data list.
        CloudApi.buildHeaders().getHomeSetting(TAG, rnp -> CloudApi.buildHeaders().handleResult(rnp, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                homes = ResultUtils.getListBeanFromResult(rnp.getResultMap(), "data", HomeInfoBean.class);
                if (homes.size() > 0) {
                    // home_id is stored as a string. An empty value means nothing has been saved
                    // yet, so the first home is shown and persisted.
                    if (TextUtils.isEmpty(ProjectContext.preferences.getString("home_id"))) {
                        txtNickName.setText(homes.get(0).home_name);
                        ProjectContext.preferences.putString("home_id", "" + homes.get(0).home_id);
                        ProjectContext.preferences.putBoolean("home_own", homes.get(0).own == 1);
                        // The add button stays visible only when own equals 1; any other value
                        // hides it.
                        viewHolder.setVisible(R.id.txt_add_devices, homes.get(0).own == 1);
                    } else {
                        // A saved id is matched against every home. If no home matches, the title,
                        // the preferences and the button visibility all stay as they were.
                        for (int i = 0; i < homes.size(); i++) {
                            // The saved string is parsed on each pass. Values written by this
                            // class are decimal ints built as "" + home_id.
                            if (Integer.parseInt(ProjectContext.preferences.getString("home_id")) == homes.get(i).home_id) {
                                txtNickName.setText(homes.get(i).home_name);
                                ProjectContext.preferences.putString("home_id", "" + homes.get(i).home_id);
                                ProjectContext.preferences.putBoolean("home_own", homes.get(i).own == 1);
                                viewHolder.setVisible(R.id.txt_add_devices, homes.get(i).own == 1);
                            }
                        }
                    }
                }
            } else {
                // On failure only a toast is shown, and homes keeps its previous contents.
                ViewUtils.showToast(status.getMessage());
            }
        }));
    }

    private void showHomeList() {
        // Inflated with no parent, so the popup's size comes from the explicit width and height
        // given below.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_list, null);
        popupWindow = new android.widget.PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(txtNickName, 0, 0);
        ListView listView = (ListView) popView.findViewById(R.id.list);
        // The adapter wraps the same homes list, so a row position is also an index into homes.
        homeListAdapter = new HomeListAdapter(homes);
        listView.setAdapter(homeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose home id is 0 are ignored: nothing is selected and the popup stays
                // open.
                if (homes.get(position).getHome_id() != 0) {
                    // The selected id is set first and then notifyDataSetChanged redraws the rows
                    // with the new selection.
                    homeListAdapter.setHomeId(homes.get(position).getHome_id());
                    homeListAdapter.notifyDataSetChanged();
                    txtNickName.setText(homes.get(position).home_name);
                    // Uses the same preference keys as refreshHomes, so the next onResume finds
                    // this home and keeps it selected.
                    ProjectContext.preferences.putString("home_id", "" + homes.get(position).home_id);
                    ProjectContext.preferences.putBoolean("home_own", homes.get(position).own == 1);
                    viewHolder.setVisible(R.id.txt_add_devices, homes.get(position).own == 1);
                    popupWindow.dismiss();
                    // The event carries the chosen home's name to listeners through BaseContext.
                    // The id string must match exactly what the receivers compare against.
                    TaskEvent<String> taskEvent = new TaskEvent<>();
                    taskEvent.setTaskId("Devices_Refesh");
                    taskEvent.setResultString(homes.get(position).home_name);
                    BaseContext.instance.sendTaskEvent(taskEvent);
                }
            }
        });
    }


    /**
     * Parallel to sceneNames; setupScenes reads exactly six entries from each array.
     */
    private int[] sceneIcons = {
            R.mipmap.home_scene_icon_sleep,
            R.mipmap.home_scene_icon_back,
            R.mipmap.home_scene_icon_leave,
            R.mipmap.home_scene_icon_getup,
            R.mipmap.home_scene_icon_fun,
            R.mipmap.home_scene_icon_more

    };
    private String[] sceneNames ={
            ProjectContext.instance.getResources().getString(R.string.sleep),
            ProjectContext.instance.getResources().getString(R.string.home_back),
            ProjectContext.instance.getResources().getString(R.string.home_left),
            ProjectContext.instance.getResources().getString(R.string.get_up),
            ProjectContext.instance.getResources().getString(R.string.ktv),
            ProjectContext.instance.getResources().getString(R.string.more),
    };


    /**
     * The fragment takes no arguments, so the bundle it receives is empty.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Builds a one-row news list from two string resources.
     */
    private void setupNews() {
        List<MessageNotice> beanList = new ArrayList<>();
        MessageNotice beans = new MessageNotice();
        beans.setMsgType(getString(R.string.good_life));
        beans.setMsgName(getString(R.string.smart_life_is_begin));
        beanList.add(beans);
        HomeNewsAdapter homeNewsAdapter = new HomeNewsAdapter(beanList);
        recyclerNews.addItemDecoration(new RecycleItemDivider(R.color.colorBlack_20));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerNews.setLayoutManager(layoutManager);
        recyclerNews.setAdapter(homeNewsAdapter);
        // Registers this fragment for the adapter's item-click callbacks.
        homeNewsAdapter.setItemClickListener(this);

    }

    private void setupScenes() {
        List<SceneItem> items = new ArrayList<>();
        // A fixed count of six scenes, so both scene arrays must hold at least six entries.
        for (int i=0;i<6;i++) {
            SceneItem item = new SceneItem();
            item.setImageView(sceneIcons[i]);
            item.setTxtSceneName(sceneNames[i]);
            items.add(item);
        }
        HomeSceneAdapter homeSceneAdapter = new HomeSceneAdapter(items,getActivity());
        // With three columns, the six scenes fill two rows.
        GridLayoutManager layoutManager =new GridLayoutManager(getContext(),3);
        recycleScene.setLayoutManager(layoutManager);
        recycleScene.setAdapter(homeSceneAdapter);
    }

    private void showAddMenu() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_window_item, null);
        // Width wraps its content here, while the home picker spans the full width.
        popupWindow = new android.widget.PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(txtAddPop, 0, 0);
        // Each row is a map whose listPic and listContent keys the adapter maps onto home_item_img
        // and txt_item_pop.
        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < popupTexts.length; i++) {
            Map<String, Object> listItems = new HashMap<String, Object>();
            listItems.put("listPic", popupIcons[i]);
            listItems.put("listContent", popupTexts[i]);
            listItem.add(listItems);
        }
        ListView listView = (ListView) popView.findViewById(R.id.list);
        PopupItemAdapter mySimpleAdapter = new PopupItemAdapter(getContext(),
                listItem, R.layout.layout_window, new String[]{"listPic", "listContent"},
                new int[]{R.id.home_item_img, R.id.txt_item_pop});
        listView.setAdapter(mySimpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the device list, row 1 only shows a toast, and row 2 opens the
                // scanner. Each branch dismisses the popup first.
                if (position == 0) {
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DevicesListActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    popupWindow.dismiss();
                    ViewUtils.showStringToast(R.string.look_forward);
                } else if (position == 2) {
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ScanActivity.class);
                    startActivity(intent);
                } else if (position == 3) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();
        setupScenes();
        setupNews();
        txtAddPop.setOnClickListener(this);
        txtNickName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_add_devices:
                showAddMenu();
                break;
            case R.id.txt_nickname:
                showHomeList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means the title and the saved home follow the server's state
        // each time the tab comes back.
        refreshHomes();
    }

    @Override
    public void onTaskEvent(TaskEvent taskEvent) {
        super.onTaskEvent(taskEvent);
        // A Home_Refesh event updates only the title text. The preferences and homes are left
        // untouched.
        if ("Home_Refesh".equals(taskEvent.getTaskId())) {
            txtNickName.setText(taskEvent.getResultString());
        }
    }

    @Override
    public void onItemClick4(int position) {
        // Opens the browser on a fixed article address, with the good_life title and reset_wifi
        // set to true. The clicked position is not used.
        Intent mIntent = new Intent(getActivity(), BrowserActivity.class);
        mIntent.putExtra("profile", "https://api.vendor.example/app/article.html");
        mIntent.putExtra("name", getString(R.string.good_life));
        mIntent.putExtra("reset_wifi", true);
        startActivity(mIntent);
    }

    @Override
    public void onItemClick3(int position) {
        // Opens the live view whatever the position is.
        Intent intent = new Intent(getActivity(),LiveActivity.class);
        startActivity(intent);
    }

    /**
     * Adds nothing to SimpleAdapter, so it binds rows exactly as SimpleAdapter does.
     */
    private static class PopupItemAdapter extends SimpleAdapter {

        private PopupItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                 String[] from, int[] to) {
            super(context, data, resource, from, to);
        }
    }

}
