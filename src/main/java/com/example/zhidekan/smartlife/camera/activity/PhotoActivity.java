/*
 * Lists the app's saved .jpg, .png and .mp4 files from its pictures directory in a four-column
 * grid. A full-width header row is inserted wherever an item's modify time differs from the
 * previous one at characters 8 and 9. loadGallery rebuilds the list on every onResume and after a
 * delete. The nav bar switches between normal mode and an edit mode where items can be selected,
 * all selected and deleted, and tapping a file opens a video or photo viewer by extension.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.PhotosActivity;
import com.example.zhidekan.smartlife.activity.VideoActivity;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.adapter.PhotoAdapter;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model2.PhotoItem;
import com.example.zhidekan.smartlife.widget.CommonNavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集
 */
public class PhotoActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;
    private CommonNavBar navBar;
    private PhotoAdapter adapter;


    private void loadGallery() {
        List<PhotoItem> gallery = new ArrayList<>();
        List<PhotoItem> allSnapshot = FileUtils.listMediaFiles(FileUtils.getAppFilesDirPath(Environment.DIRECTORY_PICTURES), ".jpg", ".png", ".mp4");
        //快照数据处理
        if (null != allSnapshot && !allSnapshot.isEmpty()) {
            for (int i = 0; i < allSnapshot.size(); i++) {
                PhotoItem item = allSnapshot.get(i);
                // A header starts the list and precedes each change in characters 8 to 9; it is
                // built from the file's modify time with a second argument of 1. For example,
                // times whose characters 8-9 read 05, 05, 06 give header, file, file, header,
                // file.
                if (i == 0 ||
                        !item.getModifyTime().substring(8, 10).equals(allSnapshot.get(i - 1).getModifyTime().substring(8, 10)))
                    gallery.add(new PhotoItem(item.getModifyTime(), 1));
                gallery.add(item);
            }
            adapter.setNewData(gallery);
        } else {      //设置空界面和标题
            // With nothing found, edit mode is turned off and the nav bar and delete button are
            // reset, so a screen emptied by a delete does not stay in selection mode.
            adapter.setNewData(allSnapshot);
            adapter.setEditable(false);
            navBar.setLeftView(R.drawable.select_btn_nav_back);
            navBar.setRightText(getString(R.string.chang));
            viewHolder.setVisible(R.id.iv_delete, false);
        }
    }

    //设置适配器
    private void initRecycler() {
        recyclerView = viewHolder.getView(R.id.recycle_view);
        //4列，标头显示时占单位为4列
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field only when the grid lays out, which happens
                // after the adapter is assigned below.
                if (1 == adapter.getItemViewType(position)) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter is the clicked adapter and shadows the field. Items
            // with no photo path, such as headers, open nothing.
            PhotoItem item = (PhotoItem) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_DATA", item);
            if (!StringUtils.isEmpty(item.getPhotoPath())) {
                if (item.getPhotoPath().endsWith(".mp4")) {  //视频
                    openActivity(VideoActivity.class, bundle);
                } else {  //图片
                    openActivity(PhotosActivity.class, bundle);
                }
            }
        });
        // The empty layout appears when loadGallery leaves the adapter with no items.
        adapter.setEmptyView(R.layout.view_photo_gallery_empty);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initViews() {
        navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, getString(R.string.chang), getString(R.string.photo));
        //      设置点击事件
        navBar.setOnNavBarClick(v -> {
            if (v == CommonNavBar.NavBarButton.LEFT_FIRST) {   //返回
                finish();
            } else if (v == CommonNavBar.NavBarButton.LEFT_TEXT) {   //取消选择
                // Cancel toggles edit mode off, puts the back icon in place of the cancel text and
                // hides the delete button.
                adapter.setEditable(!adapter.isEditable());
                navBar.setLeftView(R.drawable.select_btn_nav_back);
                navBar.setRightText(adapter.isEditable() ? getString(R.string.all_select) : getString(R.string.chang));
                viewHolder.setVisible(R.id.iv_delete, false);
            } else if (v == CommonNavBar.NavBarButton.RIGHT_TEXT) {  //编辑||全选|编辑
                // In edit mode the right text toggles select-all. Otherwise it enters edit mode,
                // shows a cancel label on the left and reveals the delete button.
                if (adapter.isEditable()) { //选择状态
                    adapter.setAllSelected(!adapter.isAllSelected());
                } else {
                    adapter.setEditable(!adapter.isEditable());
                    navBar.setLeftText(getString(R.string.choose_cancel));
                    viewHolder.setVisible(R.id.iv_delete, true);
                }
                navBar.setRightText(adapter.isEditable() ? getString(R.string.all_select) : getString(R.string.chang));
            }
        });
        initRecycler();
        viewHolder.setOnClickListener2(R.id.iv_delete, v -> {  //删除
            adapter.deleteSelected();
            // After a delete, the list is reloaded from disk so the headers are regrouped around
            // the remaining files.
            loadGallery();
        });

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up files saved or removed while another screen was open.
        loadGallery();
    }
}
