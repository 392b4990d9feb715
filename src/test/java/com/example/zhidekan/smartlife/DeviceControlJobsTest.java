/*
 * Drives the app end to end under Robolectric through an AppRunner. Each test signs in, binds
 * devices on runner.cloud, opens HomeActivity on its device list, then walks the screens by
 * clicking views and taking each newly started activity from runner.next(). The tests cover a
 * plug's web panel talking through the JsBridge, a camera's H5 and native settings, editing and
 * unbinding a device, and picking NVR channels. setUp builds a fresh runner for each test and
 * tearDown stops it, so no session or binding carries over between tests.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.zhidekan.smartlife.activity.DeviceSettingsActivity;
import com.example.zhidekan.smartlife.activity.DeviceSettingsH5Activity;
import com.example.zhidekan.smartlife.activity.DevicesControlWebActivity;
import com.example.zhidekan.smartlife.activity.DevicesOffLineActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.SelectNvrActivity;
import com.example.zhidekan.smartlife.camera.player.NVRPlayerLayout;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.camera.activity.DeviceBaseInfoActivity;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.camera.activity.MoreFunctionActivity;
import com.example.zhidekan.smartlife.js.JsBridge;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Controlling a device and its settings, as a signed-in user with devices bound on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobsTest {
    /**
     * Tests reassign runner.current before clicking on a screen that is not the latest one opened,
     * so that runner.next() returns what that screen starts.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void signIn() {
        runner.signIn("13800000001", "pass1234");
    }


    /** HomeActivity on its device list, as the bind flow ends. */
    private Activity openHome() {
        Activity home = runner.open(HomeActivity.class, new Intent(runner.app, HomeActivity.class).putExtra("fromWhere", "goDevicesList"));
        // Gives the device list time to load from runner.cloud before tiles are searched.
        runner.settle(500);
        return home;
    }


    /** The device tile (list row) that shows this name, or null when none does after the list settled. */
    private View tile(Activity screen, String name) {
        // A lambda cannot assign a local variable, so this one-element array carries the found
        // view out of the await condition.
        View[] found = new View[1];
        // runner.await retries the search until the text appears. If it gives up, the method
        // returns null instead of failing.
        if (!runner.await(() -> (found[0] = AppRunner.findText(screen.getWindow().getDecorView(), name)) != null)) {
            return null;
        }
        // Climbs from the matched text view to its list row, so clicks and switch-picture checks
        // act on the whole tile.
        return AppRunner.row(found[0]);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The url is the assertion message, so a non-200 status names the page that failed. The
        // body is then read whole as UTF-8.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String topic() {
        // Depends on the session's user id, so it is only meaningful after signIn(). The id is
        // followed by the suffix _51.
        return "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
    }


    /** Presses the right (confirm) button of the latest confirm dialog. */
    private void confirm() {
        // The cast throws if the latest dialog is not an AlertDialog, so call this right after the
        // click that opens the confirm dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void controlDevice() throws Exception {
        signIn();
        runner.bind("PLUG0001", "客厅插座", 201);
        // The gateway's product 301 has no control panel, which the last step of controlDevice
        // relies on.
        runner.bind("GW0001", "蓝牙网关", 301);
        Activity home = openHome();
        View plug = tile(home, "客厅插座");
        assertEquals("the stand-in plug is off", R.mipmap.close, AppRunner.switchPicture(plug));

        // the panel page comes from the address the stand-in gives, on this machine
        plug.performClick();
        // Pauses HomeActivity by reflection, as leaving it for the panel would, so the later
        // performResume is a matching resume.
        ReflectionHelpers.callInstanceMethod(home, "performPause");
        DevicesControlWebActivity panel = (DevicesControlWebActivity) runner.next();
        ShadowWebView web = shadowOf((WebView) panel.findViewById(R.id.custom_web));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(runner.cloud.baseUrl() + "h5/"));
        // Fetching the loaded address proves it answers with an HTML page, not only that the
        // WebView was pointed at it.
        assertTrue(get(web.getLastLoadedUrl()).contains("<html>"));

        // the page's calls reach the app through the bridge: it reads the device and switches it on
        JsBridge page = (JsBridge) web.getJavascriptInterface("JSInterface");
        assertEquals("PLUG0001", page.getDeviceId());
        // Command 300013 with power_switch_1 set to 1 asks the plug to switch on, sent exactly as
        // the page would send it.
        page.sendMessageToTopic(topic(), "{\"msg_id\":\"1\",\"command\":300013,\"device_id\":\"PLUG0001\",\"timestamp\":\"1\","
                + "\"data\":{\"power_switch_1\":1}}");
        runner.settle(300);
        String js = web.getLastEvaluatedJavascript();
        // The reply reaches the page through evaluateJavascript, and the value comes back as the
        // string "1", not the number.
        assertTrue(js, js.startsWith("receiveDevice(") && js.contains("\"power_switch_1\":\"1\""));

        // the page closes; back on the list the tile shows the device's new state
        page.jsCallOCFunction();
        // jsCallOCFunction is the page's close call; after it the panel activity must be
        // finishing.
        runner.settle(100);
        assertTrue(panel.isFinishing());
        // The boolean and String arguments match the performResume overload that the reflective
        // call looks up. Resuming lets the list refresh as it does when returning from the panel.
        ReflectionHelpers.callInstanceMethod(home, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        runner.settle(500);
        // The refresh is asynchronous, so this waits until the tile's picture turns to the open
        // one.
        assertTrue(runner.await(() -> AppRunner.switchPicture(tile(home, "客厅插座")) == R.mipmap.open));

        // a device without a panel opens the offline help
        tile(home, "蓝牙网关").performClick();
        assertTrue(runner.next() instanceof DevicesOffLineActivity);
    }

    /** Nothing in the tree starts the native settings screens: open one as LiveActivity's settings request would (device_info, fun_ids). */
    private <T extends Activity> T openSettings(Class<T> screen, DeviceInfo2 device, String funIds) {
        return runner.open(screen, new Intent(runner.app, screen).putExtra("device_info", device).putExtra("fun_ids", funIds));
    }

    @Test
    public void deviceSettings() throws Exception {
        signIn();
        runner.bind("CAM0001", "客厅摄像机", 101);
        Activity home = openHome();
        runner.onTop(new ComponentName(runner.app, LiveActivity.class));
        tile(home, "客厅摄像机").performClick();
        LiveActivity live = (LiveActivity) runner.next();
        // The camera's DeviceInfo2 comes from LiveActivity's intent_data extra and is reused below
        // to open the native settings screens.
        DeviceInfo2 camera = (DeviceInfo2) live.getIntent().getSerializableExtra("intent_data");

        // the settings page (H5): it asks the camera to sleep; the camera's new state comes back to the page
        live.findViewById(R.id.NavBar_RightFirst).performClick();
        DeviceSettingsH5Activity settingsPage = (DeviceSettingsH5Activity) runner.next();
        runner.onTop(new ComponentName(runner.app, DeviceSettingsH5Activity.class));
        ShadowWebView web = shadowOf((WebView) settingsPage.findViewById(R.id.webView));
        assertTrue(get(web.getLastLoadedUrl()).contains("<html>"));
        JsBridge page = (JsBridge) web.getJavascriptInterface("JSInterface");
        page.sendMessageToTopic(topic(), "{\"msg_id\":\"2\",\"command\":300013,\"device_id\":\"" + page.getDeviceId()
                + "\",\"timestamp\":\"2\",\"data\":{\"device_sleep\":1}}");
        runner.settle(300);
        // Unlike the panel, this page gets its reply as a loaded javascript: URL, so the check
        // reads getLastLoadedUrl rather than the evaluated script.
        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:receiveDevice(") && js.contains("\"device_sleep\":\"1\""));

        // the settings screen reads the camera's sleep switch and volume, and writes them
        DeviceSettingsActivity settings = openSettings(DeviceSettingsActivity.class, camera, "1,2");
        runner.settle(300);
        EntryView sleep = settings.findViewById(R.id.tv_camera_open);
        // The sleep state set through the H5 page at the start of the test shows here, so both
        // screens read the same camera state.
        assertTrue("asleep, as the page set it", sleep.isChecked());
        // Clicks the switch inside the EntryView, not the row itself.
        sleep.findViewById(R.id.switch_view).performClick();
        runner.settle(300);
        assertFalse(sleep.isChecked());
        settings.findViewById(R.id.ev_voice_ctrl).performClick();
        // The volume control opens a popup window; its content view holds the seek bar and the
        // confirm button.
        View sheet = shadowOf(runner.app).getLatestPopupWindow().getContentView();
        ((IndicatorSeekBar) sheet.findViewById(R.id.indicator_bar)).setProgress(70);
        sheet.findViewById(R.id.tv_sure).performClick();
        runner.settle(300);

        // opened again, the screen shows what the camera holds now
        settings = openSettings(DeviceSettingsActivity.class, camera, "1,2");
        runner.settle(300);
        assertFalse(((EntryView) settings.findViewById(R.id.tv_camera_open)).isChecked());
        settings.findViewById(R.id.ev_voice_ctrl).performClick();
        sheet = shadowOf(runner.app).getLatestPopupWindow().getContentView();
        assertEquals(70, ((IndicatorSeekBar) sheet.findViewById(R.id.indicator_bar)).getProgress());
        // The label next to the bar must agree with the bar: progress 70 shows as "70".
        assertEquals("70", ((TextView) sheet.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void deviceInfoAndUnbind() throws Exception {
        signIn();
        runner.bind("CAM0002", "门口摄像机", 101);
        Activity home = openHome();
        tile(home, "门口摄像机").performClick();
        // The intent is taken straight from the shadow because only its device is needed, not the
        // LiveActivity it would start.
        DeviceInfo2 camera = (DeviceInfo2) shadowOf(home).getNextStartedActivity().getSerializableExtra("intent_data");

        MoreFunctionActivity more = openSettings(MoreFunctionActivity.class, camera, "1,8");
        runner.current = more;
        more.findViewById(R.id.rlt_devices_info).performClick();
        DeviceBaseInfoActivity info = (DeviceBaseInfoActivity) runner.next();
        runner.settle(300);
        assertEquals("CAM0002", ((TextView) info.findViewById(R.id.txt_uuid_name)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.txt_mac_name)).getText().toString().startsWith("A4:CF:12:"));

        // rename
        info.findViewById(R.id.rlt_devices_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_content)).setText("  书房摄像机 ");
        rename.findViewById(R.id.txt_confirm).performClick();
        runner.settle(300);
        assertEquals("书房摄像机", ((TextView) info.findViewById(R.id.txt_device_name)).getText().toString());

        // move to another room
        info.findViewById(R.id.rlt_room).performClick();
        Dialog rooms = ShadowDialog.getLatestDialog();
        RecyclerView grid = rooms.findViewById(R.id.room_list);
        // Waits until the room grid's adapter is loaded with its four rooms.
        assertTrue(runner.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // findText below finds no room label.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        ((View) AppRunner.findText(grid, "主卧").getParent()).performClick();
        rooms.findViewById(R.id.txt_confirm).performClick();
        runner.settle(300);

        // the list shows the new name in the new room
        home = openHome();
        View row = tile(home, "书房摄像机");
        assertEquals("主卧", ((TextView) row.findViewById(R.id.text_room_name)).getText().toString());

        // unbind: back to the device list, which no longer shows it
        runner.current = more;
        more.findViewById(R.id.btn_unbind).performClick();
        confirm();
        runner.settle(300);
        Activity list = runner.next();
        assertTrue(list instanceof HomeActivity);
        assertTrue(more.isFinishing());
        // The account on runner.cloud now holds no devices at all.
        assertTrue(runner.cloud.devicesOf("13800000001").isEmpty());
        runner.settle(500);
        // With no devices left, the list shows its empty-state view, and the renamed camera
        // appears nowhere.
        assertTrue(runner.await(() -> list.findViewById(R.id.rlt_tips_null).isShown()));
        assertNull(AppRunner.findText(list.getWindow().getDecorView(), "书房摄像机"));
    }

    @Test
    public void selectNvrChannels() throws Exception {
        signIn();
        runner.bind("NVR0001", "录像机", 104);
        Activity home = openHome();
        tile(home, "录像机").performClick();
        Activity nvr = runner.next();
        runner.settle(500);
        // Searches by predicate for a shown add-channel button, so a hidden view with the same id
        // is skipped.
        View add = AppRunner.find(nvr.getWindow().getDecorView(), v -> v.getId() == R.id.iv_add_channel && v.isShown());
        add.performClick();
        SelectNvrActivity select = (SelectNvrActivity) runner.next();
        ExpandableListView channels = select.findViewById(R.id.ex_listView);
        assertTrue(runner.await(() -> channels.getExpandableListAdapter() != null));
        // Group 0 of the channel list holds all 16 NVR channels.
        assertEquals("the NVR's 16 channels", 16, channels.getExpandableListAdapter().getChildrenCount(0));

        // none picked: the screen asks for one and stays
        select.findViewById(R.id.tv_start).performClick();
        // With no channel picked, Start shows a toast and the screen stays open.
        assertEquals("请先选择播放通道", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        channels.expandGroup(0);
        // Expanding the group and laying out the list creates the child rows. In the flattened
        // list the group header sits at position 0, so position 3 is the third channel.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 5000);
        View third = channels.getChildAt(3);
        assertEquals("通道03", ((TextView) third.findViewById(R.id.tv_groupName)).getText().toString());
        // Picks the third channel by performing an item click at position 3.
        channels.performItemClick(third, 3, channels.getItemIdAtPosition(3));
        select.findViewById(R.id.tv_start).performClick();
        assertTrue(select.isFinishing());

        // back on the NVR screen, only the picked channel plays
        shadowOf(nvr).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Pausing and resuming the NVR screen makes it apply the delivered result before the
        // player layout is checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(nvr);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(nvr);
        runner.settle(500);
        NVRPlayerLayout players = nvr.findViewById(R.id.NVRInfo_PlayerLayout);
        assertEquals(1, players.getPageNumber());
        // The third channel, labelled 03, plays as channel 2, which shows that channel numbers
        // count from zero.
        assertEquals(2, players.currentPlayer.getDeviceVideo().getChanel());
    }
}
