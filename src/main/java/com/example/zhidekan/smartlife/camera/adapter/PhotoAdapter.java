/*
 * Multi-type adapter for a photo and video gallery. Items whose type is 1 are shown as date
 * headers, and all others as media thumbnails with a video marker and a checkbox for edit mode.
 * The editable and allSelected flags apply to every row. Changing either flag, or tapping a
 * checkbox, updates the PhotoItem selection and redraws the whole list with notifyDataSetChanged.
 * deleteSelected removes the files of the selected items through FileUtils.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model2.PhotoItem;

import java.util.List;

public class PhotoAdapter extends BaseDelegateMultiAdapter<PhotoItem, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    private boolean editable, allSelected;

    public PhotoAdapter() {
        // 设置 和 addItemType 添加的类型要能一一对应起来
        setMultiTypeDelegate(new BaseMultiTypeDelegate<PhotoItem>() {
            @Override
            public int getItemType(List<? extends PhotoItem> list, int i) {
                if (list.get(i).getType() == 1) {
                    return 1;
                }
                return 0;
            }
        });
        getMultiTypeDelegate().addItemType(1, R.layout.item_header_cloud_photo)
                .addItemType(0, R.layout.item_cloud_photo);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, PhotoItem entity) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_header_cloud_photo, entity.getModifyTime());
                break;
            case 0:
                ImageLoader.loadLocalImage((ImageView) baseViewHolder.getView(R.id.iv_image), entity.getPhotoPath());
                // The video marker shows only when the path ends in exactly ".mp4"; the check is
                // case-sensitive, so ".MP4" keeps the marker hidden.
                baseViewHolder.setGone(R.id.id_video_image, !entity.getPhotoPath().endsWith(".mp4"));
                // The checkbox is hidden outside edit mode, and its checked state is refreshed
                // from the model only while editing.
                baseViewHolder.setGone(R.id.cb_check, !editable);
                if (editable) {
                    ((CheckBox)baseViewHolder.getView(R.id.cb_check)).setChecked(entity.isSelected());
                }
                // Toggles the model's flag and redraws all rows, so every checkbox is bound again
                // from its PhotoItem.
                baseViewHolder.getView(R.id.cb_check).setOnClickListener(v -> {
                    entity.setSelected(!entity.isSelected());
                    notifyDataSetChanged();
                });
                break;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Deletes the file behind each selected item. The items stay in getData, and this method does
     * not redraw the list.
     */
    public void deleteSelected() {
        for (PhotoItem photoItem : getData()) {
            if (photoItem.isSelected()) {
                FileUtils.deleteFile(photoItem.getPhotoPath());
            }
        }
    }

    /**
     * Applies to every item in the data, including header items, before redrawing the list.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        for (PhotoItem photoItem : getData()) {
            photoItem.setSelected(this.allSelected);
        }
        notifyDataSetChanged();
    }
}
