/*
 * Shows one camera's cloud-recorded video for a single day. A purchase check chooses between the
 * playback views and a purchase page in the web view. When the device has video service, the day's
 * recorded segments are fetched, drawn on a time rule and played from a chosen point. Several
 * fields are shared between the steps: year, month and day name the selected day, currentPosition
 * holds the rule position, playIndex marks the segment in use and lastPlayTime keeps the last
 * progress timestamp. Dragging the rule, picking a date, retrying after an error and moving to the
 * next segment all end in playAtTime, and progress events then move the rule forward by the
 * seconds played. initData must run first, since it reads the device and creates the views and the
 * player parameters every other method uses.
 */
package com.example.zhidekan.smartlife.camera.frg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.BaseMvpFragment;
import com.example.zhidekan.smartlife.base.BasePresenter;
import com.example.zhidekan.smartlife.camera.activity.PlayBackActivity;
import com.example.zhidekan.smartlife.camera.view.TimeRuleView;
import com.example.zhidekan.smartlife.file.ActivityUtils;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.TipUtils;
import com.example.zhidekan.smartlife.listener.OnBackPressedListener;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.service.WorkerThread;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.VideoInfo;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayer;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayerCallback;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the time rule, clicks, the player, back presses and the web view;
 * several of these callbacks are left empty.
 */
public class CloudPlayBackFragment extends BaseMvpFragment implements TimeRuleView.OnTimeChangedListener, View.OnClickListener, VideoPlayerCallback, OnBackPressedListener, CustomWebView.WebViewListener {

    @BindView(R.id.webView)
    CustomWebView customWebView;
    private VideoView videoView;
    private TimeRuleView timeRuleView;
    private DeviceInfo2 deviceInfo;
    /**
     * Selected day as strings; playAtTime joins them with a time of day to get the absolute seek
     * time, so they must be set before any new range is played.
     */
    private String year;
    private String month;
    private String day;
    /**
     * Base stream URL from the last successful range query; playAtTime appends start and end times
     * to it and requests nothing while it is empty.
     */
    private String playUrl = "";
    private VideoInfo playParams;
    /**
     * Segments of the selected day, each a map with start_time and end_time in seconds, comparable
     * with DateUtils.parseDateTimeSeconds; each range query replaces the whole list.
     */
    private List<Map<String, Object>> remoteFiles = new ArrayList<>();
    /**
     * Current rule position, as produced by DateUtils.getSecondsOfDay; seeks set it and progress
     * events advance it.
     */
    private int currentPosition;
    /**
     * Page shown in the web view when the device has no video service, built from the device's
     * template URL in initData.
     */
    private String buyUrl;
    /**
     * Index into remoteFiles of the segment being played; the next-segment event increments it.
     */
    private int playIndex;
    private boolean hasPlayback;

    public static CloudPlayBackFragment newInstance(Bundle bundle) {
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_cloud_play_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Seeks to a time of the selected day. The absolute time is matched against remoteFiles in
     * list order, and the first segment that contains it is played from that time to the segment's
     * end. Example: with segments 1000–1600 and 2000–2600 and a time of 2100, the first segment is
     * skipped, playIndex becomes 1 and the request carries start_time=2100&end_time=2600.
     */
    private void playAtTime(String formatTimeHHmmss) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(DateUtils.buildDateString(year, month, day));
        stringBuffer.append(formatTimeHHmmss);
        Long time = DateUtils.parseDateTimeSeconds(stringBuffer.toString());
        // Stopping first and zeroing lastPlayTime makes the first progress event of the new stream
        // only set a baseline, instead of adding a jump measured from the old stream.
        videoView.onVideoStop();
        lastPlayTime = 0;
        // Without a play URL or a device nothing is requested, and with an empty list no tip is
        // shown either, so the player simply stays stopped.
        if (!StringUtils.isEmpty(playUrl) && deviceInfo != null) {
            if (remoteFiles != null && !remoteFiles.isEmpty()) {
                int i = -1;
                for (Map<String, Object> map : remoteFiles) {
                    i++;
                    String sTime = ResultUtils.getStringFromResult(map, "start_time");
                    String eTime = ResultUtils.getStringFromResult(map, "end_time");
                    // Segments missing either bound are skipped rather than parsed.
                    if (StringUtils.isEmpty(sTime) || StringUtils.isEmpty(eTime)) {
                        continue;
                    }
                    long start = Long.parseLong(sTime);
                    long end = Long.parseLong(eTime);
                    // Both bounds are inclusive: a time equal to a segment's end still matches and
                    // yields a request from end to end.
                    if (time < start || time > end) {
                        continue;
                    }
                    hasPlayback = true;
                    playIndex = i;
                    // Keeping the segment's own end time means one request never spans the gap to
                    // the next segment.
                    String url = playUrl + "&start_time=" + time + "&end_time=" + eTime;
                    LogUtils2.info("播放地址 =" + url);
                    // The single VideoInfo created in initData is reused; each seek overwrites its
                    // type, URL, camera and video ID.
                    playParams.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
                    playParams.setUrl(url);
                    playParams.setCameraId(deviceInfo.getDevice_id());
                    playParams.setVideoID(0);
                    videoView.setPlayer(playParams, false);
                    videoView.setMute(MediaControl.AgreementType.RTMP);
                    return;
                }
                // Reached only when no segment contains the time.
                TipUtils.showTip(getString(R.string.no_playblack));
            }
        }
    }

