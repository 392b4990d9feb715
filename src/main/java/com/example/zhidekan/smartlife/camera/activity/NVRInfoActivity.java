/*
 * Plays a device's NVR channels in a paged player layout, with one DeviceVideo per channel number.
 * initViews reads three things from the launching intent: the channel list, the DeviceInfo2 and a
 * flag saying whether a link already exists. onResume registers for notifications and then acts on
 * the device's online value: it adds a stream over the existing link, starts a new link, shows an
 * offline error, or, when the value is null, publishes a status query. The link answer arrives in
 * success or fail. Success builds the players and starts the current page; fail retries twice and
 * then shows an error. onPause unregisters and closes every player, so each return to the screen
 * goes through onResume's path again.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.SelectNvrActivity;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.player.NVRPlayerLayout;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.helper.LinkManager;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.NvrItemView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own listener for four sources: pager page changes, link results (success/fail),
 * bottom-bar toggles and notify-service messages. All state below is changed from these callbacks
 * and the lifecycle methods.
 */
public class NVRInfoActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, ValueCallBack<LinkInfo>, NvrItemView.OnCheckedChangeListener, NotifyService.NotifyListener {


    @BindView(R.id.VideoPlayer_Error_Tips)
    TextView mErrTips;

    @BindView(R.id.VideoPlayer_Error_Retry)
    TextView mErrRetry;

