/*
 * A LinearLayout that combines a VideoPlayer with a five-slot NavView toolbar: slot 0 mute, 1
 * screenshot, 2 talk, download or pause depending on the player type, 3 record, and 4 full screen.
 * It is the callback for both the player and the link layer. initLink posts a connect request on
 * WorkerThread, success broadcasts a TaskEvent and starts P2P playback on the UI thread, and fail
 * retries until three attempts have failed. Most player events are forwarded to the optional outer
 * listener. The context must be an Activity. setDeviceInfo and setPlayerType must be called before
 * linking, playback or intercom, since those paths read deviceInfo and playerType.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.NetUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.LoadFileService;
import com.example.zhidekan.smartlife.service.WorkerThread;
import com.example.zhidekan.smartlife.widget.NavView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.ctrl.AudioAcquisition;
import com.galsania.avlib.listener.ValueCallBack;

import java.util.Calendar;

public class VideoView extends LinearLayout implements ValueCallBack, VideoPlayerCallback, View.OnClickListener
{
    public VideoPlayer videoPlayer;
    public NavView navView;
    /**
     * Created only by initAudio, which runs only for the LIVE type, so intercom is unavailable for
     * the other types.
     */
    private AudioAcquisition audioAcquisition;
    private ViewHolder viewHolder;
    /**
     * Optional outer observer; every forwarding callback checks it for null, so leaving it unset
     * just drops the events.
     */
    private VideoPlayerCallback listener;
    private VideoControlTouchListener viewControl;
    private Context context;
    private DeviceInfo2 deviceInfo;
    /**
     * Null until setPlayerType, so initView in the constructor always takes the non-alarm branch
     * for slot 3.
     */
    private VideoPlayer.PlayerType playerType;
    private static final String TAG = "VideoView";
    /**
     * Set only by startAudio and cleared only by closeAudio; while true, the mute toggle is
     * blocked and stopping the video also ends the intercom.
     */
    public boolean isIntercom;//是否对讲
    public boolean isLink;
    private Thread mAudioThread;

    /**
     * Result of the last link attempt. A retry click passes it to initLink to choose between
     * reusing the link and starting a new one.
     */
    public boolean mIsSuccess;
    /**
     * Number of failed link attempts. fail retries while it stays at 2 or less, so the first
     * attempt plus two retries run before giving up. Only the error-layout retry click resets it.
     */
    private int count = 0; //重新打洞失败的次数

    public VideoView(Context context)
    {
        this(context, null);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated into this view before initView, which looks up the player and
        // toolbar through viewHolder.
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.video_view, this);
        initView(context);
    }

    public void initAudio()
    {
        // Captures microphone audio for the P2P intercom. If the capture reports an error, a
        // missing-permission toast is shown.
        audioAcquisition = new AudioAcquisition(context, AudioAcquisition.AudioSamplingFrequencyType.Intercom_16, MediaControl.AgreementType.P2P);
        audioAcquisition.setAudioErrorCallBack(integer -> ToastUtils.showToast(context.getString(R.string.no_permission_audio)));
    }

    private void initView(Context context)
    {
        // Touch handler bound to this view; constructed here so it exists from the start.
        viewControl = new VideoControlTouchListener(VideoView.this, context);

        videoPlayer = viewHolder.getView(R.id.video_player);
        viewHolder.setOnClickListener2(R.id.iv_play_button, this);
        // Routes every player event back to this view, which updates the toolbar and forwards the
        // event to the outer listener.
        videoPlayer.setVideoPlayerListener(this);

        navView = viewHolder.getView(R.id.nav_view);
        // The toolbar starts disabled and is enabled only when onPlaying fires, so no action can
        // reach an idle player.
        navView.setAllEnabled(false);
        navView.setOnCheckedChangeListener((position, isChecked) -> onCheckedChanged(position, isChecked));

        navView.setImage(0, R.drawable.selector_cam_op_voice);
        navView.setImage(1, R.drawable.selector_cam_op_photo);
        navView.setImage(2, R.drawable.selector_cam_op_speak);
        if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
        {
            navView.setImage(3, R.mipmap.camera_icon_video_d);
        } else
        {
            navView.setImage(3, R.drawable.selector_cam_op_video);
        }

        navView.setImage(4, R.drawable.selector_cam_op_screen);
        // Without a network connection, the error layout is shown at once instead of waiting for a
        // link failure.
        if (!NetUtils.isNetworkConnected(context))
        {
            ((Activity) context).runOnUiThread(() ->
            {
                showErrorLayout(context.getString(R.string.load_network_fail), "");
            });
        }
    }

    private void loadVideoFile(String url, String videoName)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        // The url and name go to LoadFileService as extras. Binding starts the download, and the
        // connection below unbinds once the service reports an error or success.
        Intent intent = new Intent(context, LoadFileService.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_name", videoName);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void onCheckedChanged(int position, boolean isChecked)
    {
        if (position == 0)
        {
            // The intercom needs audio unmuted (startAudio forces it), so muting is refused while
            // talking.
            if (isIntercom) //如果在对讲的状态
            {
                ToastUtils.showToast(context.getString(R.string.talk_ing));
            } else
            {
                videoPlayer.setMute(!videoPlayer.isMute(), videoPlayer.devicePwd);
                // The toolbar check state is updated only after the player has actually toggled,
                // keeping the icon and the audio state together.
                navView.setCheck(position, isChecked);
            }

        } else if (1 == position)
        {
            // Screenshot, record and full-screen are ignored unless the player reports that it is
            // playing.
            if (!videoPlayer.getIsPlaying())
            {
                return;
            }
            videoPlayer.screenshot(false);

        } else if (2 == position)
        {
            // Slot 2 is talk for LIVE, download for CLOUD_ALARM, and pause/resume for TF and cloud
            // playback.
            if (VideoPlayer.PlayerType.LIVE == playerType)
            {
                if (!videoPlayer.getIsPlaying())
                {
                    return;
                }
                initInter();
            } else if (VideoPlayer.PlayerType.CLOUD_ALARM == playerType)
            {
                if (videoPlayer.playVideo != null)
                {
                    loadVideoFile(videoPlayer.playVideo.getUrl(), videoPlayer.playVideo.getVideoName());
                }
            } else
            {
                if (videoPlayer.getIsPlaying())
                {
                    onVideoPause();
                    navView.setCheck(position, false);
                    videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, false);
                } else
                {
                    onVideoContinuePlay();
                    navView.setCheck(position, true);
                    videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, true);
                }
            }

        } else if (3 == position)
        {
            if (!videoPlayer.getIsPlaying())
            {
                return;
            }
            if (playerType != VideoPlayer.PlayerType.CLOUD_ALARM)
            {
                videoRecording();
            } else
            {
                // For alarm clips recording is disabled; the tap only re-applies the slot-3 image
                // so the toggle shows no recording.
                navView.setImage(3, R.mipmap.camera_icon_video_d);
            }

        } else if (4 == position)
        {
            if (!videoPlayer.getIsPlaying())
            {
                return;
            }
            videoPlayer.changeScreen();
        }
    }

    @Override
    public void onAudioStatus(final boolean isOn)
    {
        if (listener != null)
        {
            listener.onAudioStatus(isOn);
        }
    }

    /**
     * The player is switched to LIVE before playback because a P2P stream from the link is always
     * a live view; the current mute state is kept.
     */
    private void playP2P(LinkInfo linkInfo)
    {
        videoPlayer.setPlayType(VideoPlayer.PlayerType.LIVE);
        videoPlayer.playVideoByP2P(initDeviceVideo(linkInfo), videoPlayer.isMute(), false);
    }

    private DeviceVideo initDeviceVideo(LinkInfo linkInfo)
    {
        // Builds the stream request for channel 0 from the link handle and the current deviceInfo.
        // The share flag is true only when getShare() returns 1.
        DeviceVideo deviceVideo = new DeviceVideo();
        deviceVideo.setChanel(0);
        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
        deviceVideo.setDeviceUUID(deviceInfo.getDevice_id());
        deviceVideo.setShare(1 == deviceInfo.getShare());
        deviceVideo.setDevicePwd(videoPlayer.devicePwd);
        return deviceVideo;
    }

    @Override
    public void changeScream(boolean isFull)
    {
        if (listener != null) listener.changeScream(isFull);

        // In full screen the 16:9 ratio is dropped and the bottom is pinned to the parent so the
        // player fills the layout. Leaving full screen restores the ratio and unsets the bottom
        // constraint.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.dimensionRatio = isFull ? null : "16:9";
        params.bottomToBottom = isFull ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;

        //恢复静音状态
        navView.setCheck(0, !videoPlayer.isMute());
        // Both the toolbar and the player overlay show checked for audio on, so they are set to
        // the inverse of isMute.
        videoPlayer.viewHolder.setChecked2(R.id.radio_button_0, !videoPlayer.isMute());

    }

    public void changeScreen()
    {
        videoPlayer.changeScreen();
    }

    public void changePlayPosition(int position)
    {
        videoPlayer.changePlayPosition(position);
    }

    public void changeProgress(int progress)
    {
        videoPlayer.changeProgress(progress);
    }

    public void setListener(VideoPlayerCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onVideoPlayerClick(View v)
    {
        // The outer listener sees the click first; this view then handles the ids it owns.
        if (listener != null) listener.onVideoPlayerClick(v);
        switch (v.getId())
        {
            case R.id.tv_quality:
            {
                LogUtils2.log("设备分辨率：" + videoPlayer.getVideoQuality());
                // Cycles the resolution: current quality 0 sends 1, 1 sends 2, and any other value
                // sends 0. For example, quality 1 leads to setDeviceStatus(2).
                int showStatus = 0;
                if (videoPlayer.getVideoQuality() == 0)
                {
                    showStatus = 1;
                } else if (videoPlayer.getVideoQuality() == 1)
                {
                    showStatus = 2;
                }
                setDeviceStatus(showStatus);
            }
            break;
            // The overlay's radio_button_2 mirrors toolbar slot 2. TF and cloud playback do
            // nothing here.
            case R.id.radio_button_2:
            {
                if (playerType == VideoPlayer.PlayerType.LIVE)
                {
                    initInter();
                } else if (playerType == VideoPlayer.PlayerType.TF_VIDEO || playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK)
                {

                } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
                {
                    loadVideoFile(videoPlayer.playVideo.getUrl(), videoPlayer.playVideo.getVideoName());
                }
            }
            break;
            case R.id.radio_button_3:
            {
                if (playerType != VideoPlayer.PlayerType.CLOUD_ALARM)
                {
                    videoRecording();
                } else
                {
                    viewHolder.setChecked2(R.id.radio_button_3, false);
                    viewHolder.setDrawableTop(R.id.radio_button_3, getResources().getDrawable(R.mipmap.camera_icon_video_d));
                }
            }
            break;
            case R.id.tv_dormancy:
                break;
            // A retry is allowed only for a LIVE view of a device whose online field is "1". It
            // resets the failure count and reuses the link if the previous attempt succeeded.
            case R.id.VideoPlayer_Error_Retry:
            {
                if (!TextUtils.isEmpty(deviceInfo.getOnline()))
                {
                    if (1 == Integer.parseInt(deviceInfo.getOnline()))
                    {
                        if (playerType == VideoPlayer.PlayerType.LIVE)
                        {
                            count = 0;
                            initLink(deviceInfo.getDevice_id(), mIsSuccess);
                        }
                    }
                }

            }
            break;
        }
    }

    /**
     * Posts a "linkSuccess" task event carrying the device id and the boolean outcome. It is sent
     * on success and after the final failure, not on intermediate retries.
     */
    private void sendBroadCast(boolean isSuccess)
    {
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTaskId("linkSuccess");
        taskEvent.setResultString(deviceInfo.getDevice_id());
        taskEvent.setCacheData(isSuccess);
        BaseContext.eventDispatcher.sendTaskEvent(taskEvent);
    }

    /**
     * Shows the loading view and locks the toolbar, then connects off the UI thread. The result
     * returns through success or fail on this view.
     */
    public void initLink(String deviceId, boolean isLink)
    {
        videoPlayer.setloadViewVis(true);
        navView.setAllEnabled(false);
        WorkerThread.post(() ->
        {
            if (isLink)
            {
                // An existing link is reused and only the stream is added.
                LinkController.getInstance().startLink(deviceId, this);
                LogUtils2.log("已经打过洞了，直接加流");
            } else
            {
                LogUtils2.log("重新打洞");
                // A new link uses a publish topic built from the user id and a subscribe topic
                // from the device id. For user 42 and device abc these are "app/42_51" and
                // "dev/abc".
                String publishTopic = "app/" + UserSession.getInstance().getUserId() + "_" + 51;
                String subscribeTopic = "dev/" + deviceInfo.getDevice_id();
                LinkController.getInstance().startLink(deviceId, publishTopic, subscribeTopic, this);
            }
        });
    }

    public void onVideoStop()
    {
        // An active intercom is toggled off first (initInter calls closeAudio), so the capture
        // thread and the device intercom do not outlive the stream.
        if (isIntercom)
        {
            initInter();
        }
        videoPlayer.onVideoStop();
    }

    public void onVideoPause()
    {
        videoPlayer.onVideoPause();
    }

    public void onVideoContinuePlay()
    {
        videoPlayer.onVideoContinuePlay();
    }

    public boolean getIsSeekBar()
    {
        return videoPlayer.getIsSeekBar();
    }

    public boolean isFullScream()
    {
        return videoPlayer.isFullScream();
    }

    /**
     * Toggles recording. The record button's check state is set later in recordCallBack from the
     * player's report, not here.
     */
    private void videoRecording()
    {
        if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
        {
            return;
        }
        if (videoPlayer.isRecording())
        {
            videoPlayer.stopRecord();
        } else
        {
            if (playerType == VideoPlayer.PlayerType.LIVE)
            {
                // A LIVE recording while muted first asks for confirmation. Cancelling unchecks
                // the overlay's record button so it does not stay selected.
                if (videoPlayer.isMute())
                {
                    DialogManager.getInstance().showConfirmDialog((Activity) context, getResources().getString(R.string.record_dialog_content),
                            getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure), false, button ->
                            {
                                if (button == DialogManager.DialogButton.RIGHT)
                                {
                                    videoPlayer.startRecord();
                                } else if (button == DialogManager.DialogButton.LEFT)
                                {
                                    videoPlayer.viewHolder.setChecked2(R.id.radio_button_3, false);
                                }
                            });
                } else
                {
                    videoPlayer.startRecord();
                }
            } else
            {
                videoPlayer.startRecord();
            }
        }
    }

    /**
     * 音频对讲
     */
    public void initInter()
    {
        //如果在对讲的状态
        if (isIntercom)
        {
            closeAudio();
            navView.setCheck(2, false);
            videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, false);
        } else
        {
            if (videoPlayer.isMute())
            {
                DialogManager.getInstance().showConfirmDialog((Activity) context, getResources().getString(R.string.init_inter_tips),
                        getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure), false, button ->
                        {
                            if (button == DialogManager.DialogButton.RIGHT)
                            {
                                startAudio();
                                // Mute slot 0 and talk slot 2 are both checked because talking
                                // forces audio on.
                                navView.setCheck(0, true);
                                navView.setCheck(2, true);
                                videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, true);
                                videoPlayer.viewHolder.setChecked2(R.id.radio_button_0, true);
                            } else if (button == DialogManager.DialogButton.LEFT)
                            {
                                // Cancelling only unchecks the overlay button; the toolbar slot is
                                // left as it is.
                                videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, false);
                            }
                        });
            } else
            {
                startAudio();
                navView.setCheck(0, true);
                navView.setCheck(2, true);
                videoPlayer.viewHolder.setChecked2(R.id.radio_button_0, true);
                videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, true);
            }
        }
    }


    /**
     * 开始对讲
     */
    private void startAudio()
    {
        // For any type other than LIVE this returns with only a log line, leaving isIntercom
        // false.
        if (audioAcquisition == null)
        {
            LogUtils2.log(TAG, "audioAcquisition is null");
            return;
        }
        if (videoPlayer.isMute()) //确保未静音
        {
            videoPlayer.setMute(!videoPlayer.isMute(), videoPlayer.devicePwd);
        }
        // The flag, the player's talk state and the device command are set before capture starts,
        // so the device is told to accept audio before frames arrive.
        isIntercom = true;
        videoPlayer.setIsTalk(true);
        MediaControl.getInstance().p2pSetIntercom(deviceInfo.getDevice_id(), true); //对讲命令的发送
        // Any earlier capture thread is interrupted before the next one starts, so only the newest
        // thread is kept.
        if (mAudioThread != null)
        {
            mAudioThread.interrupt();
        }
        // audioAcquisition runs as the Runnable of a dedicated thread; stopAcquisition in
        // closeAudio ends its capture.
        mAudioThread = new Thread(audioAcquisition);
        mAudioThread.start();
    }

    /**
     * 关闭对讲
     */
    private void closeAudio()
    {
        if (audioAcquisition == null)
        {
            return;
        }

        // The device is told to stop the intercom and close voice before local capture stops.
        MediaControl.getInstance().p2pSetIntercom(deviceInfo.getDevice_id(), false);
        MediaControl.getInstance().p2pToDevieCloseVoice(deviceInfo.getDevice_id(), 0);

        audioAcquisition.stopAcquisition();
        isIntercom = false;
        videoPlayer.setIsTalk(false);
        // Reference cleared so that a later startAudio does not interrupt a finished thread.
        if (mAudioThread != null)
        {
            mAudioThread.interrupt();
            mAudioThread = null;
        }
    }


    public void hideError()
    {
        videoPlayer.hidErrorLayout();
    }

    public void showError(String title)
    {
        videoPlayer.showErrorLayout(title, true);
    }

    /**
     * 云台控制
     */
    @Override
    public void cloudTerraceCtrl(int resId)
    {
        if (listener != null)
        {
            listener.cloudTerraceCtrl(resId);
        }
    }

    /**
     * 视频播放过程中出现错误
     */
    @Override
    public void videoError(int what)
    {
        if (listener != null)
            listener.videoError(what);
    }

    /**
     * 视频开始加载
     */
    @Override
    public void onLoading()
    {
        if (listener != null) listener.onLoading();
    }

    /**
     * 视频播放完成
     */
    @Override
    public void onPlayComplete()
    {
        // For alarm clips the play button icon returns to play once the clip ends.
        if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
        {
            viewHolder.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.video_icon_play));
        }

    }

    /**
     * 视频播放中回调
     */
    @Override
    public void onPlaying()
    {
        // The toolbar that initView and initLink disabled becomes usable only once frames are
        // playing.
        navView.setAllEnabled(true);
        if (playerType == VideoPlayer.PlayerType.TF_VIDEO || playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK)
        {
            // For TF and cloud playback, slot 2 is pause/resume, and checked means playing.
            navView.setCheck(2, true);
            videoPlayer.viewHolder.setChecked2(R.id.radio_button_2, true);
        } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
        {

        }
        if (listener != null)
            listener.onPlaying();
    }

    /**
     * 视频帧率/视频码率回调
     */
    @Override
    public void videoFpsInfo(int fps, int kbps)
    {
        if (listener != null)
            listener.videoFpsInfo(fps, kbps);
    }

    @Override
    public void uploadImage(String deviceId, String url)
    {
        if (listener != null)
            listener.uploadImage(deviceId, url);
    }

    /**
     * 更新播放进度
     */
    @Override
    public void updateProgress(PlaybackProgress progress)
    {
        if (listener != null)
            listener.updateProgress(progress);
    }

    /**
     * 录像
     */
    @Override
    public void recordCallBack(int type, String path)
    {
        // A report type of 1 checks the record slot; any other value clears it.
        if (type == 1)
        {
            navView.setCheck(3, true);
        } else
        {
            navView.setCheck(3, false);
        }
        if (listener != null)
        {
            listener.recordCallBack(type, path);
        }
    }

    /**
     * 截屏
     */
    @Override
    public void Screenshot(String filePath)
    {
        if (listener != null)
            listener.Screenshot(filePath);
    }

    @Override
    public void saveScreenshot()
    {
        if (listener != null)
        {
            listener.saveScreenshot();
        }
    }

    public void setLink(boolean link)
    {
        this.isLink = link;
    }

    public boolean isLink()
    {
        return isLink;
    }

    public boolean getLinkState()
    {
        return mIsSuccess;
    }

    /**
     * The Boolean parameter is unboxed into the primitive field.
     */
    public void setLinkState(Boolean linkState)
    {
        this.mIsSuccess = linkState;
    }

    public DeviceInfo2 getDeviceInfo()
    {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    public void setPlayer(VideoInfo videoInfo, boolean isAutoPlay)
    {
        if (videoInfo == null)
        {
            return;
        }
        // The stored player type is passed on first, so the player knows which mode the VideoInfo
        // is for.
        videoPlayer.setPlayType(playerType);
        videoPlayer.firstPlayVideo(videoInfo, isAutoPlay);
        // Re-applies the current mute state with the RTMP agreement type after the source changes.
        videoPlayer.setMute(videoPlayer.isMute(), MediaControl.AgreementType.RTMP);
    }

    public void setMute(MediaControl.AgreementType agreementType)
    {
        videoPlayer.setMute(videoPlayer.isMute(), agreementType);
    }

    /**
     * 切换设备分辨率
     */
    private void setDeviceStatus(int type)
    {
        Calendar calendar = Calendar.getInstance();
        long timerStamp = calendar.getTimeInMillis();
        // msg_id is the millisecond time followed by a random five-digit number from 10000 to
        // 99999. For example, a random value of 0.5 gives (0.5 * 9 + 1) * 10000 = 55000, which is
        // appended to the time string.
        String msg_id = "" + timerStamp + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = "" + timerStamp;

        JsonObject json = new JsonObject();
        json.addProperty("msg_id", msg_id);
        json.addProperty("command", 300013);
        json.addProperty("device_id", deviceInfo.getDevice_id());
        json.addProperty("timestamp", timestamp);

        JsonObject data = new JsonObject();
        data.addProperty("resolution", type);
        json.add("data", data);
        LogUtils2.log("请求数据 ：" + json.toString());

        // Sent over the messaging channel rather than the P2P stream, on a topic built from the
        // user id and the fixed suffix "_51".
        String appcPublishTopic = "data_from_app/" + UserSession.getInstance()
                .getUserId() + "_" + 51;
        MediaControl.getInstance().sendMessageToTopic(appcPublishTopic, json.toString());
    }

    @Override
    public void success(Object cacheData)
    {
        // The state and the broadcast are set on the callback thread; only playback moves to the
        // UI thread.
        LogUtils2.log("VideoView预打洞成功====");
        mIsSuccess = true;
        sendBroadCast(true);

        ((Activity) context).runOnUiThread(() ->
        {
            LogUtils2.log("加流成功");
            // On success the payload is expected to be the LinkInfo that playP2P needs.
            LinkInfo linkInfo = (LinkInfo) cacheData;
            playP2P(linkInfo);
        });
    }

    @Override
    public void fail(long what, String msg)
    {
        LogUtils2.log("VideoView预打洞失败====  " + what + "  msg: " + msg);
        mIsSuccess = false;
        // Counting example: failures 1 and 2 call initLink again with a new link; failure 3 gives
        // up, broadcasts false and clears isLink.
        count++;
        if (count > 2)
        {
            sendBroadCast(false);
            setLink(false);
            if (playerType == VideoPlayer.PlayerType.LIVE)
            {
                // The error layout with a retry label appears only for LIVE and only for these
                // three codes. Other final failures just stop.
                if (what == 8200 || what == 8201 || what == 8196)
                {
                    ((Activity) context).runOnUiThread(() -> showErrorLayout(context.getString(R.string.video_loading_fail), context.getString(R.string.retry_load)));
                }
            }
        } else
        {
            LogUtils2.log("重新打洞的次数 =" + count);
            // Each retry requests a new link regardless of isLink.
            initLink(deviceInfo.getDevice_id(), false);
        }
    }

    private ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Once bound, the service gets a listener whose toasts are posted to the UI thread
            // because its callbacks may run elsewhere.
            LoadFileService.LoadFileBinder binder = (LoadFileService.LoadFileBinder) service;
            LoadFileService service1 = binder.getService();
            service1.setListener(new LoadFileService.DownloadListener()
            {
                @Override
                public void onStart()
                {
                    ((Activity) context).runOnUiThread(() -> ToastUtils.showToast(context.getString(R.string.start_download)));
                }

                @Override
                public void onError(String errorMsg)
                {
                    // The service is unbound before the toast on both error and success, so the
                    // binding lasts for one download.
                    context.unbindService(connection);
                    ((Activity) context).runOnUiThread(() -> ToastUtils.showToast(errorMsg));
                }

                @Override
                public void onSuccess(String successMsg)
                {
                    context.unbindService(connection);
                    ((Activity) context).runOnUiThread(() -> ToastUtils.showToast(successMsg));
                }

            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    };

    /**
     * 设置播放类型
     */
    public void setPlayerType(VideoPlayer.PlayerType playerType)
    {
        this.playerType = playerType;
        if (playerType == VideoPlayer.PlayerType.LIVE)
        {
            initAudio();
            navView.setImage(2, R.drawable.selector_cam_op_speak);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.TF_VIDEO)
        {
            navView.setImage(2, R.drawable.select_video_player_play);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK)
        {
            navView.setImage(2, R.drawable.select_video_player_play);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality, false);
        } else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM)
        {
            navView.setImage(2, R.drawable.select_video_load);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality, false);
            // Alarm clips also swap the slot-3 image, matching the handling in onCheckedChanged.
            navView.setImage(3, R.mipmap.camera_icon_video_d);
        }
    }

    public void setDeviceIsOpen(boolean isOpen)
    {
        videoPlayer.isOpen(isOpen);
    }

    public void setTfProgress(int progress)
    {
        videoPlayer.setTfProgress(progress);
    }

    public void setTfProgressMax(int max)
    {
        videoPlayer.setTfProgressMax(max);
    }

    public void playByTF(DeviceVideo video)
    {
        if (video == null)
        {
            return;
        }
        // Like setPlayer, the stored type is applied before the TF stream starts with the current
        // mute state.
        videoPlayer.setPlayType(playerType);
        videoPlayer.playTFVideoByP2P(video, videoPlayer.isMute());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.nav_view:
            case R.id.iv_play_button:
            default:
                break;
        }
    }

    /**
     * 显示加载错误的布局
     */
    public void showErrorLayout(String s, String error)
    {
        // Passes a title and a second label to the player, unlike showError, which passes a flag.
        videoPlayer.showErrorLayout(s, error);
    }
}
