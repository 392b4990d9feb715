/*
 * Shows a camera's live video in a VideoView above a web page loaded from the device's template
 * URL, and talks to the device by publishing JSON messages through MediaControl to a topic built
 * from the user id. On resume it registers for notify messages, then either starts the video link
 * from the cached online state or asks the device for its status. Replies reach onMessage, which
 * starts the link, shows an error layout, sets video quality or passes device messages to the
 * page's receiveDevice function. Touches on direction views and cloudTerraceCtrl send pan-tilt
 * start and stop commands. Task events from the page open other screens or relay page messages,
 * and a result from the settings screen can restart the link.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.ConfigGuideActvity;
import com.example.zhidekan.smartlife.activity.DeviceSettingsH5Activity;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseActivity;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.camera.contract.LiveContract;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayer;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.example.zhidekan.smartlife.widget.avlib.VideoPlayerCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

public class LiveActivity extends BaseMvpActivity<LiveContract.LiveView, LiveContract.Presenter> implements NotifyService.NotifyListener, LiveContract.LiveView, VideoPlayerCallback, View.OnTouchListener {

    /**
     * Assigned by LiveActivity_ViewBinding from R.id.webView and set back to null by its unbind.
     */
    @BindView(R.id.webView)
    CustomWebView mWebView;

    /**
     * Looked up in initViews; the lifecycle, touch and message handlers all use it without a null
     * check.
     */
    private VideoView videoView;
    /**
     * Read from the "intent_data" extra in initViews; it is null if that extra is absent, and most
     * methods dereference it directly.
     */
    public DeviceInfo2 deviceInfo;
    /**
     * linkSuccess comes from the LINK_SUCCESS extra and decides whether onResume starts the link
     * with true; the "= false" applies only to linkEnabled, which is passed to setLink once in
     * initViews and never changed here.
     */
    public boolean linkSuccess, linkEnabled = false;

    /**
     * Last device_sleep value from a 300009 reply; while it is "1" the retry button sends a wake
     * command instead of showing the offline dialog. It stays null until such a reply arrives.
     */
    private String deviceSleep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_h5;
    }

    /**
     * A null or empty URL shows a toast and loads nothing.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ViewUtils.showToast("url is empty");
            return;
        }
        mWebView.loadUrl(url);
    }

    //注册要监听的状态
    private void sendStatusRequest() {
        long reqId = Calendar.getInstance().getTimeInMillis();
        // msg_id is the current millis followed by five digits, because (random * 9 + 1) * 10000
        // lies in [10000, 100000); for example millis 1000 and random 0.5 give "100055000".
        String msg_id = reqId + "" + ((int) ((Math.random() * 9 + 1) * 10000));
        String timestamp = reqId + "";


        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msg_id);
        // Replies with this command are handled in onMessage, which reads device_sleep,
        // online_status and resolution from the top level.
        object.addProperty("command", 300009);
        object.addProperty("timestamp", timestamp);


        JsonArray arrData = new JsonArray();

        JsonObject objBody = new JsonObject();
        objBody.addProperty("device_id", deviceInfo.getDevice_id());
        objBody.addProperty("status", "online_status");

        //  0是离线 1是在线 3是预打洞

        JsonArray dpStatus = new JsonArray();
        // Only devices with classify id 26 also ask for device_sleep; every device asks for
        // resolution.
        if (deviceInfo.getClassify_id() == 26) {
            dpStatus.add("device_sleep");
        }
        dpStatus.add("resolution");
        objBody.add("dp_status", dpStatus);
        arrData.add(objBody);
        object.add("data", arrData);
        LogUtils2.log("请求数据 ：" + object.toString());
        // Every outgoing message uses data_from_app/<userId>_51; for example user 42 gives
        // data_from_app/42_51.
        String topic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(topic,object.toString());
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // Only the error layout's retry button is handled. A sleeping device gets a wake command,
        // an offline or unknown device gets a dialog, and an online device gets nothing.
        if(v.getId() == R.id.VideoPlayer_Error_Retry) {
            if (!StringUtils.isEmpty(deviceSleep)&&deviceSleep.equals("1")) {
                //设备休眠状态
                long reqId = Calendar.getInstance().getTimeInMillis();
                // msg_id and timestamp are built the same way as in sendStatusRequest.
                String msg_id = reqId + "" + ((int) ((Math.random() * 9 + 1) * 10000));
                String timestamp = reqId + "";


                JsonObject object = new JsonObject();
                object.addProperty("msg_id", msg_id);
                object.addProperty("command", 300013);
                object.addProperty("device_id", deviceInfo.getDevice_id());
                object.addProperty("timestamp", timestamp);

                JsonObject objBody = new JsonObject();
                // Inside this branch deviceSleep is "1", so the value sent here is always 0.
                objBody.addProperty("device_sleep", deviceSleep.equals("1") ? 0 : 1);
                object.add("data", objBody);
                LogUtils2.log("请求数据 ：" + object.toString());
                String topic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
                MediaControl.getInstance().sendMessageToTopic(topic, object.toString());
            } else if(TextUtils.isEmpty(deviceInfo.getOnline())||deviceInfo.getOnline().equals("0")){
                //设备不在线
                DialogManager.getInstance()
                        .setLayoutRes(R.layout.dialog_live_help)
                        .showDialog(this, getResources().getString(R.string.device_not_connect_tips), getResources().getString(R.string.device_not_connect_tips_content), getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.re_dms), false, button -> {
                            // The right button opens the pairing guide with a DevicesDetailBean
                            // filled from deviceInfo; any other button does nothing here.
                            if (button == DialogManager.DialogButton.RIGHT) {
                                Intent intent = new Intent(this, ConfigGuideActvity.class);
                                DevicesDetailBean devicesDetailBean = new DevicesDetailBean();
                                devicesDetailBean.setNetwork(deviceInfo.getNetwork());
                                devicesDetailBean.setNetwork_photo(deviceInfo.getNetwork_photo());
                                devicesDetailBean.setShow_photo(deviceInfo.getIcon());
                                devicesDetailBean.setName(deviceInfo.getDevice_name());
                                // The serial number field takes the device type, and the id field
                                // takes the product id.
                                devicesDetailBean.setSerial_number(deviceInfo.getDevice_type());
                                devicesDetailBean.setId(deviceInfo.getProduct_id());
                                devicesDetailBean.setClass_id(deviceInfo.getClassify_id());
                                intent.putExtra("bean", devicesDetailBean);
                                startActivity(intent);
                            }
                        });
            }
        }
    }


    /**
     * 查询设备在线状态
     */
    private void sendOnlineRequest() {
        // Command 300024 carries no data object. It is sent whenever a status of 3 is seen,
        // whether in onResume or in a 300007 or 300009 reply.
        long reqId = Calendar.getInstance().getTimeInMillis();
        String msg_id = reqId + "" + ((int) ((Math.random() * 9 + 1) * 10000));
        String timestamp = reqId + "";

        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msg_id);
        object.addProperty("command", 300024);
        object.addProperty("device_id", deviceInfo.getDevice_id());
        object.addProperty("timestamp", timestamp);
        LogUtils2.log("请求数据 ：" + object.toString());
        String topic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(topic, object.toString());
    }

    //全屏切换
    @Override
    public void changeScream(boolean isFullScream) {
        // Full screen hides the nav bar and the bar and sets a height of 0 constrained to the
        // parent's bottom, so the video stretches down; windowed mode goes back to wrap-content
        // height with no bottom constraint.
        viewHolder.setVisible(R.id.CommonNavBar, !isFullScream);
        viewHolder.setVisible(R.id.bar, !isFullScream);
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        param.height = isFullScream ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        param.bottomToBottom = !isFullScream ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
    }

    /**
     * 截屏回调
     *
     * @param name 截屏名
     */
    @Override
    public void Screenshot(String name) {

    }

    /**
     * PTZ转动
     *
     * @param type -1=停止
     */
    @Override
    public void cloudTerraceCtrl(int type) {
        // Type -1 becomes ptz_stop 1; any other type is sent as ptz_control with that value, as
        // onTouch does.
        if (-1 == type) {
            sendPtzCommand(deviceInfo, "ptz_stop", 1);
        } else {
            sendPtzCommand(deviceInfo, "ptz_control", type);
        }
    }

    /**
     * Null when the launching intent had no "intent_data" extra.
     */
    @Override
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }


    /**
     * 分享截屏图片
     */
    @Override
    public void uploadImage(String name, String type) {

    }

    /**
     * 保存截屏图片
     */
    @Override
    public void saveScreenshot() {

    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    public void onAudioStatus(boolean open) {

    }

    @Override
    public void recordCallBack(int error, String msg) {//录像回调处理
        // A toast appears only when the player supplies a message.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void videoError(int error) {//播放失败
        LogUtils2.log("播放失败 : " + error);
        // Only these four codes switch to the retry layout; other codes are only logged.
        if (8200 == error || 8201 == error || 8196 == error || 0 == error) {
            videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
        }
    }

    @Override
    public void videoFpsInfo(int v1, int v2) {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    /**
     * 播放结束回调
     */
    @Override
    public void onPlayComplete() {

    }


    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // The device and link flag both come from the launching intent; a missing LINK_SUCCESS
        // extra counts as false.
        deviceInfo = (DeviceInfo2) getIntent().getSerializableExtra("intent_data");
        linkSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        LogUtils2.log("设备是否预打洞成功 ：" + linkSuccess);

        CommonNavBar navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        // Left finishes the screen; right opens device settings under request code 100, which
        // onActivityResult handles.
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, deviceInfo.getDevice_name());
        navBar.setOnNavBarClick(button -> {
            if (button == CommonNavBar.NavBarButton.LEFT_FIRST) {
                finish();
            } else if (button == CommonNavBar.NavBarButton.RIGHT_FIRST) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                openActivityForResult(DeviceSettingsH5Activity.class,bundle,100);
            }
        });

        videoView = (VideoView) viewHolder.getView(R.id.video_view);
        // Set up for live playback, with callbacks such as videoError and changeScream coming back
        // to this activity.
        videoView.setPlayerType(VideoPlayer.PlayerType.LIVE);
        videoView.setListener(this);
        videoView.setLinkState(linkSuccess);
        videoView.setLink(linkEnabled);
        // Only when a device is present does the web view get its device and product ids and load
        // the template URL.
        if (null != deviceInfo) {
            videoView.setDeviceInfo(deviceInfo);
            mWebView.setDeviceId(deviceInfo.getDevice_id());
            mWebView.setProductId(deviceInfo.getProduct_id() + "");
            loadUrl(deviceInfo.getTemplate_url());

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (100 == requestCode) {
            if (null != data) {
                // When settings return IS_RESTART, the view shows a success message and starts a
                // new link with false as the link flag.
                boolean isReStart = data.getBooleanExtra("IS_RESTART", false);
                if (isReStart) {
                    videoView.showErrorLayout(getString(R.string.device_success), "");
                    videoView.initLink(deviceInfo.getDevice_id(), false);
                    videoView.setLink(true);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press leaves full screen if it is active and otherwise finishes; repeats
        // from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
    protected void onPause() {
        super.onPause();
        // Stopping playback and unregistering here means replies are not handled while paused;
        // onResume registers again.
        videoView.onVideoStop();
        BaseContext.instance.removeNotifyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before any request below, so the replies can reach onMessage.
        BaseContext.instance.addNotifyListener(this);

        /**
         *  0是离线 1是在线 3是预打洞
         */
        if (deviceInfo.getOnline() != null) {
            LogUtils2.log("设备状态 =" + deviceInfo.getOnline());
            // Classify id 50 acts on the cached online value: "1" starts the link using
            // linkSuccess, "3" asks for the online state, and anything else shows the offline
            // layout. Every other class asks for fresh status and waits for the 300009 reply.
            if (deviceInfo.getClassify_id() == 50) {
                if (deviceInfo.getOnline().equals("1")) {
                    if (linkSuccess) {
                        videoView.initLink(deviceInfo.getDevice_id(), true);
                    } else {
                        videoView.initLink(deviceInfo.getDevice_id(), false);
                    }

                    videoView.setLink(true);
                } else if (deviceInfo.getOnline().equals("3")) {
                    sendOnlineRequest();
                } else {
                    videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                }
            } else {
                sendStatusRequest();
            }

        } else {
            // With no cached online value, status is requested and the offline layout is shown
            // until a reply starts the link.
            sendStatusRequest();
            videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is also stopped in onPause; this repeats it when the activity stops.
        videoView.onVideoStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Arrow views map to directions: left 2, up 0, right 3, down 1. Any other view must carry
        // an Integer tag; tags 0 to 3 map to 3, 1, 4 and 2, so tag 2 sends 4, and any other tag
        // leaves 0.
        int type = 0;
        if (v.getId() == R.id.iv_ctrl_left || v.getId() == R.id.iv_cloud_left) {
            type = 2;
        } else if (v.getId() == R.id.iv_ctrl_top || v.getId() == R.id.iv_cloud_up) {
            type = 0;
        } else if (v.getId() == R.id.iv_ctrl_right || v.getId() == R.id.iv_cloud_right) {
            type = 3;
        } else if (v.getId() == R.id.iv_ctrl_bottom || v.getId() == R.id.iv_cloud_down) {
            type = 1;
        } else {
            switch ((int) v.getTag()) {
                case 0:
                    type = 3;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 4;
                    break;
                case 3:
                    type = 2;
                    break;
            }
        }

        // A press sends ptz_control with the type, and a release or cancel sends ptz_stop 1; moves
        // send nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sendPtzCommand(deviceInfo, "ptz_control", type);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendPtzCommand(deviceInfo, "ptz_stop", 1);
                break;
        }
        // Clickable views keep their own handling; non-clickable views are consumed here so the
        // release still arrives.
        return !v.isClickable();
    }

    /**
     * Uses the same envelope and topic as the other requests, with command 300013 and a data
     * object holding one key, for example {"ptz_control":2} for left or {"ptz_stop":1}.
     */
    private void sendPtzCommand(DeviceInfo2 device, String ptz_control, int action) {
        long reqId = Calendar.getInstance().getTimeInMillis();
        String msg_id = reqId + "" + ((int) ((Math.random() * 9 + 1) * 10000));
        String timestamp = reqId + "";

        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msg_id);
        object.addProperty("command", 300013);
        object.addProperty("device_id", device.getDevice_id());
        object.addProperty("timestamp", timestamp);

        JsonObject objBody = new JsonObject();
        objBody.addProperty(ptz_control, action);
        object.add("data", objBody);
        LogUtils2.log("请求数据 ：" + object.toString());
        String topic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(topic, object.toString());
    }


    @Override
    public void onMessage(String s) {
        // Messages that are null or empty are dropped before parsing.
        if (StringUtils.isEmpty(s)) return;

        LogUtils2.log("LiveActivity收到设备信息 =" + s);
        try {
            HashMap<String, Object> map = JsonUtils.jsonToMap(s);
            String command = ResultUtils.getStringFromResult(map, "command");
            // Each branch below requires that device_id matches this device, so messages for other
            // devices are ignored.
            String device_id = ResultUtils.getStringFromResult(map, "device_id");

            if (command.equals("300007") && deviceInfo.getDevice_id().equals(device_id)) {
                // In 300007 the status is inside data: "1" starts the link only if the view is not
                // already linked, "0" shows the offline layout, and "3" asks for the online state
                // again.
                String online_status = ResultUtils.getStringFromResult(ResultUtils.getMapFromResult(map, "data"), "online_status");
                // 0是离线 1是在线 3是预打洞
                switch (online_status) {
                    case "1"://在线
                        if (!videoView.isLink) {
                            LogUtils2.log("门铃上线去打洞");
                            videoView.initLink(deviceInfo.getDevice_id(), false);
                            videoView.setLink(true);
                        }
                        break;
                    case "0"://离线
                        videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                        break;
                    case "3"://预打洞
                        sendOnlineRequest();
                        break;
                }
            } else if ((command.equals("300013")) && deviceInfo.getDevice_id().equals(device_id)) { //处理设备下发指令
                try {
                    // 300013 messages are reserialized through JsonParser and passed as a literal
                    // argument to the page's receiveDevice function; a parse failure is only
                    // printed.
                    String json = new JsonParser().parse(s).toString();
                    mWebView.evaluateJavascript("receiveDevice(" + json + ")", null);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else if (command.equals("300009") && deviceInfo.getDevice_id().equals(device_id)) {
                // In 300009 replies these fields are read from the top level, not from data; a
                // resolution of "2", for example, calls setVideoQuality(2).
                deviceSleep = ResultUtils.getStringFromResult(map, "device_sleep");
                String onlineStatus = ResultUtils.getStringFromResult(map, "online_status");
                String resolution = ResultUtils.getStringFromResult(map, "resolution");
                if (!StringUtils.isEmpty(resolution))
                    videoView.videoPlayer.setVideoQuality(Integer.parseInt(resolution));
                // A sleeping device shows the camera-closed layout and skips link handling;
                // deviceSleep now holds "1" for the retry click.
                if (deviceSleep.equals("1")) {
                    videoView.showErrorLayout(getString(R.string.camera_is_closed), getString(R.string.open));
                    return;
                } else {
                    // Online starts the link with the view's current link state, "3" asks for the
                    // online state again, and anything else shows the offline layout.
                    if (onlineStatus.equals("1")) {//在线
                        if (videoView.getLinkState()) {
                            videoView.initLink(deviceInfo.getDevice_id(), true);
                        } else {
                            videoView.initLink(deviceInfo.getDevice_id(), false);
                        }
                        videoView.setLink(true);
                    } else if (onlineStatus.equals("3"))
                        sendOnlineRequest();
                    else videoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                }
            } else if (command.equals("300014") && deviceInfo.getDevice_id().equals(device_id)) {
                // In 300014 the resolution is inside data, and it only updates the video quality.
                String resolution = ResultUtils.getStringFromResult(ResultUtils.getMapFromResult(map, "data"), "resolution");
                if (!StringUtils.isEmpty(resolution)) {
                    videoView.videoPlayer.setVideoQuality(Integer.parseInt(resolution));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理事件
     *
     * @param event
     */
    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);

        // Events are ignored unless this activity is the top activity.
        String activityName = BaseActivity.getTopActivityName(this);
        if (!activityName.equals("com.example.zhidekan.smartlife.camera.activity.LiveActivity")) {
            return;
        }
        // When the network comes back the link restarts with false; when it is lost, playback
        // stops and the network error is shown.
        if ("NetWorkStateSucc".equals(event.getTaskId())) {
            videoView.initLink(deviceInfo.getDevice_id(), false);
            videoView.setLink(true);
        } else if ("NetWorkStateFail".equals(event.getTaskId())) {
            videoView.onVideoStop();
            videoView.showErrorLayout(getString(R.string.net_error), "");
        } else if ("startActivity".equals(event.getTaskId())) {//跳转页面
            // The page name picks the album, the playback screen (with the device and current link
            // state) or the alarm records; any other name does nothing.
            String pageName = event.getResultString();
            LogUtils2.log("========" + pageName);
            if (pageName.equals("ALBUM")) {
                openActivity(PhotoActivity.class);
            } else if (pageName.equals("REPLAY")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                bundle.putBoolean("isSuccess", videoView.getLinkState());
                openActivity(PlayBackActivity.class, bundle);
            } else if (pageName.equals("ALARM")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                openActivity(AlarmRecordActivity.class,bundle);
            }
        } else if ("sendMessageToTopic".equals(event.getTaskId())) {//H5交互
            // Relays a page message: the event's result string is the topic and its result bean is
            // the message, which is sent unchanged.
            String mTopic = event.getResultString();
            String message = (String) event.getResultBean();
            LogUtils2.log("LiveActivity收到H5传过来的数据 :topic=" + mTopic + "   /  message =" + message);
            MediaControl.getInstance().sendMessageToTopic(mTopic, message);
        }
    }


    @Override
    protected LiveContract.Presenter resetConfiguration() {
        // Supplies the presenter that the MVP base class attaches to this view.
        return new LiveContract.Presenter();
    }
}