    /**
     * Moves playback to the start of the segment at index. Past the last segment it only logs, so
     * playback stops after the day's final recording. The segment start is turned into a rule
     * position and replayed through playAtTime, which searches the list again and sets playIndex
     * itself.
     */
    private void playFromIndex(int index) {
        if (remoteFiles.isEmpty() || index >= remoteFiles.size()) {
            LogUtils.logD(tag, "playIndex >= mRemoteFiles.size()");
            return;
        }

        videoView.videoPlayer.onVideoStop();

        Map<String, Object> mapTimeFile = remoteFiles.get(index);

        String startTime = (String) mapTimeFile.get("start_time");
        if (!TextUtils.isEmpty(startTime)) {
            int position = DateUtils.getSecondsOfDay(Long.parseLong(startTime) * 1000);
            // While the fragment is hidden the player is left stopped and the rule is not moved.
            if (getActivity() != null && getUserVisibleHint()) {
                // The progress events move the rule on from currentPosition.
                currentPosition = position;
                playAtTime(TimeRuleView.formatTimeHHmmss(position));
                timeRuleView.setCurrentTime(position);
            }
        }
    }

    /**
     * Asks the server whether the device has video service. On success, either today's recordings
     * are loaded or the purchase page is opened; an error code is only shown as a toast and leaves
     * the views as they were.
     */
    private void checkVideoPurchase() {
        showLoading();
        CloudApi.buildHeaders()
                .getDeviceSnap(tag, deviceInfo.getDevice_id(), result -> {
                    CloudApi.buildHeaders()
                            .dispatchResult(result, code -> {
                                hideLoading();
                                if (code == AppState.ResultStatus.SUCCESS) {
                                    // Any value other than the exact string "1", including a
                                    // missing one, counts as not bought.
                                    if ("1".equals(ResultUtils.getStringFromResult(result.getResultMap(), "video"))) {
                                        // Loads today from 00:00:00 to 23:59:59 with selectTime 0,
                                        // so playback starts at the first drawn segment.
                                        loadTimeRange(0, DateUtils.parseDateTimeSeconds(DateUtils.getCurrentDate() + " 00:00:00"), DateUtils.parseDateTimeSeconds(DateUtils.getCurrentDate() + " 23:59:59"));
                                        setViewVisibility(true, false);
                                    } else {
                                        setViewVisibility(false, true);
                                        customWebView.loadUrl(buyUrl);
                                    }

                                } else {
                                    ToastUtils.showToast(code.getMessage());
                                }
                            });

                });
    }

