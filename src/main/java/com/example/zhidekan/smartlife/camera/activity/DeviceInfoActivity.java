/*
 * Shows a camera's function menu as a three-column grid built from a list of function ids sent in
 * the launching Intent under "fuction_id", and handles taps on the title bar and on grid items.
 * initViews wires the title bar and calls initFunctionGrid, which stores the id list in
 * functionIds. onClick hands that same list on to MoreFunctionActivity. onItemClick reads the list
 * again to tell whether the 云台 item was added, so that tapped ids map onto one fixed set of cases.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.SceneItem;
import com.example.zhidekan.smartlife.camera.adapter.TestAdapter;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends BaseMvpActivity implements View.OnClickListener, TestAdapter.OnItemClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.title_right)
    TextView btnTitleRight;
    @BindView(R.id.recy_list)
    RecyclerView recyclerView;
    @BindView(R.id.play_device_info_ctrl)
    RelativeLayout rltPlayInfo;

    /* 图标图片 iconIds图标 */
    private int[] iconIds = {R.mipmap.camera_no_operable_photo_icon, R.mipmap.camera_no_operable_playback_icon,
            R.mipmap.camera_no_operable_alarm_icon, R.mipmap.camera_no_operable_cruise};
    /* 条目文字 */
    private String[] titles = {"相册", "回放", "告警", "巡航"};
    /**
     * Holds the extra read by initFunctionGrid, which onClick and onItemClick read later; it stays
     * null when the extra is absent.
     */
    private List<String> functionIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        /* 后退键 */
        titleBack.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackground(getResources().getDrawable(R.mipmap.more));
        title.setText("摄像机");//摄像机名称赋值
        initFunctionGrid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                // functionIds is read from the "fuction_id" extra by initFunctionGrid, and is null
                // when that extra is missing.
                startMoreFunction(functionIds);
                break;
            default:
                break;
        }
    }

    private void initFunctionGrid() {
        // Unchecked cast: the extra is expected to be a List of String ids, and with no extra the
        // method returns before any adapter is set.
        functionIds = (List<String>) getIntent().getSerializableExtra("fuction_id");
        if (null == functionIds) {
            return;
        }
        // An empty id list also skips the loop below, so no adapter or layout manager is set and
        // the grid stays empty.
        List<SceneItem> data = new ArrayList<>();
        LogUtils2.debug(tag, "===" + functionIds);

        if (null == functionIds) {
            return;
        }
        // Every pass clears and refills the same list and sets a new adapter; the loop stops at the
        // first "17" so the 云台 item is kept wherever that id appears.
        for (String id : functionIds) {
            data.clear();
            // With "17" the items are album, photo playback, 云台, alarm and cruise at indexes 0 to
            // 4; otherwise 云台 is left out and alarm and cruise sit at 2 and 3.
            if (id.equals("17")) {//判断当前功能是否具有云台功能
                //摄像机的信息
                data.add(new SceneItem(iconIds[0], titles[0]));
                data.add(new SceneItem(iconIds[1], titles[1]));
                data.add(new SceneItem(R.mipmap.camera_no_operable_cloud_icon, "云台"));
                data.add(new SceneItem(iconIds[2], titles[2]));
                data.add(new SceneItem(iconIds[3], titles[3]));
                LogUtils2.info(tag, "==我的数据" + data.size());
            } else {
                data.add(new SceneItem(iconIds[0], titles[0]));
                data.add(new SceneItem(iconIds[1], titles[1]));
                data.add(new SceneItem(iconIds[2], titles[2]));
                data.add(new SceneItem(iconIds[3], titles[3]));
            }
            TestAdapter adapter = new TestAdapter(data);
            /**
             *  setLayoutManager设置布局管理器
             * （1）线性布局LinearLayoutManager
             * （2）网格布局GridLayoutManager
             * （3）瀑布就布局StaggeredGridLayoutManager
             */
            //线性布局
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);

            /**
             * 用于构造GridLayoutManager
             * paramContext context
             * paramInt spanCount 每行的单元格数量
             */
            //网格布局
            GridLayoutManager manager1 = new GridLayoutManager(this, 3);
            // This grid manager replaces the linear one set just above, so items show three per
            // row: five items give a row of three and a row of two.
            recyclerView.setLayoutManager(manager1);
            // Taps come back to onItemClick with an int id that is remapped there.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            if ("17".equals(id)) {
                break;
            }
        }

    }

    private void startMoreFunction(List<String> fuctionID) {
        Intent intent = new Intent(DeviceInfoActivity.this, MoreFunctionActivity.class);
        // The list is passed on unchanged, null included, under the same extra key it was read
        // from.
        intent.putExtra("fuction_id", (Serializable) fuctionID);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int id) {
        // Without "17" there is no 云台 item, so ids 2 and 3 move up by one to reach the five-item
        // cases: 2 (alarm) becomes 3 and 3 (cruise) becomes 4, while with "17" every id passes
        // unchanged.
        if (id >= 2 && id < 4 && (functionIds == null || !functionIds.contains("17"))) {
            id++;
        }
        switch (id) {
            case R.id.title_back:
                onBackPressed();
                break;
            case 0:
                openActivity(PhotoActivity.class);

                break;
            case 1:
                openActivity(PlayBackActivity.class);
                break;
            case 2:
                ViewUtils.showToast("云台");
                // The 云台 item hides the grid and shows the play control panel in its place;
                // nothing in this class shows the grid again.
                recyclerView.setVisibility(View.INVISIBLE);
                rltPlayInfo.setVisibility(View.VISIBLE);
                break;
            case 3:

                break;
            case 4:
                startActivityOptionally(CloudPlayBackActivity.class,false);
                break;
            default:
                break;
        }
    }
}
