/*
 * Lists one day's memory-card recordings of a device on a time ruler and plays them in a video
 * view. initData registers for device push messages and media events, then sends a status query.
 * The reply (command 300009) checks the card and online status before connectDevice opens a link.
 * On success, paging resets and onMessage receives file-list pages (command 300025), appending
 * files, redrawing the ruler and asking for the next page until an empty page arrives. playByTime
 * maps a time of day to the file covering it and starts playback with a seek offset, while
 * messageListener moves to the next file and moves the ruler as progress events arrive.
 */
package com.example.zhidekan.smartlife.camera.frg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.listener.CloudControlListener;
import com.example.zhidekan.smartlife.activity.ConfigGuideActvity;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpFragment;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.activity.PlayBackActivity;
import com.example.zhidekan.smartlife.camera.view.TimeRuleView;
import com.example.zhidekan.smartlife.file.ActivityUtils;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ToastHelper;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.FileQueryBean;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.service.WorkerThread;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayer;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayerCallback;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 卡片 回放
 */
public class CardPlayBackFragment extends BaseMvpFragment implements ValueCallBack<LinkInfo>, TimeRuleView.OnTimeChangedListener,
        View.OnClickListener, VideoPlayerCallback, CloudControlListener, NotifyService.NotifyListener {

    private VideoView videoView;
    private TimeRuleView timeRuleView;
    private DeviceInfo2 deviceInfo;
    private LinkInfo linkInfo;
    /**
     * Fixed value sent with every file-list request and set on playParams before each playback;
     * nothing in this class changes it.
     */
    private String devicePassword = "123456";
    /**
     * The browsed day as strings. initDate sets today and the date picker replaces them; every
     * day-bound timestamp in requestRecordList, playByTime and onMessage is built from these
     * three.
     */
    private String year, month, day;
    private List<String> dateList = new ArrayList<>();
    /**
     * Page number of the file-list query, starting at 1; page 1 clears the list and ruler, and
     * each non-empty reply increments it before asking for the next page.
     */
    private int pageIndex = 1;
    /**
     * Index into recordFiles; playByTime's search loop sets it, and the playback runnable and the
     * next-file event read it later.
     */
    private int fileIndex = 0;//当前播哪条
    /**
     * Epoch seconds of the date and time picked in the dialog; it drives file choice for auto-play
     * and the replay once the last page arrives.
     */
    private long selectedTime;//手动选中的时间
    private boolean manualSelect = false;//是否手动选择时间
    private List<FileQueryBean> recordFiles = new ArrayList<>();//文件列表
    /**
     * A single parameter object, reconfigured with device, password, file name and link handler
     * before each TF playback.
     */
    private DeviceVideo playParams;
    /**
     * For example, a file starting at 10:00:00 and a pick of 10:02:30 give 150000.
     */
    private long seekOffset;//文件播放的偏移量 毫秒

    /**
     * Arguments must carry the serializable DeviceInfo2 under "device_info" and may carry the
     * boolean "isSuccess"; both are read in initData.
     */
    public static CardPlayBackFragment newInstance(Bundle args) {
        CardPlayBackFragment fragment = new CardPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_card_playback;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // No presenter is used; requests go straight to MediaControl and LinkController.
        return null;
    }

    /**
     * 重发次数
     */
    private int failCount = 0;
    /**
     * Set once the first file of a loaded list has been played, so later pages do not restart
     * playback; fail clears it so the next successful load plays again.
     */
    private boolean autoPlayed = false;
    /**
     * File length from the duration event; it becomes the progress-bar maximum and the upper bound
     * for applying seekOffset.
     */
    private long fileDuration;
    /**
     * Seconds since midnight at which the current file starts; adding the player position to it
     * gives the ruler position.
     */
    private int timeOffset;
    /**
     * Starts from the "isSuccess" argument and picks which startLink overload connectDevice uses.
     */
    private boolean punchSuccess;


    /**
     * Handles media events from EventCallBack; events arriving after the activity is gone or
     * finishing are dropped.
     */
    private BaseEventCallback.OnEventListener messageListener = msg -> {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.getMessageCode()) {
            // Advance to the next file; playRecordAt ignores an index past the end, so playback
            // simply stops after the last file.
            case 12293:
                //播放下一个文件
                ++fileIndex;
                playRecordAt(fileIndex);
                break;
            case 330:
                if (videoView == null) {
                    return;
                }
                // Only P2P progress is used. Play time is divided by 1000 and truncated, e.g.
                // 12345 gives 12; with a file starting at 08:30:00 (timeOffset 30600) the ruler
                // moves to 30612.
                PlaybackProgress pp = (PlaybackProgress) msg.getObject();
                if (MediaControl.AgreementType.P2P != pp.getAgreementType()) {
                    return;
                }
                LogUtils.logD(tag, "progress: " + seekOffset + "---fileTime=" + fileDuration);
                long playTime = pp.getPlayTime() / 1000;
                // The bar is not updated while the user drags it, so a drag in progress is not
                // overwritten.
                if (videoView != null && !videoView.getIsSeekBar()) {
                    videoView.setTfProgress((int) playTime * 1000);
                }
                LogUtils.logD(tag, "play time: " + DateUtils.formatMinutesSeconds((int) (playTime + timeOffset)));
                timeRuleView.TFScrollView((int) (playTime + timeOffset));
                break;
            case 12289:
                // File search failed: the loading dialog and the ruler segments are cleared before
                // the toast.
                DialogManager.getInstance().dismiss();
                timeRuleView.clearTimePartList();
                ToastUtils.showToast(getString(R.string.tf_search_file_fail));
                break;
            case 12290:
                if (videoView == null) {
                    return;
                }
                // The object is the file duration. The bar restarts at 0 with this maximum, and
                // the pending seekOffset is applied only when it falls inside the file; otherwise
                // playback stays at the start.
                fileDuration = (long) msg.getObject();
                LogUtils.logD(tag, "播放文件时长：" + fileDuration + "---时间戳偏移量progress：" + seekOffset);
                int max = (int) fileDuration;
                videoView.setTfProgress(0);
                videoView.setTfProgressMax(max);
                if (seekOffset < fileDuration) {
                    videoView.changePlayPosition((int) seekOffset);
                }
                break;
            case 12309:
                // Each timestamp is turned into a yyyy-MM-dd string and appended; nothing removes
                // duplicates, so repeated events add the same dates again.
                List<String> times = (List<String>) msg.getObject();
                LogUtils.logD(tag, "times size " + times.size());
                for (String time : times) {
                    String date = DateUtils.formatTimestamp(time, "yyyy-MM-dd");
                    dateList.add(date);
                }
                break;
        }
    };
    @Override
    protected void initData() {
        // Listeners are registered before requestDeviceStatus so its reply, which arrives through
        // onMessage, is not missed; getArguments must not be null here.
        super.initData();
        BaseContext.instance2.addNotifyListener(this);
        deviceInfo = (DeviceInfo2) getArguments().getSerializable("device_info");
        punchSuccess = getArguments().getBoolean("isSuccess");
        LogUtils2.log("是否预打洞成功=" + punchSuccess);
        EventCallBack.getInstance().addCallbackListener(messageListener);
        initDate();
        // Tapping the date text opens the date and time picker.
        viewHolder.setOnClickListener(R.id.tv_time, this);
        //视频播放器
        videoView = (VideoView) viewHolder.getView(R.id.video_view);
        videoView.setDeviceInfo(deviceInfo);
        videoView.setPlayerType(VideoPlayer.PlayerType.TF_VIDEO);
        videoView.setListener(this);
        timeRuleView = (TimeRuleView) viewHolder.getView(R.id.time_rule);
        timeRuleView.setOnTimeChangedListener(this);
        playParams = new DeviceVideo();
        // Loading stays visible until onMessage handles the 300009 reply.
        requestDeviceStatus();
    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        if (videoView != null) {
            videoView.onVideoPause();
        }
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        // Relies on initData having set videoView; playback resumes and the P2P stream's mute
        // state is reapplied.
        videoView.onVideoContinuePlay();
        videoView.setMute(com.galsania.avlib.basemedia.MediaControl.AgreementType.P2P);
    }

    /**
     * Publishes command 300009 asking for the online status and the card status. The msg_id is the
     * current millis followed by a number from 10000 to 99999, e.g. 123456789 with a random 0.5
     * gives (4.5+1)*10000 = 55000 and the id "12345678955000".
     */
    public void requestDeviceStatus() {
        showLoading();
        Calendar c = Calendar.getInstance();
        long timestamp = c.getTimeInMillis();
        String msgId = "" + timestamp + (int) ((Math.random() * (9) + 1) * 10000);
        String timestampStr = timestamp + "";
        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msgId);
        object.addProperty("command", 300009);
        object.addProperty("timestamp", timestampStr);
        JsonArray data = new JsonArray();
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("device_id", deviceInfo.getDevice_id());
        dataObj.addProperty("status", "online_status");
        JsonArray dp_status = new JsonArray();
        dp_status.add("sd_status");
        dataObj.add("dp_status", dp_status);
        data.add(dataObj);
        object.add("data", data);
        LogUtils2.log("请求数据 ：" + object.toString());
        // The reply is not returned here; it comes back through the NotifyListener onMessage
        // callback.
        String publishTopic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(publishTopic, object.toString());
    }

    /**
     * 获取卡录播列表的接口
     */
    private void requestRecordList() {
        // Returns without sending while the fragment is hidden, which also ends the paging loop
        // started from onMessage.
        if (isHidden()) {
            return;
        }
        // A first-page request starts a fresh list, so stale files and ruler segments of another
        // day are removed.
        if (pageIndex == 1) {
            recordFiles.clear();
            timeRuleView.clearTimePartList();
            timeRuleView.setCurrentTime(0);
        }

        // 开始时间 当天00:00:00 结束时间 当天23:59:59
        long startTime = DateUtils.parseDateTimeSeconds(new StringBuffer().append(DateUtils.buildDateString(year, month, day)).append("00:00:00").toString());
        long endTime = DateUtils.parseDateTimeSeconds(new StringBuffer().append(DateUtils.buildDateString(year, month, day)).append("23:59:59").toString());

        Calendar c = Calendar.getInstance();
        long timestamp = c.getTimeInMillis();
        String msgId = "" + timestamp + (int) ((Math.random() * (9) + 1) * 10000);
        String timestampStr = timestamp + "";
        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msgId);
        object.addProperty("command", 300025);
        object.addProperty("timestamp", timestampStr);
        object.addProperty("device_id", deviceInfo.getDevice_id());
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("channel", 0);
        dataObj.addProperty("file_type", 0);  //文件类型
        dataObj.addProperty("start_date", startTime + "");
        dataObj.addProperty("end_date", endTime + "");
        dataObj.addProperty("current_page", pageIndex);  //请求页码
        // At ten files per page, a full day needs several requests; onMessage keeps calling back
        // here until a page is empty.
        dataObj.addProperty("quantity_per_page", 10);  //每页请求多少条
        dataObj.addProperty("password", devicePassword);
        object.add("data", dataObj);
        LogUtils2.log("请求数据 ：" + object.toString());
        String publishTopic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(publishTopic, object.toString());
    }

    /**
     * 时间选择器
     */
    private void showDatePicker() {
        // Set before the picker opens, even if it is cancelled. It blocks auto-play in onMessage
        // and makes the empty last page replay selectedTime.
        manualSelect = true;
        new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(), (date, v) -> {
            String time = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
            viewHolder.setText(R.id.tv_time, time);
            String newDay = DateUtils.formatDate(date, "yyyy-MM-dd");
            String[] split = newDay.split("-");
            // Kept in seconds to match the file start and end times.
            selectedTime = date.getTime() / 1000;
            year = split[0];
            month = split[1];
            day = split[2];
            // The list is restarted from page 1 for the newly chosen day.
            recordFiles.clear();
            pageIndex = 1;
            requestRecordList();
        })
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setType(com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build()
                .show();
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        // Shows today's date and makes it the browsed day.
        viewHolder.setText(R.id.tv_time, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getCurrentDay();
    }

    @Override
    public void onTimeChanged(int time) {
        videoView.onVideoStop();
        String newTime = TimeRuleView.formatTimeHHmmss(time);
        playByTime(newTime);
    }

    /**
     * Out-of-range indexes are ignored. The ruler jumps to the file's start, and playing at its
     * own start time gives a seek offset of 0.
     */
    private void playRecordAt(int playIndex) {
        if (recordFiles.isEmpty() || playIndex >= recordFiles.size()) {
            LogUtils.logD(tag, "playIndex >= mRemoteFiles.size()");
            return;
        }

        videoView.videoPlayer.onVideoStop();
        FileQueryBean fileCard = recordFiles.get(playIndex);
        timeOffset = DateUtils.getSecondsOfDay(fileCard.getStartTime() * 1000);
        timeRuleView.setCurrentTime(timeOffset);
        String newTime = DateUtils.secondsToTimeString(recordFiles.get(playIndex).getStartTime());
        playByTime(newTime);
    }

    /**
     * 播放
     *
     * @param time 时间 11:20:31
     */
    private void playByTime(String time) {
        // Converts the time on the browsed day to epoch seconds and scans for the first file with
        // start <= t < end. For a file from S to S+600 and t = S+150, seekOffset becomes 150000
        // ms; without a match a toast is shown and nothing plays.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Clearing the flag lets a later list load auto-play again and stops the empty last page
        // from replaying selectedTime.
        manualSelect = false;
        seekOffset = 0;
        long playTime = DateUtils.parseDateTimeSeconds(new StringBuffer().append(DateUtils.buildDateString(year, month, day)).append(time).toString());
        boolean found = false;
        for (int i = 0, size = recordFiles.size(); i < size; i++) {
            fileIndex = i;
            FileQueryBean fileCard = recordFiles.get(i);
            if (playTime >= fileCard.getStartTime() && playTime < fileCard.getEndTime()) {
                found = true;
                timeOffset = DateUtils.getSecondsOfDay(fileCard.getStartTime() * 1000);
                seekOffset = (playTime - fileCard.getStartTime()) * 1000;
                // Playback is posted to the UI thread, and the runnable reads fileIndex when it
                // runs rather than capturing the matched index.
                requireActivity().runOnUiThread(() -> {
                    if (recordFiles.size() <= 0) {
                        return;
                    }
                    FileQueryBean selectedFile = recordFiles.get(fileIndex);
                    playParams.setDeviceUUID(deviceInfo.getDevice_id());
                    playParams.setDevicePwd(devicePassword);
                    playParams.setFileName(selectedFile.getFileName());
                    // The link handler is set only after a successful link; without one,
                    // playParams keeps whatever handler it held before.
                    if (linkInfo != null) {
                        playParams.setLinkHandler(linkInfo.getLinkHandler());
                    }
                    videoView.playByTF(playParams);
                    LogUtils2.log("视频开始播放");
                    // The offset is also applied by the duration event once the file length is
                    // known.
                    videoView.changeProgress((int) seekOffset);
                    videoView.setMute(MediaControl.AgreementType.P2P);

                });
                break;
            }
        }
        if (!found) {
            ToastHelper.show(getString(R.string.no_playblack));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                showDatePicker();
                break;
        }
    }

    @Override
    public void changeScream(boolean isFull) {
        if (getActivity() == null) {
            return;
        }
        ((PlayBackActivity) getActivity()).setBarsVisible(!isFull);
        videoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !isFull);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.height = isFull ? 0 : -2;
        layoutParams.bottomToBottom = isFull ? 0 : -1;
    }

    @Override
    public void onDestroy() {
        // Only the event listener is removed here; the notify listener is handled in onPause and
        // onResume.
        super.onDestroy();
        EventCallBack.getInstance().removeListener(messageListener);
        videoView.onVideoStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The notify listener added in initData is removed here. Replies to requests sent
        // afterwards are not received by this fragment until onResume adds it again.
        videoView.onVideoPause();
        BaseContext.instance2.removeNotifyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseContext.instance2.addNotifyListener(this);
    }

    @Override
    public void onVideoPlayerClick(View view) {
        switch (view.getId()) {
            case R.id.VideoPlayer_Error_Retry:
                if (!StringUtils.isEmpty(deviceInfo.getOnline()) && Integer.parseInt(deviceInfo.getOnline()) == 0) {
                    showOfflineDialog();
                } else {
                    videoView.videoPlayer.setloadViewVis(true);
                    connectDevice();
                }
                break;
        }
    }

    @Override
    public void recordCallBack(int code, String path) {
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showToast(path);
        }
    }

    @Override
    public void updateProgress(PlaybackProgress playbackProgress) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null) {
                videoView.onVideoContinuePlay();
            }
        } else {
            if (videoView != null && videoView.videoPlayer.getIsPlaying()) {
                videoView.onVideoStop();
            }
        }
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSpeedChanged(int speed) {
    }

    /**
     * 打开断线弹窗
     */
    private void showOfflineDialog() {
        DialogManager.getInstance()
                .setLayout(R.layout.dialog_live_help)
                .show(getActivity(), getResources().getString(R.string.device_not_connect_tips), getResources().getString(R.string.device_not_connect_tips_content),
                        getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.re_dms)
                        , false, (button) -> {
                            if (button == DialogManager.DialogButton.RIGHT) {
                                Intent intent = new Intent(getActivity(), ConfigGuideActvity.class);
                                DevicesDetailBean device = new DevicesDetailBean();
                                device.setNetwork(deviceInfo.getNetwork());
                                device.setNetwork_photo(deviceInfo.getNetwork_photo());
                                device.setShow_photo(deviceInfo.getIcon());
                                intent.putExtra("bean", device);
                                startActivity(intent);
                            }
                        });
    }

    @Override
    public void videoError(int code) {
        videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail),
                getActivity().getString(R.string.retry_load));
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onAudioStatus(boolean isOpen) {
    }

    @Override
    public void onStreamEnd() {
    }

    @Override
    public void success(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
        LogUtils2.log("打洞成功！！");
        punchSuccess = true;
        pageIndex = 1;
        requestRecordList();
    }

    /**
     * 在指定的 时间戳 推算 index
     *
     * @param selectedTime 指定的时间戳
     * @return int
     */
    private int findFileIndex(long selectedTime) {
        if (recordFiles.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < recordFiles.size(); i++) {
            FileQueryBean fileCard = recordFiles.get(i);
            if (selectedTime >= fileCard.getStartTime() && selectedTime <= fileCard.getEndTime()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onMessage(String msg) {
        LogUtils2.log("CardPlayBackFragment收到设备的推送消息: " + msg);
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        try {
            HashMap<String, Object> map = JsonUtils2.parseMap(msg);
            int code = (int) ResultUtils.getFromResult(map, "command");
            switch (code) {
                case 300025:
                    hideLoading();
                    // An empty page ends paging. On page 1 it means the day has no files; on later
                    // pages, a manual pick is played now that every page is loaded, so its file
                    // may come from any page.
                    ArrayList data = ResultUtils.getListFromResult(map, "sd_file_list");

                    if (data == null || data.size() == 0) {
                        DialogManager.getInstance().dismiss();
                        if (pageIndex == 1) {
                            ToastUtils.showToast(getString(R.string.tf_no_file));
                        } else if (recordFiles.size() > 0 && manualSelect) {
                            LogUtils2.log("播放手动选择时间的视频文件");
                            videoView.onVideoStop();
                            playByTime(DateUtils.formatSecondsAsTime(selectedTime));

                        }
                        return;
                    }

                    // Each entry becomes a FileQueryBean; its start and end strings are compared
                    // later as epoch seconds.
                    for (int i = 0; i < data.size(); i++) {
                        FileQueryBean result = new FileQueryBean();
                        String fileName = ResultUtils.getStringFromResult((Map) data.get(i), "file_name");
                        String file_type = ResultUtils.getStringFromResult((Map) data.get(i), "file_type");
                        String startTime = ResultUtils.getStringFromResult((Map) data.get(i), "file_start_time");
                        String endTime = ResultUtils.getStringFromResult((Map) data.get(i), "file_end_time");
                        result.setFileName(fileName);
                        result.setFileType(file_type);
                        result.setStartTime(startTime);
                        result.setEndTime(endTime);
                        recordFiles.add(result);
                    }
                    //添加时间 刻度
                    List<TimeRuleView.TimeRulePart> timePartList = new ArrayList<>();
                    long lastTime = DateUtils.parseDateTimeSeconds(new StringBuffer().append(DateUtils.buildDateString(year, month, day)).append("23:59:59").toString());
                    for (FileQueryBean file : recordFiles) {
                        TimeRuleView.TimeRulePart timePart = new TimeRuleView.TimeRulePart();
                        timePart.startSecond = DateUtils.getSecondsOfDay(file.getStartTime() * 1000);
                        if (file.getEndTime() >= lastTime) {
                            timePart.endSecond = DateUtils.getSecondsOfDay(lastTime * 1000);
                        } else {
                            timePart.endSecond = DateUtils.getSecondsOfDay(file.getEndTime() * 1000);
                        }
                        timePartList.add(timePart);
                    }
                    timeRuleView.setTimePartList(timePartList);
                    // Auto-play runs once per load and only without a manual pick, starting at the
                    // file that covers selectedTime.
                    if (recordFiles.size() > 0 && !manualSelect && !autoPlayed) {
                        LogUtils2.log("自动播放第一个视频文件");
                        playByTime(DateUtils.secondsToTimeString(recordFiles.get(findFileIndex(selectedTime)).getStartTime()));
                        timeRuleView.setCurrentTime(DateUtils.getSecondsOfDay(recordFiles.get(findFileIndex(selectedTime)).getStartTime() * 1000));
                        autoPlayed = true;
                    }
                    // The next page is requested right away; the loop ends when an empty page
                    // arrives or the fragment is hidden.
                    pageIndex++;
                    requestRecordList();
                    break;
                case 300009:
                    // Card status 0 or 1 hides the empty layout and goes on to the online check;
                    // any other or missing value shows it and stops here. An online status of "0"
                    // shows the offline error; any other value starts the link.
                    hideLoading();
                    String device_id = ResultUtils.getStringFromResult(map, "device_id");
                    String device_status = ResultUtils.getStringFromResult(map, "online_status");
                    String sd_status = ResultUtils.getStringFromResult(map, "sd_status");
                    LogUtils2.log("SD卡状态 =" + sd_status);
                    if (!TextUtils.isEmpty(sd_status) && (1 == Integer.parseInt(sd_status) || Integer.parseInt(sd_status) == 0)) {
                        viewHolder.setVisible(R.id.empty_layout,false);
                        if (device_status.equals("0")) {//离线 显示离线布局
                            // The error layout is posted to the UI thread, where the loader is
                            // hidden first so it does not cover the message.
                            getActivity().runOnUiThread(() -> {
                                videoView.videoPlayer.setloadViewVis(false);
                                videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                            });

                        } else {
                            videoView.videoPlayer.setloadViewVis(true);
                            connectDevice();
                        }
                    } else {
                        viewHolder.setVisible(R.id.empty_layout,true);
                    }
                    break;
                case 300007:
                    // Online-status push: only a change to offline ("0") acts, by showing the
                    // offline error.
                    String status = ResultUtils.getStringFromResult(map, "online_status");
                    if (status.equals("0")) {
                        videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                    }
                    break;
            }
        } catch (JSONException | NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void connectDevice() {
        // With punchSuccess the short startLink overload is used; otherwise the app and device
        // topics built from the user id and device id are passed. Either way the result arrives in
        // success or fail.
        if (punchSuccess) {
            LinkController.getInstance().startLink(deviceInfo.getDevice_id(), this);
        } else {
            String appTopic = "app/" + UserSession.getInstance().getUserId() + "_51";
            String devTopic = "dev/" + deviceInfo.getDevice_id();
            LinkController.getInstance().startLink(deviceInfo.getDevice_id(), appTopic, devTopic,this);
        }
    }

    @Override
    public boolean onBackPressed() {

        if (videoView.videoPlayer != null && videoView.videoPlayer.isFullScream()) {
            videoView.changeScreen();
            return true;
        }
        WorkerThread.stopThread();
        EventCallBack.getInstance().removeListener(messageListener);
        return ActivityUtils.handleBack(this);
    }

    @Override
    public void Screenshot(String bitmapPath) {
    }

    @Override
    public void fail(long code, String msg) {
        LogUtils2.log("打洞失败！！");
        // Cleared so the retry in connectDevice uses the overload that passes the topics.
        punchSuccess = false;
        autoPlayed = false;
        // Only the second failure stops retrying, and it shows the error only for codes 8200, 8201
        // and 8196. The count then starts over, so a manual retry gets one automatic reconnect
        // again.
        if (++failCount == 2) {
            failCount = 0;
            if (code == 8200 || code == 8201 || code == 8196) {
                getActivity().runOnUiThread(() -> videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail),
                        getActivity().getString(R.string.retry_load)));
            }
        } else {
            connectDevice();
        }


    }

    @Override
    public void cloudTerraceCtrl(int command) {

    }

    //直播画质回调
    @Override
    public void videoFpsInfo(int width, int rate) {
    }

    @Override
    public void onPlayComplete() {
    }

    //保存截图
    @Override
    public void saveScreenshot() {

    }

    //上传截图
    @Override
    public void uploadImage(String path, String time) {
    }

}
