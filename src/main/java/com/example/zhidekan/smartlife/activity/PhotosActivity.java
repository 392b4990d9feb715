/*
 * Shows one saved photo full screen with its date and time, and lets the user delete it or share
 * it to WeChat or QQ. initViews reads the PhotoItem extra, fills the labels and loads the image
 * into photoView. onClick routes every tap, including taps inside the share sheet that
 * showShareDialog builds. A share choice first checks that the target app is installed, then
 * shareTo wraps the photo file in a UMImage and hands it to ShareAction, whose callbacks in
 * shareListener show and hide the DialogManager loading dialog. onPause also dismisses the
 * DialogManager dialog.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.model2.PhotoItem;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class PhotosActivity extends BaseMvpActivity {

    private ImageView photoView;

    private PhotoItem photoItem;
    /**
     * Replaced by a fresh Dialog on each showShareDialog call; the sheet's WeChat, QQ and cancel
     * cases in onClick dismiss whichever one is current.
     */
    private Dialog shareDialog;
    //分享媒体平台
    private SHARE_MEDIA shareMedia;
    private DeviceInfo2 deviceInfo;

    @Override
    protected void initViews() {
        super.initViews();
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        // The photo may be absent; initViews and the delete case skip their work when photoItem is
        // null.
        photoItem = (PhotoItem) getExtra("ITEM_DATA");
        photoView = findViewById(R.id.view_pager);
        // The transition name must match the one the launching screen gives its view, otherwise
        // the shared-element animation into this view does not run.
        ViewCompat.setTransitionName(photoView, getString(R.string.shared_elements));
        viewHolder.setOnClickListener(R.id.iv_forward, this);
        viewHolder.setOnClickListener(R.id.iv_delete, this);
        viewHolder.setOnClickListener(R.id.NavBar_LeftFirst, this);

        if (photoItem != null) {
            // The last-time value is turned into a string once and fed to both DateUtils
            // formatters, giving the date for tv_date and the clock time for tv_time.
            String time = photoItem.getLastTime().toString();
            String date = DateUtils.formatDateFromMillis(time);
            String clock = DateUtils.formatTimeFromMillis(time);
            viewHolder.setText(R.id.tv_date, date);
            viewHolder.setText(R.id.tv_time, clock);
            ImageLoader.load(photoView, photoItem.getPhotoPath());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //弹出分享框
            case R.id.iv_forward:
                // Builds and shows the share sheet.
                showShareDialog();
                break;
            //删除照片
            case R.id.iv_delete:
                if (photoItem != null) {
                    // Deleting asks for confirmation first; nothing is removed unless the user
                    // taps the right-hand button.
                    DialogManager.getInstance().showConfirm(this, getResources().getString(R.string.sure_del_photo_tips)
                            , getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure), false, new DialogManager.OnDialogClickListener() {

                                @Override
                                public void onDialogClick(DialogManager.DialogButton which) {
                                    if (which == DialogManager.DialogButton.RIGHT) {
                                        // The screen closes only when FileUtils reports the file
                                        // deleted; if it reports failure the user stays on this
                                        // photo and no message is shown.
                                        if (FileUtils.deleteFile(photoItem.getPhotoPath())) {
                                            onBackPressed();
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.ll_weChat:
                // The installed check comes before sharing, so a missing WeChat gives a toast and
                // leaves the sheet open for another choice.
                if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.show(getResources().getString(R.string.uninstall_wechat));
                } else {
                    shareTo("WEIXIN");
                    shareDialog.dismiss();
                }
                break;
            case R.id.ll_qq:
                if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtils.show(getResources().getString(R.string.uninstall_qq));
                } else {
                    shareTo("QQ");
                    shareDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                shareDialog.dismiss();
                break;
            case R.id.NavBar_LeftFirst:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any DialogManager dialog, including the loading dialog shown by
        // shareListener.onStart, whenever this screen pauses, such as when the share target app
        // comes to the front.
        DialogManager.getInstance().dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * 弹出分享方式选择框
     */
    public void showShareDialog() {
        // A new Dialog is built on every call, so the listeners are attached again each time and
        // shareDialog points at the sheet now on screen.
        shareDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View myView = LayoutInflater.from(this).inflate(R.layout.select_share_type, null);
        shareDialog.setContentView(myView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) myView.getLayoutParams();
        // Width is the screen width minus 16dp, e.g. a 1080 px screen at density 3 gives 1080 - 48
        // = 1032 px; the bottom margin of 16 passed to setMargins is in pixels, not dp.
        marginLayoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16.0F);
        marginLayoutParams.setMargins(0, 0, 0, 16);
        shareDialog.findViewById(R.id.ll_weChat).setOnClickListener(this);
        shareDialog.findViewById(R.id.ll_qq).setOnClickListener(this);
        shareDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The adjusted width and margin are written back to the content view here, after the three
        // listeners are set.
        myView.setLayoutParams(marginLayoutParams);
        shareDialog.setCanceledOnTouchOutside(true);
        // Anchors the sheet to the lower edge of the screen and applies the BottomDialog animation
        // style.
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        shareDialog.show();
    }


    /**
     * 分享第三方平台
     * tips 目前只分享微信、qq
     */
    private void shareTo(String shareTo) {

        // Only "WEIXIN" and "QQ" are mapped; any other string leaves shareMedia at its previous
        // value, which is null before the first share.
        if (shareTo.equals("WEIXIN")) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (shareTo.equals("QQ")) {
            shareMedia = SHARE_MEDIA.QQ;
        }

        // The shared image is the photo file itself, while the thumbnail is the app's logo
        // resource rather than a scaled copy of the photo.
        UMImage umImage = new UMImage(this, new File(photoItem.getPhotoPath()));

        //设置缩略图
        UMImage thumb = new UMImage(this, R.mipmap.icon_logo);
        umImage.setThumb(thumb);
        // Progress of the share is reported to shareListener.
        new ShareAction(this).withMedia(umImage)
                .setPlatform(shareMedia).setCallback(shareListener).share();
    }


    /**
     * 分享监听器
     * 分享成功，隐藏弹窗
     * 分享失败，隐藏弹窗
     * 分享取消，隐藏弹窗
     * 分享开始，显示loading弹窗
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享成功，隐藏弹窗
            DialogManager.getInstance().dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享失败");
            //分享失败，隐藏弹窗
            DialogManager.getInstance().dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            //分享取消，隐藏弹窗
            DialogManager.getInstance().dismiss();
        }

        // onStart is the only callback that shows the loading dialog; each of the other three
        // dismisses it, and onError also shows a failure toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始，显示loading弹窗
            DialogManager.getInstance().show(PhotosActivity.this);
        }
    };
}
