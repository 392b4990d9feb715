/*
 * Plays one video, with a confirm-then-delete action, for the PhotoItem passed in the ITEM_DATA
 * extra. initViews binds the VideoView and the click targets, then calls initVideoPlayer. That
 * method sets the title, attaches a MediaController, shows a loader and sets the video URI; the
 * loader hides once the first frame renders. Playback pauses in onPause and restarts in onResume,
 * and both a playback error and a back press return RESULT_OK to the caller.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.view.ViewCompat;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DensityUtils;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.model2.PhotoItem;
import com.example.zhidekan.smartlife.widget.ToastUtils;

/**
 * <p>视频浏览界面</p>
 */
public class VideoActivity extends BaseMvpActivity {

    private static final String TAG = "VideoActivity";

    private VideoView videoView;
    private MediaController mediaController;
    private String localPath;
    private PhotoItem videoItem;

    @Override
    protected void initViews() {

        super.initViews();

        // The item may be null; the title is then left unset and the video URI is built from
        // localPath, which nothing sets, so the screen then closes at once.
        videoItem = (PhotoItem) getExtra("ITEM_DATA");

        videoView = (VideoView) viewHolder.getView(R.id.videoView);
        // The shared-element transition name lets an enter animation pair this video view with the
        // view of the same name on the calling screen.
        ViewCompat.setTransitionName(videoView, getString(R.string.shared_elements));
        viewHolder.setOnClickListener(R.id.iv_forward, this);
        viewHolder.setOnClickListener(R.id.iv_delete, this);
        viewHolder.getView(R.id.NavBar_LeftFirst).setOnClickListener(v -> onBackPressed());

        initVideoPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, including the error and missing-path exits in
        // initVideoPlayer, so the caller gets OK whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_forward:
                break;
            case R.id.iv_delete:
                DialogManager.getInstance().showDialog(VideoActivity.this,
                        getResources().getString(R.string.sure_del_video_tips),
                        getResources().getString(R.string.setting_sign_out_cancel),
                        getResources().getString(R.string.setting_sign_out_sure),
                        false,
                        (dialogButton) -> {
                            // Only the RIGHT button deletes, and it uses the item's photo path as
                            // the file to remove.
                            if (dialogButton == DialogManager.DialogButton.RIGHT) {
                                deleteVideo(videoItem.getPhotoPath());
                            }
                        });
                break;
        }
    }

    private void deleteVideo(String saveName) {

        // On success the result is set and the screen closes; on failure the screen stays open
        // with an error toast.
        if (FileUtils.deleteFile(saveName)) {
            ToastUtils.showToast(getString(R.string.delete_success));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(getString(R.string.delete_tips));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first show and after every pause, so playback starts or resumes here, and
        // the screen is kept awake while the video is visible.
        videoView.start();
        videoView.setKeepScreenOn(true);
    }

    protected void initVideoPlayer() {

        if (videoItem != null) {
            viewHolder.setText(R.id.NavBar_Title, videoItem.getPhotoName());
        }

        viewHolder.setVisible(R.id.iv_delete, localPath == null);

        mediaController = new MediaController(VideoActivity.this);
        videoView.post(() -> {
            // The work is posted so that getTop is read after layout. The bottom padding is the
            // video's top minus the status bar height; for example, a top of 300 px with a 72 px
            // status bar gives 228 px.
            mediaController.setPadding(0, 0, 0, videoView.getTop() - DensityUtils.getStatusBarHeight(VideoActivity.this));
            mediaController.setBackgroundResource(R.color.transparent);
        });
        videoView.setMediaController(mediaController);

        showLoading();


        // The info listener is installed once the player is prepared, and at render start the
        // background is cleared to colour 0, which is transparent.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoView.setBackgroundColor(0);
                // Before API 29 the loader hides 1200 ms after the first frame rather than at
                // once.
                if (29 > Build.VERSION.SDK_INT) {
                    videoView.postDelayed(() -> hideLoading(), 1200);
                } else {
                    hideLoading();
                }
            }
            return true;
        }));


        String path = videoItem == null ? localPath : videoItem.getPhotoPath();
        if (path == null) {
            // Finishing here skips onPause, which would otherwise hide the loader shown above.
            hideLoading();
            onBackPressed();
            return;
        }
        videoView.setVideoURI(Uri.parse(path));

        // Any playback error closes the screen through onBackPressed, and returning true marks the
        // error as handled.
        videoView.setOnErrorListener((mp, what, extra) -> {

            onBackPressed();
            return true;
        });
    }

    private void deleteVideoById(long videoId) {

        if (0 == videoId) {
            return;
        }
        Uri deleteUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        int delete = getContentResolver().delete(deleteUri, MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(videoId)});
        if (-1 != delete) {
            ToastUtils.showToast( getString(R.string.delete_success));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast( getString(R.string.delete_tips));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