    private void queryPlaybackServer() {
        showLoading();
        CloudApi.buildHeaders().getLockRecords(tag, deviceInfo.getDevice_id(), result -> {
            CloudApi.buildHeaders().
                    dispatchResult(result, code -> {
                        hideLoading();
                        if (code == AppState.ResultStatus.SUCCESS) {
                            ArrayList<Map<String, Object>> list = ResultUtils.getListFromResult(result.getResultMap(), "data");

                            for (int i = 0; i < list.size(); i++) {
                                if (ResultUtils.getStringFromResult(list.get(i), "type").equals("2")) {
                                    ArrayList<Map<String, Object>> lists = ResultUtils.getListFromResult(list.get(i), "lists");
                                    for (int j = 0; j < lists.size(); j++) {
                                        String servId = ResultUtils.getStringFromResult(lists.get(0), "serv_id");
                                        if (!TextUtils.isEmpty(servId)) {
                                            playServiceRecord(servId);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(code.getMessage());
                        }
                    });
        });
    }

    /**
     * Defaults the label and the day fields to today, so any load before a date is picked refers
     * to the current day.
     */
    private void initDate() {
        viewHolder.setText(R.id.tv_time, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getCurrentDay();
    }

    /**
     * Lets the user pick a day and a time down to the minute. The picked moment becomes the
     * selected time and the whole picked day becomes the range, so playback starts at that minute
     * rather than at the first segment. The label shows the full date and time.
     */
    private void showDatePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
            String str = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
            viewHolder.setText(R.id.tv_time, str);

            String dStr = DateUtils.formatDate(date, "yyyy-MM-dd");
            // A yyyy-MM-dd string splits into exactly three parts; they update the day fields
            // before loading because playAtTime builds its seek time from them.
            String[] split = dStr.split("-");
            //刷新年月日
            year = split[0];
            month = split[1];
            day = split[2];

            videoView.onVideoStop();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(str);

            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(dStr)
                    .append(" 23:59:59");

            loadTimeRange(DateUtils.parseDateTimeSeconds(stringBuffer.toString()), DateUtils.parseDateTimeSeconds(dStr + " 00:00:00")
                    , DateUtils.parseDateTimeSeconds(stringBuffer2.toString()));

        }).setSubmitColor(0xff000000)
                .setCancelColor(0xff000000)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
        pvTime.show();
    }

    /**
     * Hides a player button and the activity's bars in fullscreen. The video then gets height 0
     * with its bottom tied to the parent (0 is ConstraintLayout's PARENT_ID), which stretches it
     * over the constrained space. Leaving fullscreen restores wrap-content height and unsets that
     * constraint with -1.
     */
    @Override
    public void changeScream(boolean isFullscreen) {
        if (getActivity() == null) {
            return;
        }

        videoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !isFullscreen);

        ((PlayBackActivity) getActivity()).setBarsVisible(!isFullscreen);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        params.height = isFullscreen ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.bottomToBottom = isFullscreen ? 0 : -1;
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must hold a DeviceInfo2 under device_info; without it the next line fails.
        deviceInfo = (DeviceInfo2) getArguments().getSerializable("device_info");
        buyUrl = deviceInfo.getTemplate_url() + "/nativeBuy?page_id=video";
        // Registered here and removed in onBackPressed or onDestroy.
        EventCallBack.getInstance().addCallbackListener(eventListener);
        initDate();
        viewHolder.setOnClickListener(R.id.tv_time, this);
        videoView = (VideoView) viewHolder.getView(R.id.video_view);
        videoView.setDeviceInfo(deviceInfo);
        videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_PLAYBACK);
        videoView.setListener(this);

        timeRuleView = (TimeRuleView) viewHolder.getView(R.id.time_rule);
        timeRuleView.setOnTimeChangedListener(this);
        playParams = new VideoInfo();

        customWebView.setOnWebViewListener((BaseMvpActivity) getActivity(), this);

    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();

        // onFragmentShown resumes the video that is paused here.
        videoView.onVideoPause();
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();

        if (getActivity() == null) {
            return;
        }

        // Loading runs only while no segments are held. Returning to the fragment keeps the loaded
        // day, but a day that came back empty repeats the purchase check and today's load.
        if (remoteFiles.isEmpty()) {
            checkVideoPurchase();
        }

        videoView.onVideoContinuePlay();
    }

