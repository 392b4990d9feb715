package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.ConfigGuideActvity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.PhotosActivity;
import com.example.zhidekan.smartlife.activity.SelectNvrActivity;
import com.example.zhidekan.smartlife.activity.VideoActivity;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.camera.activity.NVRInfoActivity;
import com.example.zhidekan.smartlife.camera.activity.PhotoActivity;
import com.example.zhidekan.smartlife.camera.adapter.PhotoAdapter;
import com.example.zhidekan.smartlife.camera.player.NVRItemPlayer;
import com.example.zhidekan.smartlife.camera.player.NVRPlayerLayout;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.js.JsBridge;
import com.example.zhidekan.smartlife.model2.PhotoItem;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.galsania.avlib.basemedia.StandInDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A stand-in camera live, a stand-in NVR, the album. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    private static final String CAMERA_NAME = "客厅摄像机";
    private AppRunner runner;
    /** The stand-in camera of the test; the stand-in devices outlive a test, so each test has its own. */
    private String camera;
    /** The home screen, on its device list. */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void signIn() {
        runner.signIn("13800001501", "pass1501");
    }


    /** The home screen as the bind leaves it, on its device list. */
    private Activity openHome() {
        Activity home = runner.open(HomeActivity.class);
        runner.settle(1000);
        return home;
    }


    /** Taps the list row that shows text and opens the screen it starts. */
    private Activity tapRow(Activity screen, String text) {
        View row = AppRunner.findText(screen.getWindow().getDecorView(), text);
        assertNotNull("row " + text, row);
        AppRunner.row(row).performClick();
        return runner.next();
    }


    private LiveActivity openLive(String camera) {
        this.camera = camera;
        signIn();
        runner.bind(camera, CAMERA_NAME, 101);
        home = openHome();
        LiveActivity live = (LiveActivity) tapRow(home, CAMERA_NAME);
        runner.onTop(live.getComponentName());
        runner.settle(2000);
        return live;
    }

    /** Taps one of the live picture's buttons (0 sound, 1 screenshot, 2 talk, 3 record, 4 full screen). */
    private void tapButton(VideoView video, int index) {
        View button = video.navView.findViewById(new int[]{R.id.radio_button_0, R.id.radio_button_1, R.id.radio_button_2,
                R.id.radio_button_3, R.id.radio_button_4}[index]);
        assertTrue(button.isEnabled());
        button.performClick();
        runner.settle(100);
    }

    /** A swipe across the live picture. */
    private void swipe(View picture, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<PhotoItem> albumItems(PhotoActivity album) {
        runner.settle(200);
        return ((PhotoAdapter) ((RecyclerView) album.findViewById(R.id.recycle_view)).getAdapter()).getData();
    }

    /** Taps the album's item at position. */
    private Activity tapAlbumItem(PhotoActivity album, int position) {
        RecyclerView list = album.findViewById(R.id.recycle_view);
        AppRunner.layOut(list, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return runner.next();
    }

    /** What the live page's H5 panel does when the user taps one of its entries (JsBridge.startActivity). */
    private Activity pageOpens(LiveActivity live, String pageName) {
        CustomWebView web = live.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).startActivity(pageName);
        runner.settle(200);
        return runner.next();
    }

    @Test
    public void liveCamera() {
        LiveActivity live = openLive("GSCAM00001501");
        VideoView video = live.getVideoView();
        // the stand-in camera's frame is on screen
        assertTrue(video.videoPlayer.getIsPlaying());
        assertNotEquals(Color.BLACK, video.videoPlayer.getImage().getPixel(0, 0));
        // on the phone's screen the picture's overlays fit in its 16:9 frame; under it five buttons with their words
        // (slot 2's is on its image); 全屏 switches to full screen, where the player's own bar shows, and back
        AppRunner.layOut(live.getWindow().getDecorView(), live.getResources().getDisplayMetrics().widthPixels,
                live.getResources().getDisplayMetrics().heightPixels);
        int[] frame = new int[2];
        video.videoPlayer.getLocationInWindow(frame);
        for (View shown : AppRunner.findAll(video.videoPlayer, v -> v.isShown() && !(v instanceof ViewGroup))) {
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(shown + " is cut off", shown.getHeight() > 0 && at[1] + shown.getHeight() <= frame[1] + video.videoPlayer.getHeight());
        }
        assertEquals(Arrays.asList("声音", "截图", "", "录像", "全屏"), AppRunner.texts(video.navView, TextView::isShown));
        View fullScreenBar = video.videoPlayer.findViewById(R.id.ll_full_opera);
        assertFalse(fullScreenBar.isShown());
        tapButton(video, 4);
        assertTrue(video.videoPlayer.isFullScream());
        assertTrue(fullScreenBar.isShown());
        video.videoPlayer.findViewById(R.id.radio_button_4).performClick();
        assertFalse(video.videoPlayer.isFullScream());

        // sound on, then talk: the camera plays the phone's microphone until the talk ends
        assertTrue(video.videoPlayer.isMute());
        tapButton(video, 0);
        assertFalse(video.videoPlayer.isMute());
        tapButton(video, 2);
        assertTrue(video.isIntercom);
        assertTrue(runner.await(() -> StandInDevices.heardAudioFrames(camera) > 0));
        tapButton(video, 2);
        assertFalse(video.isIntercom);
        long heard = StandInDevices.heardAudioFrames(camera);
        runner.settle(200);
        assertEquals(heard, StandInDevices.heardAudioFrames(camera));

        // a swipe to the left on the picture turns the camera left; it stops once the finger is up
        swipe(video.videoPlayer.videoPlayView, 500, 200);
        assertEquals("3", StandInDevices.dp(camera, "ptz_control"));
        assertEquals(null, StandInDevices.dp(camera, "ptz_stop"));
        runner.settle(1000);
        assertEquals("1", StandInDevices.dp(camera, "ptz_stop"));

        // a screenshot and a 7-second recording
        tapButton(video, 1);
        assertEquals(live.getString(R.string.pic_save_success), ShadowToast.getTextOfLatestToast());
        tapButton(video, 3);
        runner.settle(7000);
        tapButton(video, 3);
        assertEquals(live.getString(R.string.VideoPlayer_VideoAlreadySave), ShadowToast.getTextOfLatestToast());

        // the album, opened from the live page's panel, lists both under today's date
        PhotoActivity album = (PhotoActivity) pageOpens(live, "ALBUM");
        List<PhotoItem> items = albumItems(album);
        assertEquals(3, items.size());
        assertEquals(null, items.get(0).getPhotoPath());
        assertTrue(items.get(1).getPhotoPath().endsWith(".mp4"));
        assertTrue(items.get(2).getPhotoPath().endsWith(".jpg"));
    }

    /** Sleep from the live page's panel, then wake from the live picture's "open" button. */
    @Test
    public void cameraSleepsAndWakes() {
        LiveActivity live = openLive("GSCAM00001502");
        CustomWebView web = live.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).sendMessageToTopic(
                "data_from_app/" + UserSession.getInstance().getUserId() + "_51",
                "{\"msg_id\":\"1\",\"command\":300013,\"device_id\":\"" + camera + "\",\"timestamp\":\"1\",\"data\":{\"device_sleep\":1}}");
        runner.settle(200);
        assertEquals("1", StandInDevices.dp(camera, "device_sleep"));

        // opened again, the camera shows as closed, with no picture
        live.finish();
        runner.current = home;
        LiveActivity again = (LiveActivity) tapRow(home, CAMERA_NAME);
        runner.onTop(again.getComponentName());
        runner.settle(2000);
        VideoView video = again.getVideoView();
        assertFalse(video.videoPlayer.getIsPlaying());
        assertEquals(again.getString(R.string.camera_is_closed), text(video, R.id.VideoPlayer_Error_Tips));
        TextView open = video.findViewById(R.id.VideoPlayer_Error_Retry);
        assertEquals(again.getString(R.string.open), open.getText().toString());
        open.performClick();
        runner.settle(2000);
        assertEquals("0", StandInDevices.dp(camera, "device_sleep"));
        assertTrue(video.videoPlayer.getIsPlaying());
    }

    /**
     * Cameras the phone can't reach: one off the network says so and its help leads to pairing it again; a doorbell that
     * drops off after the list showed it online fails to link, three tries, and offers to load again.
     */
    @Test
    public void camerasThatCannotBeReached() {
        camera = "GSCAM00001503";
        String bell = "GSBELL0001504";
        signIn();
        runner.bind(camera, CAMERA_NAME, 101);
        runner.bind(bell, "门铃", 103);
        runner.cloud.setDeviceOnline(camera, false);
        StandInDevices.setOnline(camera, false);
        home = openHome();
        assertNotNull(AppRunner.findText(home.getWindow().getDecorView(), home.getString(R.string.offline)));

        LiveActivity live = (LiveActivity) tapRow(home, CAMERA_NAME);
        runner.onTop(live.getComponentName());
        runner.settle(2000);
        VideoView video = live.getVideoView();
        assertFalse(video.videoPlayer.getIsPlaying());
        assertEquals(live.getString(R.string.play_tips_2), text(video, R.id.VideoPlayer_Error_Tips));
        assertEquals(live.getString(R.string.see_help), text(video, R.id.VideoPlayer_Error_Retry));
        video.findViewById(R.id.VideoPlayer_Error_Retry).performClick();
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(live.getString(R.string.re_dms), help.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle(100);
        assertTrue(runner.next() instanceof ConfigGuideActvity);
        assertFalse(video.videoPlayer.getIsPlaying());

        StandInDevices.setOnline(bell, false);
        runner.current = home;
        LiveActivity doorbell = (LiveActivity) tapRow(home, "门铃");
        runner.onTop(doorbell.getComponentName());
        runner.settle(2000);
        video = doorbell.getVideoView();
        assertFalse(video.videoPlayer.getIsPlaying());
        assertFalse(video.isLink());
        assertEquals(doorbell.getString(R.string.video_loading_fail), text(video, R.id.VideoPlayer_Error_Tips));
        assertEquals(doorbell.getString(R.string.retry_load), text(video, R.id.VideoPlayer_Error_Retry));
    }

    /** The album shows a screenshot and shares it, and plays a recording. */
    @Test
    public void album() {
        LiveActivity live = openLive("GSCAM00002101");
        VideoView video = live.getVideoView();
        tapButton(video, 1);
        tapButton(video, 3);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());    // recording a muted picture asks first
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle(7000);
        tapButton(video, 3);
        PhotoActivity album = (PhotoActivity) pageOpens(live, "ALBUM");
        List<PhotoItem> items = albumItems(album);

        // the picture: shown with its date, shared to WeChat once WeChat is on the phone
        Activity photo = tapAlbumItem(album, 2);
        assertTrue(photo instanceof PhotosActivity);
        assertTrue(runner.await(() -> ((ImageView) photo.findViewById(R.id.view_pager)).getDrawable() != null));
        assertEquals(DateUtils.formatDateFromMillis(items.get(2).getLastTime().toString()), text(photo.getWindow().getDecorView(), R.id.tv_date));
        photo.findViewById(R.id.iv_forward).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_weChat).performClick();
        assertEquals(photo.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(runner.app.getPackageManager()).installPackage(wechat);
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.ll_weChat).performClick();
        runner.settle(200);
        assertFalse(sheet.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());     // no "分享失败"

        // the recording plays
        runner.current = album;
        Activity player = tapAlbumItem(album, 1);
        assertTrue(player instanceof VideoActivity);
        android.widget.VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(items.get(1).getPhotoPath(), shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());
    }

    /** The channel players of the NVR screen's current page: 'P' playing the stand-in's picture, '_' idle. */
    private static String players(NVRPlayerLayout layout) {
        int perPage = layout.getVideoNumber() == NVRPlayerLayout.LayoutMode.ONE ? 1 : 4;
        StringBuilder b = new StringBuilder();
        for (int i = layout.getCurrentItem() * perPage; i < (layout.getCurrentItem() + 1) * perPage; i++) {
            NVRItemPlayer p = layout.findViewById(100 + i);
            b.append(p.isPlay && p.getIsPlaying() ? 'P' : '_');
        }
        return b.toString();
    }

    @Test
    public void nvr() {
        signIn();
        runner.bind("GSNVR00001601", "车库录像机", 104);
        runner.bind("GSNVR00001602", "后院录像机", 104);
        home = openHome();
        NVRInfoActivity nvr = (NVRInfoActivity) tapRow(home, "车库录像机");
        runner.onTop(nvr.getComponentName());
        runner.settle(2000);
        // one channel to a page, the first page playing
        NVRPlayerLayout layout = nvr.findViewById(R.id.NVRInfo_PlayerLayout);
        assertEquals(16, layout.getAdapter().getCount());
        assertEquals("P", players(layout));
        // four to a page
        nvr.navView.findViewById(R.id.radio_button_0).performClick();
        runner.settle(2000);
        assertEquals(4, layout.getAdapter().getCount());
        assertEquals("PPPP", players(layout));
        // the next page plays its four, the page left stops and offers to pick channels
        layout.setCurrentItem(1);
        runner.settle(2000);
        assertEquals("PPPP", players(layout));
        View pick = AppRunner.find(layout, v -> v.getId() == R.id.iv_add_channel && v.isShown());
        assertNotNull(pick);
        pick.performClick();
        SelectNvrActivity select = (SelectNvrActivity) runner.next();
        runner.settle(1000);
        ExpandableListView channels = select.findViewById(R.id.ex_listView);
        assertEquals(16, channels.getExpandableListAdapter().getChildrenCount(0));
        select.findViewById(R.id.tv_start).performClick();
        assertEquals("请先选择播放通道", ShadowToast.getTextOfLatestToast());
        channels.expandGroup(0);
        View row = channels.getExpandableListAdapter().getChildView(0, 1, false, null, channels);
        assertEquals("通道02", ((TextView) row.findViewById(R.id.tv_groupName)).getText().toString());
        channels.performItemClick(row, 2, 0);
        select.findViewById(R.id.tv_start).performClick();
        assertTrue(select.isFinishing());

        // back on the list, the other NVR opens with its own sixteen channels
        nvr.onBackPressed();
        runner.current = home;
        NVRInfoActivity other = (NVRInfoActivity) tapRow(home, "后院录像机");
        runner.onTop(other.getComponentName());
        runner.settle(2000);
        NVRPlayerLayout otherLayout = other.findViewById(R.id.NVRInfo_PlayerLayout);
        assertEquals("GSNVR00001602", other.device.getDevice_id());
        assertEquals(16, otherLayout.getAdapter().getCount());
        assertEquals("P", players(otherLayout));
    }
}
