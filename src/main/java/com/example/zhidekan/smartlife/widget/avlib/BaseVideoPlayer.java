/*
 * Wraps a VideoPlayView inside a RelativeLayout and drives it for RTMP, P2P live and P2P TF-card
 * playback, tracking playing, loading and recording state in its own flags. The library reports
 * back through the OnVideoViewListener callbacks. onLoading starts a loading timeout and shows
 * loadView, onHideLoading cancels it and calls the subclass's playing hook, and onVideoMessage
 * handles finished screenshots and playback progress. startRecording begins a clip limited by a
 * countdown, and stopRecording deletes clips of five seconds or less. Subclasses supply the UI
 * reactions through the abstract hooks and must be created with an Activity context.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.callback2.ValueCallback2;
import com.example.zhidekan.smartlife.file.DensityUtils;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import java.io.File;

public abstract class BaseVideoPlayer extends RelativeLayout implements OnVideoViewListener {
    private static final String TAG = "BaseVideoPlayer";

    /**
     * This flag is set by the play, pause and stop methods here, while getIsPlaying asks
     * videoPlayView directly, so the two values can differ.
     */
    protected boolean isPlaying;
    public VideoPlayView videoPlayView;
    /**
     * init casts the given Context to Activity, so this view must be created from an Activity;
     * window flags, orientation changes and broadcasts all go through it.
     */
    protected Activity context;
    protected VideoInfo playVideo;
    protected DeviceVideo deviceVideo;

    /**
     * Subclasses set this view, and every use checks for null first, so a player without a loading
     * UI still works.
     */
    protected View loadView;
    private long SECOND = 1000;
    /**
     * Here 20 * 1000 ms gives 20 seconds; if onHideLoading has not arrived by then,
     * loadingCountDown.onFinish reports videoError(0).
     */
    private long LOADING_TIME = 20 * SECOND;
    protected boolean isLoading = false;
    /**
     * Guards onHideLoading so playing() runs once per loading cycle; onLoading resets it to false.
     */
    private boolean isHideLoading;
    private String imagePath;
    private String videoPath;
    //正在重连
    private boolean isRetry = false;
    //录像录制时间
    private long RECORDING_TIME = 300 * SECOND;
    /**
     * Whole seconds recorded so far, written by recordCountDown on each tick and read by
     * stopRecording to reject short clips; startRecording resets it to 0.
     */
    private long duration = 0;
    public boolean isRecording = false;
    private ImageView screenIv;
    private ResultCallback<String> recordCallBack;


    private boolean screenshotIsUpload = true;

    /**
     * Ticks once per second for LOADING_TIME and is started only by onLoading.
     */
    private CountDownTimer loadingCountDown = new CountDownTimer(LOADING_TIME, SECOND) {

        @Override
        public void onTick(long l) {

            // l is the time left in milliseconds, so LOADING_TIME - l is the time elapsed. For
            // example, at l = 16,500 the elapsed time is 3,500 ms, which is past 3 seconds, so a
            // running recording is stopped.
            if (LOADING_TIME - l > 3 * SECOND && isRecording) {
                stopRecording();
            }

            if (context == null || context.isFinishing()) {
                cancelLoadingCountDown();
            }
            // The RTMP retry replays playVideo with isLive false and fires only on ticks whose
            // remaining-millisecond value is divisible by 5.
            if (isRetry && (l % 5) == 0 && videoPlayView.getAgreementType() == MediaControl.AgreementType.RTMP) {
                firstPlayVideo(playVideo, false);
            }
        }

        @Override
        public void onFinish() {
            // The flags are cleared and the loading UI hidden before the subclass gets
            // videoError(0), so it sees a state that is no longer loading.
            isLoading = false;
            isRetry = false;
            cancelLoadingCountDown();
            videoError(0);
            isPlaying = false;

        }
    };
    protected boolean isScream = false;
    /**
     * Runs for RECORDING_TIME (300 s). Each tick passes the elapsed seconds to
     * recordCallBack.onFailure, and onFinish stops the recording, which caps a clip at five
     * minutes.
     */
    private CountDownTimer recordCountDown = new CountDownTimer(RECORDING_TIME, SECOND) {

        @Override
        public void onTick(long l) {
            if (context == null || context.isFinishing()) {
                recordCountDown.cancel();
            }
            // For example, l = 287,000 gives (300,000 - 287,000) / 1000 = 13 seconds.
            duration = (RECORDING_TIME - l) / SECOND;
            recordCallBack.onFailure((int) duration);
        }

        @Override
        public void onFinish() {
            stopRecording();
        }
    };

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end up here. The player view is added as a child and this instance
     * becomes its listener, so library events reach onLoading, onHideLoading, onPlayComplete and
     * onVideoMessage.
     */
    private void init(Context context) {
        this.context = (Activity) context;
        videoPlayView = new VideoPlayView(context);
        videoPlayView.setOpaque(false);
        addView(videoPlayView);
        videoPlayView.setOnVideoPlayViewListener(this);
    }

    /**
     * Over 300 ms the thumbnail shrinks toward its centre while sliding 5 dp right and down to 75
     * dp above this layout's bottom, and then it is set to GONE.
     */
    private void screenshotAnimation(final ImageView view) {

        Animation animationScale = new ScaleAnimation(
                1.0f, 0.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationScale.setDuration(300);
        animationScale.setFillAfter(false);

        Animation animationTranslate = new TranslateAnimation(
                0.0f, DensityUtils.dipToPx(ProjectContext.instance, 5.f),
                0.0f, this.getHeight() - DensityUtils.dipToPx(ProjectContext.instance, 75.f));
        animationTranslate.setDuration(300);

        AnimationSet smallAnimationSet = new AnimationSet(false);
        smallAnimationSet.addAnimation(animationScale);
        smallAnimationSet.setFillAfter(false);
        smallAnimationSet.addAnimation(animationTranslate);

        smallAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        view.startAnimation(smallAnimationSet);

    }

    /**
     * Decodes imagePath at half width and height (inSampleSize 2, a quarter of the pixels) to keep
     * the thumbnail's memory use small.
     */
    private void setImageAnimation() {
        if (null != screenIv) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
            screenIv.setImageBitmap(bitmap);
            screenIv.setVisibility(View.VISIBLE);
            screenshotAnimation(screenIv);
        }
    }

    /**
     * 视频播放开始
     * 开始播放时关闭LoadingUI
     */
    @Override
    public void onHideLoading() {

        // Only the first call after onLoading does any work, so repeated start events do not call
        // playing() again.
        if (!isHideLoading) {
            isHideLoading = true;
            playing();
            cancelLoadingCountDown();
        }

    }

    protected abstract void playing();

    /**
     * Clears isLoading even when no timer is running, so the next onLoading can always start a new
     * cycle.
     */
    protected void cancelLoadingCountDown() {
        isLoading = false;
        if (loadingCountDown != null)
            loadingCountDown.cancel();
        if (loadView != null && loadView.getVisibility() == View.VISIBLE)
            loadView.setVisibility(View.GONE);
    }

    /**
     * 正在加载loading
     */
    @Override
    public void onLoading() {

        // Calls made while a cycle is active are ignored, so the timer is not restarted and the
        // timeout counts from the first call.
        if (!isLoading) {
            isLoading = true;
            isHideLoading = false;
            loadingCountDown.start();
            if (loadView != null && loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void changePlayPosition(int time) {
        // Shows loading before seeking so the 20-second timeout also covers the seek.
        onLoading();
        videoPlayView.changePlayPosition(time);
    }

    @Override
    public void onPlayComplete() {
        isPlaying = false;
        // The recording is closed through stopRecording before the view stops playback.
        if (isRecording) {
            stopRecording();
        }
        videoPlayView.playVideoStop();
    }

    /**
     * 视频录制
     *
     * @param videoPath
     */
    public void startRecording(String videoPath, ResultCallback<String> callback) {
        // The callback is stored before any check so every failure can be reported;
        // recordCountDown and stopRecording also use it later.
        this.recordCallBack = callback;
        if (TextUtils.isEmpty(videoPath)) {
            recordCallBack.onFailureDetail(0, getResources().getString(R.string.record_fail));
            return;
        }
        duration = 0;
        this.videoPath = videoPath;
        // Checks the library's own playing state rather than the isPlaying flag.
        if (!videoPlayView.isPlaying()) {
            recordCallBack.onFailureDetail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoNotStart));
            return;
        }
        videoPlayView.playRecordVideoOnOff(true, videoPath);
        // Starting again while already recording cancels the old countdown, so the five-minute
        // limit counts from the new start.
        if (isRecording) {
            recordCountDown.cancel();
        }
        isRecording = true;
        recordCountDown.start();

    }

    public void changeScreamStatus() {
        if (isScream) {
            showPortraitScreen();
        } else {
            showLandscapeFullScreen();
        }
    }

    //配置屏幕旋转模式
    protected void showLandscapeFullScreen() {
        WindowManager.LayoutParams attr = context.getWindow().getAttributes();
        // The bitwise OR adds fullscreen and keeps the other window flags; SENSOR_LANDSCAPE lets
        // either landscape direction be used.
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setAttributes(attr);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        isScream = true;
        videoPlayView.invalidate();
    }

    protected void showPortraitScreen() {
        WindowManager.LayoutParams attr = context.getWindow().getAttributes();
        // The AND with the inverted mask clears only the fullscreen bit.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setAttributes(attr);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isScream = false;
        videoPlayView.invalidate();
    }


    public boolean isScream() {
        return isScream;
    }

    public void stopRecording() {
        isRecording = false;
        recordCountDown.cancel();
        // The recorder is switched off before the file is measured or deleted. With duration <= 5,
        // a clip stopped at 5 seconds is deleted and reported as too short, while one at 6 seconds
        // is kept.
        videoPlayView.playRecordVideoOnOff(false, videoPath);
        if (duration <= 5) {
            FileUtils.deleteRecursively(new File(videoPath));
            recordCallBack.onFailureDetail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoToShort));
            return;
        }
        long fileTotalSize = FileUtils.getFileSize(videoPath);
        // A size of 0 means nothing was written. Otherwise a media scanner broadcast lets other
        // apps see the new video.
        if (fileTotalSize > 0) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
            recordCallBack.success(ProjectContext.instance.getString(R.string.VideoPlayer_VideoAlreadySave));
        } else {
            recordCallBack.onFailureDetail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoAlreadySaveFail));
        }
    }

    public void setZoom(boolean isZoom) {
        videoPlayView.setZoom(isZoom);
    }

    /**
     * 更新播放进度条参数
     *
     * @param progress
     */
    protected abstract void videoSetProgress(PlaybackProgress progress);

    protected abstract void videoError(int code);

    /**
     * 视频停止播放
     */
    public void onVideoStop() {
        // Recording and the loading cycle are ended before playback stops, so the timeout cannot
        // later fire videoError.
        isPlaying = false;
        if (isRecording) {
            stopRecording();
        }
        if (isLoading) {
            cancelLoadingCountDown();
        }
        videoPlayView.playVideoStop();
    }

    /**
     * 截屏
     *
     * @param imgView
     */
    public void screenshot(ImageView imgView, String path, boolean isUpload) {
        // The upload flag is stored even when the screenshot is rejected below. An empty path
        // returns without a toast.
        screenshotIsUpload = isUpload;
        if (!videoPlayView.isPlaying()) {
            ToastUtils.show(getResources().getString(R.string.no_play_screen));
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // imagePath and screenIv are kept for onVideoMessage, which scans and animates the file
        // when the library reports the screenshot is done; a later call overwrites both.
        imagePath = path;
        videoPlayView.playVideoScreenshot(path);
        screenIv = imgView;
    }

    public void setVideoInfo(VideoInfo video) {
        playVideo = video;
    }


    /**
     * 视频开始播放
     */
    public void firstPlayVideo(VideoInfo video, boolean isLive) {
        this.isPlaying = true;
        this.playVideo = video;
        // Live plays get a new image path from FileUtils. Other plays, including RTMP retries,
        // pass an empty string, so onVideoMessage skips its screenshot step until screenshot()
        // sets a path.
        imagePath = isLive ? FileUtils.createImagePath() : "";
        videoPlayView.playVideoByRTMP(video.getUrl(), video.getPlayType(), imagePath);
    }

    public void playVideoByP2P(DeviceVideo deviceVideo, boolean isMain, boolean isOpenSub) {
        this.isPlaying = true;
        this.deviceVideo = deviceVideo;
        // StreamType.getLiveStream(isMain) chooses the stream; the overload below always passes
        // false.
        videoPlayView.playVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(), deviceVideo.getLinkHandler(), deviceVideo.getChanel(), StreamType.getLiveStream(isMain));
    }

    public void playVideoByP2P(DeviceVideo deviceVideo) {
        this.isPlaying = true;
        this.deviceVideo = deviceVideo;
        videoPlayView.playVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(), deviceVideo.getLinkHandler(), deviceVideo.getChanel(), StreamType.getLiveStream(false));
        LogUtils2.log("\u64ad\u653e\u7684\u89c6\u9891\u901a\u9053 \uff1a" + deviceVideo.getChanel());


    }

    /**
     * Toggles pause and passes the new paused state to the callback: true when it has just paused,
     * false when playback has resumed.
     */
    public void onReplayPauseChange(ValueCallback2<Boolean> callback) {
        if (videoPlayView.isPause()) {
            onVideoContinuePlay();
            callback.onReceiveValue(false);
        } else {
            onVideoPause();
            callback.onReceiveValue(true);
        }
    }

    protected abstract void uploadImage(String id, String path);

    public void onVideoPause() {
        isPlaying = false;
        // Pausing playback also stops any recording, so a clip never spans a pause.
        videoPlayView.playVideoPause();
        if (isRecording) {
            stopRecording();
        }
    }

    public void onVideoContinuePlay() {
        isPlaying = true;
        videoPlayView.playVideoContinue();
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImage() {
        return videoPlayView.getBitmap();
    }

    public boolean getIsPlaying() {
        return videoPlayView.isPlaying();
    }

    public boolean getIsPause() {
        return videoPlayView.isPause();
    }

    @Override
    public void onVideoMessage(EventMessage msg) {
        switch (msg.getMessageCode()) {
            // 截图完成
            case 4117:
                if (StringUtils.isEmpty(imagePath)) {
                    break;
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(imagePath))));

                // A screenshot that finishes after pause or stop is still scanned but not
                // animated.
                if (isPlaying) {
                    setImageAnimation();
                }
                break;
            // 回放进度
            case 330:
                // The event object is cast to PlaybackProgress and passed to the subclass.
                videoSetProgress((PlaybackProgress) msg.getObject());
                break;
        }
    }

    public MediaControl.PlayType getPlayType() {
        return videoPlayView.getVideoType();
    }

    public void reset() {
        videoPlayView.resetZoom();
    }

    /**
     * 播放TF卡文件流
     *
     * @param tfVideoInfo
     * @param isPlay
     */
    public void playTFVideoByP2P(DeviceVideo tfVideoInfo, boolean isPlay) {


        this.isPlaying = true;
        this.deviceVideo = tfVideoInfo;
        // A stop control is sent for the device before the new file request, which ends any TF
        // transfer already running.
        videoPlayView.playTFVideoCtr(deviceVideo.getDeviceUUID(), TFRemoteFileCtrl.stop());
        videoPlayView.playTFVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(),
                deviceVideo.getLinkHandler(),
                deviceVideo.getChanel(),
                deviceVideo.getFileName(),
                isPlay);

    }

    public void pauseP2P(String deviceUUID) {
        // Only the local flag changes here; pausing and resuming go through tfVideoCtrl using the
        // device UUID.
        isPlaying = false;
        tfVideoCtrl(deviceUUID, TFRemoteFileCtrl.pause());
    }

    public void continuePlayP2P(String deviceUUID) {
        isPlaying = true;
        tfVideoCtrl(deviceUUID, TFRemoteFileCtrl.resume());
    }

    /**
     * P2P文件通道传输
     *
     * @param deviceUUID
     * @param ctrl
     */
    public void tfVideoCtrl(String deviceUUID, TFRemoteFileCtrl ctrl) {
        videoPlayView.playTFVideoCtr(deviceUUID, ctrl);
    }
}