    @Override
    public void onClick(View v) {
        // Only the date label does work; the other branches do nothing or only log.
        if (v.getId() == R.id.tv_time) {
            showDatePicker();
        } else if (v.getId() == R.id.btn_buy) {

        } else if (v.getId() == R.id.VideoPlayer_Error_Retry) {
            LogUtils2.info("重新播放");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCallBack.getInstance().removeListener(eventListener);
        videoView.onVideoStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.onVideoPause();
    }

    @Override
    public void onVideoPlayerClick(View View) {
        // The retry button of the error layout shown by videoError replays from the current rule
        // position and recentres the rule there.
        if (View.getId() == R.id.VideoPlayer_Error_Retry) {
            playAtTime(TimeRuleView.formatTimeHHmmss(currentPosition));
            timeRuleView.setCurrentTime(currentPosition);
        }
    }

    @Override
    public void Screenshot(String path) {

    }

    @Override
    public void uploadImage(String path, String url) {

    }

    @Override
    public void recordCallBack(int status, String url) {
        // Shows the URL reported for a recording as a toast; an empty URL shows nothing.
        if (!TextUtils.isEmpty(url)) {
            ToastUtils.showToast(url);
        }
    }

    @Override
    public void onFileChooserRequested() {

    }

    @Override
    public void onProgressChanged2(WebView view, int newprogress) {

    }

    @Override
    public void onPageLoading(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageLoaded(WebView view, String url) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onPageError(WebView view, String error) {

    }

    @Override
    public void onAudioStatus(boolean isOpen) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void cloudTerraceCtrl(int cmd) {

    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void videoFpsInfo(int fps, int bitrate) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initData, while videoView is still null. Becoming visible resumes
        // playback; becoming invisible stops the player only if it is playing.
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
    public void videoError(int error) {
        // Shows the error layout, whose retry button leads to onVideoPlayerClick, and a toast.
        videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
        ToastUtils.showToast(getString(R.string.play_err));
    }

    private void playServiceRecord(String servId) {
        showLoading();
        CloudApi.buildHeaders().bindServiceDevice(tag, servId, deviceInfo.getDevice_id(), result -> {
            CloudApi.buildHeaders()
                    .dispatchResult(result, code -> {
                        hideLoading();
                        if (code == AppState.ResultStatus.SUCCESS) {

                            setViewVisibility(true, false);
                            loadTimeRange(0, DateUtils.parseDateTimeSeconds(DateUtils.getCurrentDate() + " 00:00:00")
                                    , DateUtils.parseDateTimeSeconds(DateUtils.getCurrentDate() + " 23:59:59"));
                        } else {
                            ToastUtils.showToast(code.getMessage());
                        }
                    });
        });
    }

    /**
     * Fetches and draws the segments of one day. startTime and endTime bound the day in seconds,
     * and a selectTime above 0 is the moment to start at; 0 means the first drawn segment. Only
     * startTime and the language go to the server, so endTime is applied locally when clipping.
     */
    private void loadTimeRange(long selectTime, long startTime, long endTime) {
        if (getActivity() == null) {
            return;
        }
        showLoading();
        CloudApi.buildHeaders().startPlayback(tag, deviceInfo.getDevice_id(), startTime, LocaleUtils.getLanguage(), result -> {
            CloudApi.buildHeaders().dispatchResult(result, code -> {
                hideLoading();
                if (code == AppState.ResultStatus.SUCCESS) {
                    playUrl = ResultUtils.getStringFromResult(result.getResultMap(), "play_url");
                    remoteFiles = ResultUtils.getListFromResult(result.getResultMap(), "times");

                    // An empty result clears the rule and hides the loading view, leaving
                    // currentPosition and playIndex unchanged.
                    if (remoteFiles.isEmpty()) {
                        timeRuleView.clearTimePartList();
                        ToastUtils.showToast(getString(R.string.no_playblack));
                        videoView.videoPlayer.setloadViewVis(false);
                        return;
                    }

                    List<TimeRuleView.TimeRulePart> timeRuleParts = new ArrayList<>();
                    String sTime;
                    String eTime;
                    long start;
                    long end;
                    for (Map<String, Object> item : remoteFiles) {
                        sTime = ResultUtils.getStringFromResult(item, "start_time");
                        eTime = ResultUtils.getStringFromResult(item, "end_time");
                        if (StringUtils.isEmpty(sTime) || StringUtils.isEmpty(eTime)) {
                            continue;
                        }
                        start = Long.parseLong(sTime);
                        end = Long.parseLong(eTime);
                        // Segments are clipped to the requested range, and the clipped bounds are
                        // written back into the item. Example: with range 2000–9000, a segment
                        // 1000–5000 becomes 2000–5000.
                        if (startTime > start) {
                            item.put("start_time", startTime);
                            start = startTime;
                        }
                        if (endTime < end) {
                            item.put("end_time", endTime);
                            end = endTime;
                        }

                        TimeRuleView.TimeRulePart timeRulePart = new TimeRuleView.TimeRulePart();
                        timeRulePart.startSecond = DateUtils.getSecondsOfDay(start * 1000);
                        timeRulePart.endSecond = DateUtils.getSecondsOfDay(end * 1000);
                        timeRuleParts.add(timeRulePart);
                    }
                    if (timeRuleParts.size() > 0) {
                        timeRuleView.clearTimePartList();
                        timeRuleView.setTimePartList(timeRuleParts);
                        // Only the date picker passes a selectTime; the other callers pass 0.
                        if (selectTime > 0) {
                            currentPosition = DateUtils.getSecondsOfDay(selectTime * 1000);
                        } else {
                            currentPosition = timeRuleParts.get(0).startSecond;
                        }
                        // Reset here; playAtTime then sets it to the segment it actually finds.
                        playIndex = 0;
                        // While hidden, the rule is still filled but nothing plays.
                        if (getActivity() != null && getUserVisibleHint()) {
                            playAtTime(TimeRuleView.formatTimeHHmmss(currentPosition));
                            timeRuleView.setCurrentTime(currentPosition);
                        }
                    }
                } else {
                    ToastUtils.showToast(code.getMessage());
                }
            });
        });
    }

    @Override
    public void saveScreenshot() {

    }

    /**
     * The three playback views share one flag and the purchase placeholder has its own; callers
     * pass opposite values.
     */
    private void setViewVisibility(boolean isShowRecords, boolean isShowNoBuy) {
        viewHolder.setVisible(R.id.video_view, isShowRecords);
        viewHolder.setVisible(R.id.tv_time, isShowRecords);
        viewHolder.setVisible(R.id.time_rule, isShowRecords);
        viewHolder.setVisible(R.id.no_buy_view, isShowNoBuy);
    }

    /**
     * Last progress timestamp in seconds; 0 means there is no baseline yet.
     */
    private long lastPlayTime = 0;

    @Override
    public void onTimeChanged(int position) {
        // Stored before seeking, so a retry and later progress events start from the dragged
        // position.
        currentPosition = position;
        LogUtils2.info(currentPosition + " :滑动时间轴的时间 ：" + TimeRuleView.formatTimeHHmmss(position));
        playAtTime(TimeRuleView.formatTimeHHmmss(position));
    }

    @Override
    public boolean onBackPressed() {
        // 全屏时返回先退出全屏
        if (videoView.videoPlayer != null && videoView.videoPlayer.isFullScream()) {
            videoView.changeScreen();
            return true;
        }

        WorkerThread.stopThread();
        EventCallBack.getInstance().removeListener(eventListener);
        return ActivityUtils.handleBackPressed(this);
    }

    /**
     * 页面播放事件监听
     */
    private BaseEventCallback.OnEventListener eventListener = event -> {
        // Events can still arrive after the activity is gone or finishing, and they are ignored
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        LogUtils2.debug(tag, "event message code:" + event.getMessageCode());
        switch (event.getMessageCode()) {
            case 13:
                // 播放下一段录像
                playFromIndex(++playIndex);
                break;
            case 330:
                // 播放进度
                PlaybackProgress progress = (PlaybackProgress) event.getObject();
                // Only RTMP progress moves the rule.
                if (MediaControl.AgreementType.RTMP != progress.getAgreementType()) {
                    return;
                }

                LogUtils.logD(tag, "播放文件时间戳=" + progress.getPlayTime());
                // Play time is converted to seconds, and the rule moves by the difference from the
                // previous event. Example: after a seek, 5000000 ms only sets lastPlayTime to
                // 5000; 5003000 ms then adds 3 to currentPosition.
                long timestamp = progress.getPlayTime() / 1000;
                if (timestamp == 0) {
                    return;
                }
                if (lastPlayTime != 0) {
                    currentPosition += (int) (timestamp - lastPlayTime);
                }
                lastPlayTime = timestamp;
                timeRuleView.scrollView(currentPosition);
                break;
            default:
                break;
        }
    };

    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);
        // A payment success event repeats the purchase check, which replaces the purchase page
        // with the day's recordings once the server reports video.
        if ("pay_succ".equals(event.getTaskId())){
            checkVideoPurchase();
        }
    }
}
