/*
 * Wraps the base video player in a touch-driven control layer for live, TF card and cloud playback
 * of a device. initView inflates the controls, wires button clicks to onClick, and feeds touches
 * on the video view to a GestureDetector that either toggles the controls or turns straight flings
 * into cloudTerraceCtrl codes. Player events reach this class from the base class through
 * onVideoMessage, playing, onLoading and onPlayComplete. These update the overlays and are
 * forwarded to a single VideoPlayerCallback. playerType, set through setPlayType, picks the mute
 * path and which events and labels apply, and one Handler times both the auto-hide of the controls
 * and the stop code sent after a swipe.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.widget.VideoPlayView;
import com.galsania.util.LogUtils;

/**
 * Serves as the click listener for the control buttons and as a seek bar listener, though nothing
 * in this class registers it on a seek bar.
 */
public class VideoPlayer extends BaseVideoPlayer implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "VideoPlayer";

    /**
     * Minimum travel in pixels along one axis, and the maximum drift allowed on the other, for a
     * fling to count as a straight swipe.
     */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Delay before ctrlDismiss hides the controls after showCtrl(true).
     */
    private static final int ctrlDismissTime = 3000; // ms

    /**
     * Delay after a finger lifts before ControlDismise2 sends the -1 code.
     */
    private static final int control2DismiseTime = 500; // ms

    private String CameraType;

    private Context mContext;

    /**
     * Current visibility of the controls; gestures invert it through showCtrl(!isShow).
     */
    private boolean isShow;

    private VideoPlayerCallback videoPlayerListener;

    private String imageUrl;

    private PlayerType playerType;

    //控制层
    public ViewHolder viewHolder;

    /**
     * Set after startRecord begins, and cleared by stopRecord or by the success and
     * detailed-failure callbacks of the recording.
     */
    private boolean isRecording = false;

    /**
     * Starts muted; radio_button_0 flips it, and changeScreen copies it onto that button after
     * each screen switch.
     */
    private boolean isMute = true;

    private TextView mMTvQuality;

    /**
     * Set by a fling while zoomed so that the next onDown leaves the controls as they are; onDown
     * clears it again each time.
     */
    private boolean isMove;

    private View.OnTouchListener mTouchListener;

    private GestureDetector mGestureDetector;

    private CheckDevicePwdListener checkDevicePwdListener;

    /**
     * Password passed to p2pSetMute when the mute button is pressed; setDevicePwd replaces it.
     */
    public String devicePwd = "123456";

    /**
     * Quality index shown by tv_quality; setVideoQuality explains which label each value gets.
     */
    private int videoQuality = 1;

    /**
     * Each of the three constructors lets the superclass build first and then calls initView, so
     * the inflated controls exist however the view is created.
     */
    public VideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Created at construction and bound to the constructing thread's Looper; it runs both the
     * auto-hide and the delayed stop Runnable.
     */
    private Handler handler = new Handler();


    /**
     * Inflates the control layout into this view, takes the loading and quality views, and routes
     * the listed button clicks to onClick. The other touch and span wiring follows below.
     */
    private void initView(Context context) {
        mContext = context;
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.layout_video_player, this);
        loadView = viewHolder.getView(R.id.VideoPlayer_Loading);
        mMTvQuality = (TextView) viewHolder.getView(R.id.tv_quality);
        viewHolder.setDrawableTop(R.id.radio_button_2, getResources().getDrawable(R.drawable.selector_cam_op_speak_full));
        viewHolder.setOnClickListener2(R.id.tv_quality, this);
        viewHolder.setOnClickListener2(R.id.radio_button_0, this);
        viewHolder.setOnClickListener2(R.id.radio_button_1, this);
        viewHolder.setOnClickListener2(R.id.radio_button_2, this);
        viewHolder.setOnClickListener2(R.id.radio_button_3, this);
        viewHolder.setOnClickListener2(R.id.radio_button_4, this);
        viewHolder.setOnClickListener2(R.id.iv_play_button, this);
        viewHolder.setOnClickListener2(R.id.VideoPlayer_Error_Retry, this);
        // The detector does two jobs: taps toggle the controls, and straight flings become
        // cloudTerraceCtrl codes while playing and unzoomed.
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Unzoomed, every down toggles the controls; zoomed, the toggle is skipped once
                // after a fling has set isMove.
                if (!videoPlayView.getZoomState()) {
                    showCtrl(!isShow);
                } else {
                    if (!isMove) {
                        showCtrl(!isShow);
                    }
                }
                isMove = false;
                // onCustomTouchEvent ignores the return value and feeds every event to the
                // detector anyway, so flings are still detected.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings do nothing unless playing; while zoomed they only mark isMove so the pan
                // does not toggle the controls.
                if (getIsPlaying()) {
                    if (!videoPlayView.getZoomState()) {
                        // Left fling gives 3, right 2, up 1, down 0; e.g. x from 500 to 350 with y
                        // drift 20 gives 150 > 100 and 20 < 100, so code 3. Diagonal swipes match
                        // no branch.
                        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(3);
                            }
                        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(2);
                            }
                        } else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(1);
                            }
                        } else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(0);
                            }
                        }
                    } else {
                        isMove = true;
                    }
                }
                return false;
            }
        });

        // All raw touches on the video view pass through here instead of a plain click handler.
        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onCustomTouchEvent(MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Each finger lift schedules the -1 code, so a turn started by a fling is followed
                // by a stop half a second later.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopTurning();
                }
            }

            @Override
            public void onViewClick() {

            }
        });

        // Makes the last two characters of the camera-closed message a clickable link that is
        // reported to the listener like a button click.
        String tips = mContext.getString(R.string.camera_is_closed);
        SpannableString spannableString = new SpannableString(tips);
        ClickSpan clickSpan = new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToClick(v);
            }
        });
        // Span covers the final two characters; for a 20-character string that is indices 18 to
        // 20, and a string shorter than two would make setSpan throw.
        spannableString.setSpan(clickSpan, tips.length() - 2, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setText(R.id.tv_dormancy, spannableString);
        TextView tvDormancy = (TextView) viewHolder.getView(R.id.tv_dormancy);
        // Without LinkMovementMethod, the TextView would not send touches to the ClickableSpan, so
        // the link would never fire.
        tvDormancy.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /**
     * Reports the dormancy link click through the same onVideoPlayerClick path that onClick uses.
     */
    private void onToClick(View view) {
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlayerClick(view);
        }
    }

    /**
     * Error codes raised by the base player go straight to the listener; nothing is shown here.
     */
    @Override
    protected void videoError(int error) {
        if (videoPlayerListener != null) {
            videoPlayerListener.videoError(error);
        }
    }

    /**
     * ClickableSpan that delegates to a View.OnClickListener so a lambda-style listener can sit on
     * text.
     */
    static class ClickSpan extends ClickableSpan {

        private final View.OnClickListener clickListener;

        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super keeps the underline but leaves out the default link
            // colouring.
            ds.setUnderlineText(true);
        }

    }

    /**
     * Cloud alarm and cloud playback mute the view directly; live, TF video and an unset type go
     * through the P2P call with the device password.
     */
    public void setMute(boolean isMute, String pwd) {
        this.isMute = isMute;
        if (playerType == PlayerType.CLOUD_ALARM || playerType == PlayerType.CLOUD_PLAYBACK) {
            videoPlayView.setMute(isMute);
        } else {
            videoPlayView.p2pSetMute(isMute, pwd);
        }
        setMuteStatus(isMute);
    }

    /**
     * Only records the flag and tells the listener; it does not change any audio output itself.
     */
    public void setMuteStatus(boolean isMute) {
        this.isMute = isMute;
        if (videoPlayerListener != null) {
            videoPlayerListener.onAudioStatus(isMute);
        }
    }

    /**
     * Same bookkeeping, but the audio switch goes through the MediaControl singleton for the given
     * protocol type.
     */
    public void setMute(boolean isMute, MediaControl.AgreementType agreementType) {
        this.isMute = isMute;
        setMuteStatus(isMute);
        MediaControl.getInstance().setMuteCtrl(isMute, agreementType);
    }

    /**
     * 0 shows the video_sd label, 1 video_hd, and any other value, e.g. 2 or -1, video_shd.
     */
    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        mMTvQuality.setText(videoQuality == 0 ? context.getString(R.string.video_sd) : videoQuality == 1 ? context.getString(R.string.video_hd) : context.getString(R.string.video_shd));
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    /**
     * Screenshot uploads from the base class are handed to the listener to perform.
     */
    @Override
    protected void uploadImage(String path, String urlStr) {
        if (videoPlayerListener != null) {
            videoPlayerListener.uploadImage(path, urlStr);
        }
    }

    public void setVideoPlayerListener(VideoPlayerCallback videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    /**
     * Playback progress from the base class is only forwarded; this view keeps no progress state.
     */
    @Override
    protected void videoSetProgress(PlaybackProgress progress) {
        if (videoPlayerListener != null) {
            videoPlayerListener.updateProgress(progress);
        }
    }

    /**
     * Seeks the base player to the given position.
     */
    public void changeProgress(int progress) {
        changePlayPosition(progress);
    }

    /**
     * True only between the start and end of a user drag on a seek bar.
     */
    private boolean isSeekBar = false;

    public boolean getIsSeekBar() {
        return isSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek happens once, on release, using the bar's final value, and only then is the drag
        // flag cleared.
        int progress = seekBar.getProgress();
        changeProgress(progress);
        isSeekBar = false;
    }

    /**
     * Base class handling runs first; the codes below add forwarding, and any other code is
     * ignored here.
     */
    @Override
    public void onVideoMessage(EventMessage msg) {
        super.onVideoMessage(msg);
        LogUtils.debug("video_EventMessage-----onVideoMessage"+msg.getMessageCode());
        switch (msg.getMessageCode()) {
            // Handled only in LIVE mode, where the message object is cast to FPSInfo and both
            // frame rates go to the listener.
            case 12305:
                if (playerType == PlayerType.LIVE) {
                    FPSInfo fpsInfo = (FPSInfo) msg.getObject();
                    int orginFps = fpsInfo.getOrginFps();
                    int currentFps = fpsInfo.getCurrentFps();
                    if (videoPlayerListener != null ) {
                        videoPlayerListener.videoFpsInfo(orginFps, currentFps);
                    }
                }
                break;
            // One-shot: the password listener is notified once and then dropped, so a later 12294
            // does nothing until a new one is set.
            case 12294:
                if (checkDevicePwdListener != null) {
                    checkDevicePwdListener.onPwdChecked();
                    checkDevicePwdListener = null;
                }
                break;
            // Only for LIVE or TF video and only when the message's device id equals the current
            // device's UUID; it cancels the loading countdown before reporting.
            case 8201:
                if (playerType == PlayerType.LIVE || playerType == PlayerType.TF_VIDEO) {
                    if (msg.getDeviceId().equals(deviceVideo.getDeviceUUID())) {
                        cancelLoadingCountDown();
                        if (videoPlayerListener != null) {
                            videoPlayerListener.videoError(8201);
                        }
                    }
                }
                break;
            // Forwarded to the listener's onPlayComplete; the local onPlayComplete is a separate
            // path.
            case 13:
                if (videoPlayerListener != null) {
                    videoPlayerListener.onPlayComplete();
                }
                break;
            case 12306:
                if (videoPlayerListener != null) {
                    videoPlayerListener.videoError(12306);
                }
                break;
        }
    }

    /**
     * Reports the inherited isScream flag.
     */
    public boolean isFullScream() {
        return isScream;
    }

    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private boolean mIsTalk = false;

    public void setIsTalk(boolean isTalk) {
        this.mIsTalk = isTalk;
    }

    public boolean isIsTalk() {
        return mIsTalk;
    }

    /**
     * 全屏截屏保存
     */
    public void screenshot(boolean upload) {
        // A null head view makes the new file path become imageUrl.
        screenshot(null, upload);
    }


    public void setBgImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /*
    设置播放类型
     */
    public void setPlayType(PlayerType playerType) {
        // Must be set before playback, since mute, messages, labels and TF setters all branch on
        // it, and an unset type follows the non-cloud paths.
        this.playerType = playerType;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * 反向控制控制显示
     */
    public void showCtrl(boolean isShow) {
        // Shortcut that starts or cancels the same auto-hide timer as the two-argument form.
        showCtrl(isShow, false);
    }

    /**
     * true chooses the see-help text and false the offline-helper text; either way the retry view
     * is shown.
     */
    public void showErrorLayout(String tips, boolean showHelp) {
        showErrorLayout(tips, mContext.getString(showHelp ? R.string.see_help : R.string.offline_helper));
    }

    /**
     * An empty help string hides the retry view, and empty tips keep the previous tip text. The
     * quality label and spinner are hidden.
     */
    public void showErrorLayout(String tips, String showHelp) {
        viewHolder.setVisible(R.id.tv_quality, false);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, true);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Retry, !TextUtils.isEmpty(showHelp));
        loadView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(tips)) {
            viewHolder.setText(R.id.VideoPlayer_Error_Tips, tips);
        }
        if (!TextUtils.isEmpty(showHelp)) {
            viewHolder.setText(R.id.VideoPlayer_Error_Retry, showHelp);
        }
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Shows or hides the ll_is_open layout; setloadViewVis hides it while loading.
     */
    public void isOpen(boolean isOpen) {
        viewHolder.setVisible(R.id.ll_is_open, isOpen);
    }

    /**
     * 全屏控制界面
     *
     * @param isShow true：显示 false：隐藏
     */
    public void showCtrl(boolean isShow, boolean showLandscape) {
        // The full-screen panel shows only when both full screen and isShow hold; the play button
        // is touched only for CLOUD_ALARM when not loading. The pending hide is always cancelled
        // first, so each show restarts the 3000 ms timer and a hide leaves none pending.
        this.isShow = isShow;
        viewHolder.setVisible(R.id.ll_full_opera, isScream && isShow);
        if (playerType == PlayerType.CLOUD_ALARM && !isLoading) {
            viewHolder.setVisible(R.id.iv_play_button, isShow);
        }
        handler.removeCallbacks(ctrlDismiss);
        if (isShow) {
            handler.postDelayed(ctrlDismiss, ctrlDismissTime);
        }
    }

    /**
     * A fresh path is made for every shot, and the success toast is shown as soon as the base call
     * returns.
     */
    public void screenshot(ImageView headView, boolean upload) {
        String path = FileUtils.createImagePath();
        if (headView == null) {
            imageUrl = path;
        }
        screenshot(headView, path, upload);
        ToastUtils.showToast(context.getString(R.string.pic_save_success));
    }

    /**
     * Hides the quality label and any error layout so a retry starts from the loading state, then
     * notifies the listener.
     */
    @Override
    public void onLoading() {
        super.onLoading();
        viewHolder.setVisible(R.id.tv_quality, false);
        if (viewHolder.getView(R.id.VideoPlayer_Error_Layout).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onLoading();
        }
    }

    /**
     * 开始播放时调用
     */
    @Override
    protected void playing() {
        // The quality label reappears only for LIVE; the error layout and spinner are cleared
        // after the listener is told.
        if (playerType == PlayerType.LIVE) {
            viewHolder.setVisible(R.id.tv_quality, true);
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onPlaying();
        }
        if (viewHolder.getView(R.id.VideoPlayer_Error_Layout).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
        }
        if (loadView.getVisibility() == VISIBLE) {
            loadView.setVisibility(GONE);
        }
    }

    /**
     * 播放完当前视频时调用
     */
    @Override
    public void onPlayComplete() {
        // A cloud alarm clip leaves full screen when it ends, and any recording in progress is
        // stopped.
        super.onPlayComplete();
        if (playerType == PlayerType.CLOUD_ALARM) {
            stopView(true);
        }
        if (isRecording()) {
            stopRecord();
        }
    }

    /**
     * 全屏or竖屏
     */
    private void stopView(boolean isComplete) {
        // Leaves full screen only if currently in it, by going through changeScreen.
        if (isScream) {
            changeScreen();
        }
    }

    /**
     * Controls are shown once P2P playback is started.
     */
    @Override
    public void playVideoByP2P(DeviceVideo deviceVideo, boolean isTalk, boolean isMute) {
        super.playVideoByP2P(deviceVideo, isTalk, isMute);
        showCtrl(true, true);
    }

    @Override
    public void continuePlayP2P(String devicePwd) {
        super.continuePlayP2P(devicePwd);
    }

    @Override
    public void pauseP2P(String devicePwd) {
        super.pauseP2P(devicePwd);
    }

    /**
     * The listener sees every click first. Only mute, screenshot and screen switch are handled
     * here, so the rest only reach the listener.
     */
    @Override
    public void onClick(View v) {
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlayerClick(v);
        }
        int id = v.getId();
        if (R.id.radio_button_0 == id) {
            setMute(!isMute, devicePwd);
        } else if (R.id.radio_button_1 == id) {
            screenshot(false);
        } else if (R.id.radio_button_4 == id) {
            changeScreen();
        }
    }

    /**
     * 显示or隐藏竖屏
     */
    public void changeScreen() {
        // Either direction shows the controls. After the switch the mute button is synced to
        // isMute and the listener gets the new mode; reset runs only when isScream ends false.
        if (isScream) {
            showPortraitScreen();//竖屏
            showCtrl(true);
        } else {
            showLandscapeFullScreen();//横屏全屏
            showCtrl(true);
        }
        viewHolder.setChecked2(R.id.radio_button_0, !isMute);
        if (videoPlayerListener != null) {
            videoPlayerListener.changeScream(isScream);
        }
        if (!isScream) {
            reset();//回归初始
        }
    }

    /**
     * The callback reports through recordCallBack: 1 with an empty message at start, 2 with the
     * response on success, and the given code and message on a detailed failure.
     */
    public void startRecord() {
        startRecording(FileUtils.createVideoPath(), new ResultCallback<String>() {
            @Override
            public void success(String response) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked2(R.id.radio_button_3, false);
                if (videoPlayerListener != null) {
                    videoPlayerListener.recordCallBack(2, response);
                }
            }

            @Override
            public void onFailure(int time) {
                viewHolder.setVisible(R.id.ll_record, true);
                viewHolder.setChecked2(R.id.radio_button_3, true);
                // onFailure serves as a per-second tick here: odd seconds show the red dot and
                // even ones the clear one, e.g. time 5 shows red and the duration of 5000 ms.
                viewHolder.setCompoundDrawablesRes(R.id.VideoPlayer_RecordTime, (time % 2 != 0) ? R.drawable.shape_circle_red : R.drawable.shape_circle_transparent, 0, 0, 0);
                viewHolder.setText(R.id.VideoPlayer_RecordTime, DateUtils.formatDuration((long) (time * 1000)));
            }

            @Override
            public void onFailureDetail(int code, String msg) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked2(R.id.radio_button_3, false);
                if (videoPlayerListener != null) {
                    videoPlayerListener.recordCallBack(code, msg);
                }
            }
        });

        // The flag and the start report come after startRecording returns.
        isRecording = true;
        if (videoPlayerListener != null) {
            videoPlayerListener.recordCallBack(1, "");
        }
    }

    /**
     * Clears the flag and hides the record bar before asking the base class to stop.
     */
    public void stopRecord() {
        isRecording = false;
        viewHolder.setVisible(R.id.ll_record, false);
        viewHolder.setChecked2(R.id.radio_button_3, false);
        stopRecording();
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean getIsPlaying() {
        return isPlaying;
    }

    /**
     * Sends -1 through cloudTerraceCtrl, posted by stopTurning after each finger lift.
     */
    private Runnable ControlDismise2 = new Runnable() {
        @Override
        public void run() {
            if (null != videoPlayerListener) {
                videoPlayerListener.cloudTerraceCtrl(-1);
            }
        }

    };

    public void stopTurning() {
        handler.postDelayed(ControlDismise2, control2DismiseTime);
    }

    /**
     * Posted by showCtrl to hide the controls after ctrlDismissTime.
     */
    private Runnable ctrlDismiss = new Runnable() {
        @Override
        public void run() {
            showCtrl(false);
        }
    };

    /**
     * A null listener leaves any listeners set earlier in place. Otherwise the four direction
     * views share it, and the background view consumes its touches to show the controls.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchListener(View.OnTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
        if (null != mTouchListener) {
            viewHolder.setOnTouchListener2(R.id.iv_ctrl_top, mTouchListener);
            viewHolder.setOnTouchListener2(R.id.iv_ctrl_bottom, mTouchListener);
            viewHolder.setOnTouchListener2(R.id.iv_ctrl_left, mTouchListener);
            viewHolder.setOnTouchListener2(R.id.iv_ctrl_right, mTouchListener);
            viewHolder.setOnTouchListener2(R.id.iv_ctrl_back_ground, (v, event) -> {
                showCtrl(true);
                return true;
            });
        }
    }

    /**
     * Posts to the UI thread through context.runOnUiThread, so it may be called from any thread.
     * Showing the spinner also hides the error and ll_is_open layouts.
     */
    public void setloadViewVis(boolean isShow) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    hidErrorLayout();
                    isOpen(!isShow);
                }
                loadView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Consumed once by message 12294 in onVideoMessage.
     */
    public void setCheckDevicePwdListener(CheckDevicePwdListener checkDevicePwdListener) {
        this.checkDevicePwdListener = checkDevicePwdListener;
    }

    public interface CheckDevicePwdListener {
        void onPwdChecked();
    }

    /**
     * Decides mute routing, which messages are acted on and whether the quality label and TF text
     * are shown.
     */
    public enum PlayerType {
        LIVE, TF_VIDEO, CLOUD_ALARM, CLOUD_PLAYBACK
    }

    public void setLoadingText(String text) {
        viewHolder.setText(R.id.VideoPlayer_Loading_Text, text);
    }

    /**
     * Ignored unless the player type is TF_VIDEO.
     */
    public void setTfText(int resId, String text) {
        if (playerType == PlayerType.TF_VIDEO)
        viewHolder.setText(resId, text);
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public void setTfProgressMax(int maxTfProgress) {
        if (playerType == PlayerType.TF_VIDEO) {
        }
    }

    public void setTfProgress(int tfProgress) {
        if (playerType == PlayerType.TF_VIDEO) {
        }
    }
}