    private String stateText;
    /**
     * Channel numbers to play, in order; success creates one player per entry. The
     * SelectNvrActivity result replaces it, and it is null when the intent carries no CHANNEL
     * extra.
     */
    private ArrayList<Integer> channels;   //通道集合
    public DeviceInfo2 device;
    private NVRPlayerLayout playerLayout;
    public NvrItemView navView;
    private ArrayList<DeviceVideo> players;
    /**
     * Counts failed link attempts in fail. The first two failures each trigger reconnect; the
     * third shows the error.
     */
    private int retryCount = 0;  //重连次数
    /**
     * Read from LINK_SUCCESS, then set by success and cleared by fail. When the device is online,
     * onResume uses it to choose addStream over a new link.
     */
    public boolean linkSuccess;  //打洞是否成功
    /**
     * Only 1 or 4 are assigned. It mirrors the mode chosen on bottom-bar slot 0, so success
     * rebuilds the players in that same mode.
     */
    private int videoCount = 1; //默认一个分屏
    private LinkManager linkManager;

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nvr_player;
    }

    @Override
    protected void initViews() {
        initNavBar();
        // Each extra is read once here. A missing LINK_SUCCESS extra counts as not linked.
        channels = getIntent().getIntegerArrayListExtra("CHANNEL");
        device = (DeviceInfo2) getIntent().getSerializableExtra("intent_data");
        linkSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        if (channels != null) {
            Logger.e("通道 =" + channels.size());
        }
        playerLayout = viewHolder.getView(R.id.NVRInfo_PlayerLayout);
        playerLayout.addOnPageChangeListener(this);
        navView = viewHolder.getView(R.id.nav_view);
        navView.setOnCheckedChangeListener(this);
        // Bottom-bar slots 0 to 3 get the layout, play, shot and record images; onCheckedChanged
        // reacts to slots 0, 1 and 2 only.
        navView.setImage(0, R.drawable.selector_nvr_1);
        navView.setImage(1, R.drawable.selector_nvr_play);
        navView.setImage(2, R.drawable.selector_nvr_shot);
        navView.setImage(3, R.drawable.selector_nvr_record);
    }

    private void initNavBar() {
        CommonNavBar navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, "NVR");
        //      设置点击事件
        navBar.setOnNavBarClick(v -> {
            // The left button closes the screen; the right button has no action.
            if (v == CommonNavBar.NavBarButton.LEFT_FIRST) {
                finish();
            } else if (v == CommonNavBar.NavBarButton.RIGHT_FIRST) {

            }
        });
    }

    //重连
    private void reconnect() {
        // Shows the loading view and asks LinkController for a new link to this device. The
        // request uses an app topic built from the user id and a device topic built from the
        // device id, and the answer comes back to success or fail on this activity.
        Logger.e("重新打洞");
        viewHolder.setVisible(R.id.VideoPlayer_Loading, true);
        String appTopic = "app/"+UserSession.getInstance().getUserId()+"_51";
        String devTopic = "dev/"+device.getDevice_id();
        LinkController.getInstance().startLink(device.getDevice_id(),appTopic,devTopic,this);
    }

    @Override
    public void onBackPressed() {
        // Stops every player before finishing, so no stream is left open while the activity goes
        // away.
        playerLayout.closeAll();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_add_channel) {
            Intent intent = new Intent(NVRInfoActivity.this, SelectNvrActivity.class);
            intent.putExtra("intent_data", device);
            // Request code 1 is the value onActivityResult checks before taking the new channel
            // list.
            startActivityForResult(intent, 1);
        }

    }

    /**
     * The channels picked on SelectNvrActivity replace the played ones; onResume then plays them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data keeps the current channel list.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            channels = data.getIntegerArrayListExtra("CHANNEL");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener is added and removed once per
        // visible period.
        BaseContext.instance2.removeNotifyListener(this);
        playerLayout.closeAll();
    }

    private boolean isPlaying() {
        // Returns the current player's play flag and, when it is false, also tells the user
        // nothing is playing.
        boolean isPlay = playerLayout.currentPlayer.isPlay;
        if (!isPlay) showToast(getString(R.string.no_play));
        return isPlay;
    }

    private void sendDeviceQuery() {
        // Publishes one JSON request for the device's online status; onResume sends it when the
        // device record has no online value.
        long time = Calendar.getInstance().getTimeInMillis();
        // The message id is the current time in milliseconds followed by a five-digit random
        // number from 10000 to 99999. For example, Math.random() of 0.5 gives (0.5*9+1)*10000 =
        // 55000.
        String msg_id = "" + time + ((int) ((Math.random() * 9 + 1) * 10000));
        String timestamp = "" + time;

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        jsonObject.addProperty("msg_id", msg_id);
        jsonObject.addProperty("command", 300009);
        jsonObject.addProperty("timestamp", timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("device_id", device.getDevice_id());
        data.addProperty("status", "online_status");
        // Devices with classify id 26 also ask for the device_sleep data point in a dp_status
        // array.
        if (device.getClassify_id() == 26) {
            JsonArray jsonArray1 = new JsonArray();
            jsonArray1.add("device_sleep");
            data.add("dp_status", jsonArray1);
        }
        // The data field is an array holding the single device entry.
        jsonArray.add(data);
        jsonObject.add("data", jsonArray);
        LogUtils2.log("请求数据 ："+jsonObject.toString());
        String data_from_app_topic = "data_from_app/"+UserSession.getInstance().getUserId()+"_51";
        MediaControl.getInstance().sendMessageToTopic(data_from_app_topic,jsonObject.toString());

    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.instance2.addNotifyListener(this);
        // A null online value means the status is unknown, so a query is sent instead of linking.
        // "1" counts as online and any other value as offline.
        if (device.getOnline() != null) {
            if (device.getOnline().equals("1")) {        //在线状态
                if (linkSuccess) {       //已经打过洞
                    // An existing link only needs a stream added for this device; the result still
                    // comes to success or fail.
                    LinkController.getInstance().addStream(device.getDevice_id(), this);
                    Logger.e("已经打过洞了，直接加流");
                } else {
                    reconnect();
                }
            } else {   //离线状态
                showErrorTips(getString(R.string.play_tips_2), getString(R.string.see_help));
            }
        } else {
            sendDeviceQuery();
        }
    }

    @Override
    public void success(LinkInfo linkInfo) {
        // Ignores results that arrive while the activity is closing.
        if (isFinishing()) return;
        linkSuccess = true;
        viewHolder.setVisible(R.id.VideoPlayer_Loading, false);
        postLinkSuccess(true);
        Logger.e("打洞成功 " + linkInfo.getDeviceId());
        // runOnUiThread runs the player and view work at once on the UI thread, or queues it there
        // when called from another thread.
        runOnUiThread(() -> {
            viewHolder.setVisible(R.id.iv_default_image, false);
            viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
            players = new ArrayList<>();
            // Creates one player per channel, all sharing the link handler and direct flag from
            // linkInfo. For example, channels [1, 2, 3] give three players for channels 1, 2 and
            // 3, each marked as playing.
            for (int i = 0; i < channels.size(); i++) {
                DeviceVideo player = new DeviceVideo();
                player.setLinkHandler(linkInfo.getLinkHandler());
                player.setDeviceUUID(device.getDevice_id());
                player.setDirect(linkInfo.isDirect());
                player.setDeviceType(device.getDevice_type());
                player.setChanel(channels.get(i));
                player.setIsPlay(true);
                players.add(player);
            }
            playerLayout.maxNum(players);
            // Restores the last chosen mode, so a re-link after switching to four tiles keeps the
            // four-tile view.
            if (videoCount == 1) {
                playerLayout.setVideoNumber(NVRPlayerLayout.LayoutMode.ONE);
            } else {
                playerLayout.setVideoNumber(NVRPlayerLayout.LayoutMode.FOUR);
            }
            // Only the current page is started; other pages start when onPageSelected selects
            // them.
            playerLayout.playAll(playerLayout.getCurrentItem());
        });
    }

    private void postLinkSuccess(boolean b) {
        // Broadcasts the link outcome through BaseContext as a TaskEvent. The event has id
        // linkSuccess, the device id as its result and the boolean as cache data, so other
        // listeners can track whether this device is linked.
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTaskId("linkSuccess");
        taskEvent.setResultString(device.getDevice_id());
        taskEvent.setCacheData(b);
        BaseContext.instance2.sendTaskEvent(taskEvent);
    }


    @Override
    public void fail(long code, String msg) {
        if (isFinishing()) return;
        Logger.e(code + "打洞失败 " + msg);
        linkSuccess = false;
        postLinkSuccess(false);
        // The count is incremented before the test. The first failure makes it 1 and the second 2,
        // and each calls reconnect; the third makes it 3 and falls to the error branch, as does
        // any later failure.
        if (++retryCount <= 2) {
            reconnect();
        } else {
            runOnUiThread(() -> {
                showToast("初始化视频失败，请稍后再试");
                // With the retries used up, the loading view is hidden and the error layout offers
                // a retry label.
                viewHolder.setVisible(R.id.VideoPlayer_Loading, false);
                showErrorTips(getString(R.string.video_loading_fail), getString(R.string.retry_load));
            });
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The page left stops its players and the page shown starts its own.
        playerLayout.closeAll(i);
        playerLayout.playAll(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(int index, boolean isCheck) {
        // Slot 0 switches between one and four tiles. When the mode is already the one asked for,
        // it returns early, so running players are not closed and restarted.
        if (index == 0) {  //单个和四个
            if (isCheck) {  //是选中状态，显示四个视频
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.LayoutMode.FOUR) {
                    return;
                }
                navView.setImage(index, R.drawable.selector_nvr_4);
                navView.setCheck(index, true);
                // Players are closed before the layout mode changes, because the tiles per page
                // change with it.
                playerLayout.closeAll();
                playerLayout.setVideoNumber(NVRPlayerLayout.LayoutMode.FOUR);
                videoCount = 4;
            } else {  //不是选中状态 显示一个视频
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.LayoutMode.ONE) {
                    return;
                }
                navView.setImage(index, R.drawable.selector_nvr_1);
                navView.setCheck(index, false);
                playerLayout.closeAll();
                playerLayout.setVideoNumber(NVRPlayerLayout.LayoutMode.ONE);
                videoCount = 1;
            }
            // Moves the pager to getCurrentPage() for the new mode and starts that page's players,
            // since both branches closed all players above.
            playerLayout.setCurrentItem(playerLayout.getCurrentPage());
            playerLayout.playAll(playerLayout.getCurrentItem());
        } else if (1 == index) {  //播放或者暂停
            // Slot 1 only swaps the play and stop images and the checked state; no player is
            // started or stopped here.
            if (isCheck) {
                navView.setImage(index, R.drawable.selector_nvr_stop);
                navView.setCheck(index, true);
            } else {
                navView.setImage(index, R.drawable.selector_nvr_play);
                navView.setCheck(index, false);
            }
        } else if (2 == index) { //截图
            // A screenshot is taken only while the current player reports it is playing; otherwise
            // the press is ignored.
            if (!playerLayout.currentPlayer.getIsPlaying()) return;
            playerLayout.currentPlayer.screenshot(false);
        }
    }

    @Override
    public void onMessage(String s) {

    }

    //错误弹窗提示
    public void showErrorTips(String tips, String action) {
        // The retry view is shown only when an action label is given. An empty tips string keeps
        // whatever tip text was set before.
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, true);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Retry, !TextUtils.isEmpty(action));
        if (!TextUtils.isEmpty(tips)) {
            viewHolder.setText(R.id.VideoPlayer_Error_Tips, tips);
        }

        if (!TextUtils.isEmpty(action)) {
            viewHolder.setText(R.id.VideoPlayer_Error_Retry, action);
        }
    }

}
