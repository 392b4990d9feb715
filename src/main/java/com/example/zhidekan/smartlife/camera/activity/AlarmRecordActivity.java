/*
 * Plays a device's cloud alarm recordings for one chosen day and record type, or shows a purchase
 * page when the service is off. initViews reads the device extra, sets up the views, and calls
 * checkAlarmStatus. That check picks the record layout and calls loadAlarmVideos, or loads the
 * purchase URL into the web view. Spinner, date and payment events query again, and each
 * successful result schedules a delayed auto-play of the first video. That pending task is
 * cancelled in onPause and posted again in onResume. Taps on a list item go through onVideoClick
 * to playVideo, which reuses one shared VideoInfo.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.AlarmVideoAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.view.CalendarDialog;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.example.zhidekan.smartlife.widget.SmartSpinner;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.VideoInfo;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayer;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayerCallback;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmRecordActivity extends BaseMvpActivity implements View.OnClickListener, VideoPlayerCallback, SmartSpinner.OnItemSelectListener,
        CalendarDialog.CalendarListener, AlarmVideoAdapter.OnVideoEventListener, CustomWebView.WebViewListener {

    /**
     * Indexed by the spinner position that onItemSelected stores in typeIndex, so the order must
     * match buildRecordTypeList. Index 0, "all records", sends an empty type, and picking the
     * third item (index 2) queries "VOICE".
     */
    private String[] recordTypes = {"", "MOVE", "VOICE", "CRY"};
    /**
     * Current spinner position; it starts at 0, so the first query asks for all record types.
     */
    private int typeIndex = 0;
    private int pendingIndex;
    /**
     * A single VideoInfo that is reused for every playback; playVideo overwrites its fields each
     * time.
     */
    VideoInfo playbackInfo;
    private CommonNavBar navBar;
    private VideoView videoView;
    private TextView dateView;
    /**
     * Day being browsed; onClick splits it on '-' into three integers and loadAlarmVideos appends
     * clock times to it, so both rely on that three-part shape.
     */
    private String selectedDate;

    private SmartSpinner typeSpinner;
    private CalendarDialog datePicker;
    private DeviceInfo2 deviceInfo;
    private RecyclerView recyclerView;
    private AlarmVideoAdapter alarmAdapter;
    /**
     * Page shown in the web view when the device has no active alarm service; initViews builds it
     * from the device's template URL.
     */
    private String buyUrl;
    /**
     * Delayed auto-play of the first listed video. It is non-null while it waits, including while
     * the screen is paused, and the task sets it back to null when it runs.
     */
    private Runnable pendingPlayTask;

    @BindView(R.id.webView)
    CustomWebView customWebView;

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.tv_no_alarm)
    TextView mTvNoAlarm;

    /**
     * Builds a vertical list and registers this activity with the adapter, so taps on items reach
     * onVideoClick.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) viewHolder.getView(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        alarmAdapter = new AlarmVideoAdapter(this);
        alarmAdapter.setListener(this);
        recyclerView.setAdapter(alarmAdapter);
    }

    /**
     * Queries one whole day for the current type: the bounds are selectedDate at 00:00:00 and
     * 23:59:59, each converted to milliseconds and sent as a string. With typeIndex 1 the type
     * sent is "MOVE". A result that is not SUCCESS changes nothing on screen.
     */
    private void loadAlarmVideos() {
        CloudApi.buildHeaders().queryRecords(tag, deviceInfo.getDevice_id(), recordTypes[typeIndex], String.valueOf(DateUtils.parseMillis(selectedDate + " 00:00:00", DateUtils.DATE_TIME_FORMAT)),
                String.valueOf(DateUtils.parseMillis(selectedDate + " 23:59:59", DateUtils.DATE_TIME_FORMAT)), response -> CloudApi.buildHeaders().dispatchResult(response, status -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        List<Map<String, Object>> videoList = ResultUtils.getListFromResult(response.getResultMap(), "videos");
                        // A null or empty list hides the list and shows the no-alarm text instead.
                        if (videoList != null && videoList.size() > 0) {
                            videoView.videoPlayer.setloadViewVis(true);
                            viewHolder.setVisible(R.id.tv_no_alarm, false);
                            viewHolder.setVisible(R.id.recycle_view, true);
                            // Selection is reset so that only the first row is marked, which
                            // matches the video the delayed task below plays.
                            alarmAdapter.clearChecked();
                            alarmAdapter.setAllChecked(false);
                            alarmAdapter.setChecked(0, true);
                            alarmAdapter.setData(videoList);
                            // The total label counts the rows now held by the adapter.
                            viewHolder.setText(R.id.tv_total_massage, getString(R.string.alarm_msg_total, alarmAdapter.getData().size() + ""));
                            videoView.onPlaying();

                            // An earlier auto-play that is still waiting is cancelled, so quick
                            // type or date changes start at most one playback.
                            if (pendingPlayTask != null) {
                                recyclerView.removeCallbacks(pendingPlayTask);
                            }
                            pendingPlayTask = () -> {
                                pendingPlayTask = null;
                                // The list is checked again when the task runs, because the
                                // adapter may have been refilled during the 500 ms delay.
                                if (!alarmAdapter.getData().isEmpty()) {
                                    // The video name is the current thread's CPU time in
                                    // milliseconds, not the wall-clock time.
                                    playVideo((String) ((Map) alarmAdapter.getData().get(0)).get("video_url"), String.valueOf(SystemClock.currentThreadTimeMillis()));
                                }
                            };
                            recyclerView.postDelayed(pendingPlayTask, 500);
                        } else {
                            videoView.videoPlayer.setloadViewVis(false);
                            viewHolder.setVisible(R.id.tv_no_alarm, true);
                            viewHolder.setVisible(R.id.recycle_view, false);
                        }
                    }
                }));
    }

    /**
     * Asks the service about the device's alarm state and shows the loader meanwhile. On SUCCESS,
     * a value of "1" loads the records and shows the main layout, and any other value shows the
     * purchase view with buyUrl loaded. A failed status hides the loader and shows its message as
     * a toast.
     */
    private void checkAlarmStatus() {
        showLoading();
        CloudApi.buildHeaders().getDeviceSnap(tag, deviceInfo.getDevice_id(), response ->
                CloudApi.buildHeaders().dispatchResult(response, status -> {
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        String alarm = ResultUtils.getStringFromResult(response.getResultMap(), "alarm");
                        if (alarm.equals("1")) {
                            loadAlarmVideos();
                            setLayoutVisibility(false, true);
                        } else {
                            setLayoutVisibility(true, false);
                            customWebView.loadUrl(buyUrl);
                        }
                    } else {
                        ToastUtils.showToast(status.getMessage());
                    }
                }));
    }

    @Override
    public void changeScream(boolean isFullScream) {
        viewHolder.setVisible(R.id.CommonNavBar, !isFullScream);
        viewHolder.setVisible(R.id.bar, !isFullScream);
        videoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !isFullScream);
        videoView.videoPlayer.viewHolder.setDrawableTop(R.id.radio_button_3, getResources().getDrawable(R.mipmap.camera_icon_video_d));
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        mLayoutParams.height = isFullScream ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initViews() {
        playbackInfo = new VideoInfo();

        // The device_info extra must be a DeviceInfo2, because buyUrl and every query read its
        // template URL and device id.
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        buyUrl = deviceInfo.getTemplate_url() + "/nativeBuy?page_id=alarm";
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.alarm_record));
        navBar.setOnNavBarClick(button -> {
            if (button == CommonNavBar.NavBarButton.LEFT_FIRST) {
                finish();
            } else if (button == CommonNavBar.NavBarButton.RIGHT_FIRST) {
            }
        });

        videoView = (VideoView) viewHolder.getView(R.id.video_view);
        videoView.setListener(this);
        videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_ALARM);

        // A date that is already set is kept; today's date is used only when none is set.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtils.getCurrentDate();
        }
        viewHolder.setText(R.id.tv_select_date, selectedDate);
        dateView = (TextView) viewHolder.getView(R.id.tv_select_date);
        dateView.setOnClickListener(this);

        typeSpinner = (SmartSpinner) viewHolder.getView(R.id.smart_spinner);
        typeSpinner.setActivity(this);
        typeSpinner.setShowAsPup(viewHolder.getView(R.id.line));
        typeSpinner.setListener(this);
        // Spinner items come from buildRecordTypeList, and their order maps onto recordTypes by
        // index.
        typeSpinner.setData(buildRecordTypeList());

        datePicker = new CalendarDialog(this);
        datePicker.setListener(this);

        initRecyclerView();
        // Starts the status check that decides between the record list and the purchase page.
        checkAlarmStatus();
        videoView.videoPlayer.showCtrl(true);
        viewHolder.setOnClickListener(R.id.iv_play_button, this);

        customWebView.setOnWebViewListener(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_date:
                datePicker.show();
                // selectedDate must hold three hyphen-separated numbers, each parsed with
                // Integer.valueOf, so a part such as "05" reaches the dialog as 5.
                String[] dateStrs = selectedDate.split("-");
                datePicker.setSelectedDate(Integer.valueOf(dateStrs[0]), Integer.valueOf(dateStrs[1]), Integer.valueOf(dateStrs[2]));
                if (deviceInfo != null)
                    datePicker.setDataKey(deviceInfo.getDevice_id());
                break;

            case R.id.title_back:
                onBackPressed();
                break;

            case R.id.iv_play_button:
                // The button toggles by asking the player for its state, then swaps its icon to
                // match the new state.
                if (videoView.videoPlayer.getIsPlaying()) {
                    videoView.onVideoPause();
                    viewHolder.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.video_icon_play));
                } else {
                    videoView.onVideoContinuePlay();
                    viewHolder.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.camera_icon_stop));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on its first press, with a repeat count of 0. In full screen it
        // returns to normal size, otherwise it closes the activity, and either way the event is
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (videoView.isFullScream()) {
                videoView.changeScreen();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadImage(final String imagePath, final String timersymbol) {
    }

    @Override
    public void recordCallBack(int status, String errorMsg) {
        // Player errors are shown only when a message text is present.
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.showToast(errorMsg);
    }

    @Override
    public void videoError(int errorCode) {
    }

    /**
     * 视频正在加载
     */
    @Override
    public void onLoading() {
        // The play button stays hidden while loading until onPlaying shows it again.
        viewHolder.setVisible(R.id.iv_play_button, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The waiting auto-play is removed but its reference is kept, so onResume posts it again
        // with a fresh 500 ms delay.
        if (pendingPlayTask != null) {
            recyclerView.removeCallbacks(pendingPlayTask);
        }
        // Playback is stopped whenever the screen leaves the foreground.
        videoView.onVideoStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a task that had not yet run is posted again; one that already ran has set the field
        // to null.
        if (pendingPlayTask != null) {
            recyclerView.postDelayed(pendingPlayTask, 500);
        }
    }

    @Override
    public void saveScreenshot() {
    }


    /**
     * 视频播放完成
     */
    @Override
    public void onPlayComplete() {
        viewHolder.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.video_icon_play));
    }

    /**
     * 视频可以播放
     */
    @Override
    public void onPlaying() {
        // The button is shown, with the stop icon, only when the player reports that it is
        // actually playing.
        if (videoView.videoPlayer.getIsPlaying()) {
            viewHolder.setVisible(R.id.iv_play_button, true);
            viewHolder.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.camera_icon_stop));
        }
    }

    @Override
    public void onVideoPlayerClick(View view) {
    }

    @Override
    public void onAudioStatus(boolean audioStatus) {

    }

    @Override
    public void videoFpsInfo(int netStatus, int fps) {

    }

    @Override
    public void updateProgress(PlaybackProgress recordprogress) {
    }

    private void setLayoutVisibility(boolean isNoBuyVisibility, boolean isBuyVisibility) {
        // The first flag controls the purchase view and the second controls the main record
        // layout; callers pass opposite values.
        viewHolder.setVisible(R.id.no_buy_view, isNoBuyVisibility);
        viewHolder.setVisible(R.id.ll_main, isBuyVisibility);
    }

    /**
     * 告警记录类型列表
     */
    public List<String> buildRecordTypeList() {
        // The order must stay all, move, voice, cry, so that each spinner index selects the
        // matching recordTypes entry.
        List<String> list = new ArrayList<>();

        list.add(getString(R.string.all_record));
        list.add(getString(R.string.move_alarm));
        list.add(getString(R.string.voice_alarm));
        list.add(getString(R.string.cry_detection));

        return list;
    }

    @Override
    public void cloudTerraceCtrl(int cmd) {

    }

    @Override
    public void onSelectionChanged() {

    }

    @Override
    public void onRadioSelected(int id) {

    }

    @Override
    public void onAllSelected() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_alarm;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onItemSelected(String selectedItem, int selectedIndex) {
        // The stored index picks the recordTypes entry for the new query, so it must stay between
        // 0 and 3.
        typeIndex = selectedIndex;
        loadAlarmVideos();
    }

    @Override
    public void onDateSelected(String date1, String date2, String date3) {
        // Joins the dialog's three parts with hyphens, the same form that onClick splits apart
        // again.
        selectedDate = date1 + "-" + date2 + "-" + date3;
        viewHolder.setText(R.id.tv_select_date, selectedDate);
        loadAlarmVideos();
    }

    @Override
    public void onVideoClick(Map<String, Object> videoInfo) {
        // Calls resume and then stop on the current playback before switching to the tapped item's
        // video_url.
        videoView.onVideoContinuePlay();
        videoView.onVideoStop();
        playVideo((String) videoInfo.get("video_url"), String.valueOf(SystemClock.currentThreadTimeMillis()));
        videoView.videoPlayer.showCtrl(true);
    }

    public void playVideo(String url, String videoName) {
        // Every playback uses replay mode and video id 0, with the device id as the camera id,
        // written into the one shared playbackInfo.
        playbackInfo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
        playbackInfo.setUrl(url);
        playbackInfo.setVideoName(videoName);
        playbackInfo.setCameraId(deviceInfo.getDevice_id());
        playbackInfo.setVideoID(0);
        if (playbackInfo == null) return;
        videoView.setPlayer(playbackInfo, false);
    }

    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);
        // A pay_succ task event runs the status check again, so the layout is chosen anew after a
        // purchase.
        if ("pay_succ".equals(event.getTaskId())) {
            checkAlarmStatus();
        }
    }

    /**
     * WebView 加载页面完毕
     *
     * @param view view
     * @param url  url
     */
    @Override
    public void onPageLoaded(WebView view, String url) {

    }

    /**
     * WebView 正在加载页面
     *
     * @param view    view
     * @param url     url
     * @param favicon favicon
     */
    @Override
    public void onPageLoading(WebView view, String url, Bitmap favicon) {
    }

    /**
     * WebView 加载出错
     *
     * @param view view
     * @param url  url
     */
    @Override
    public void onPageError(WebView view, String url) {
    }

    /**
     * WebView 请求文件选择
     */
    @Override
    public void onFileChooserRequested() {

    }

    /**
     * WebView 返回页面title
     *
     * @param view  view
     * @param title title
     */
    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onProgressChanged2(WebView view, int newProgress) {
    }

    @Override
    public void Screenshot(String savePath) {
    }
}
