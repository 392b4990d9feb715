/*
 * Drives the app's add-device and scan flows end to end under Robolectric through an AppRunner,
 * which signs in, follows each newly started activity with next, settles or awaits the main looper
 * and posts requests to its cloud. Each test signs in as PHONE and walks HomeFragment's add menu
 * into the product list, the config guide and a pairing screen. It then checks through the cloud
 * that the device is bound under the chosen name and room. setUp fakes a connected Wi-Fi before
 * any screen reads it. The helpers chain: addMenu, pickProduct, guideNext and bindToRoom each hand
 * back the next activity.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.AddZktAllDevicesActivity;
import com.example.zhidekan.smartlife.activity.ConfigGuideActvity;
import com.example.zhidekan.smartlife.activity.ConfigNetActivity;
import com.example.zhidekan.smartlife.activity.ConnectActivity;
import com.example.zhidekan.smartlife.activity.ConnectBluetoothGatewayActivity;
import com.example.zhidekan.smartlife.activity.DeviceReSetActivity;
import com.example.zhidekan.smartlife.activity.DevicesBindActivity;
import com.example.zhidekan.smartlife.activity.DevicesControlWebActivity;
import com.example.zhidekan.smartlife.activity.DevicesListActivity;
import com.example.zhidekan.smartlife.activity.GenerateQRActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.QRCodeActivity;
import com.example.zhidekan.smartlife.activity.ScanActivity;
import com.example.zhidekan.smartlife.activity.SoundWaveActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.galsania.avlib.basemedia.StandInDevices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;

/** Adding a device and scanning a QR code, from a signed-in start, against the cloud and pairing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {
    /**
     * One fixed account; the tests look its devices up in runner.cloud by this number.
     */
    private static final String PHONE = "13800001101";
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // the phone is on a 2.4 GHz Wi-Fi
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home-wifi");
        shadowOf(wifi).setFrequency(2437);
        // Installed on the WifiManager, so ConfigNetActivity later shows home-wifi as the current
        // network name.
        shadowOf((WifiManager) runner.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Sign-in must land on HomeActivity; otherwise the cast fails.
     */
    private HomeActivity signIn() {
        return (HomeActivity) runner.signIn(PHONE, "secret1");
    }

    /** HomeFragment's "+" menu, entry at position: 0 add a device, 2 scan. */
    private Activity addMenu(HomeActivity home, int position) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        // Selecting the home tab and letting 300 ms pass puts HomeFragment and its add button on
        // screen before the click.
        runner.settle(300);
        home.findViewById(R.id.txt_add_devices).performClick();
        // The click opens a PopupWindow, and the latest one Robolectric recorded is that menu,
        // whose rows are then clicked by index.
        PopupWindow menu = shadowOf(runner.app).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list);
        // The row view, position and id are all given by position, and getChildAt needs that row
        // to exist as a child view.
        items.performItemClick(items.getChildAt(position), position, position);
        return runner.next();
    }

    /**
     * RecyclerView only creates child views once measured and laid out; this forces a 1080x1920
     * layout so getChildAt can reach the tiles.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** DevicesListActivity: taps the product tile of that name; ConfigGuideActvity opens with its guide. */
    private ConfigGuideActvity pickProduct(DevicesListActivity list, String name) {
        RecyclerView products = list.findViewById(R.id.rcy_type_details);
        // Waits until the adapter has items, which can arrive after the activity has started.
        assertTrue(runner.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0));
        layout(products);
        // Every tile whose text equals name gets clicked, so names must match a product tile
        // exactly.
        for (int i = 0; i < products.getChildCount(); i++) {
            TextView tile = products.getChildAt(i).findViewById(R.id.txt_devices_name);
            if (name.equals(tile.getText().toString())) {
                tile.performClick();
            }
        }
        return (ConfigGuideActvity) runner.next();
    }

    /** The guide's "device is ready" box enables next, which leads on. */
    private Activity guideNext(ConfigGuideActvity guide) {
        // Gives the guide 100 ms to set up; the check then asserts that ticking the box leaves
        // next enabled.
        runner.settle(100);
        View next = guide.findViewById(R.id.btn_next);
        guide.findViewById(R.id.checkbox).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        return runner.next();
    }

    /** Names the device, picks the room at roomIndex and confirms; returns HomeActivity on the device list. */
    private HomeActivity bindToRoom(DevicesBindActivity bind, String name, int roomIndex) {
        RecyclerView rooms = bind.findViewById(R.id.rec_room_list);
        // The account must offer four rooms, and roomIndex picks one by its place in the list: in
        // the tests below 0 is 客厅, 1 is 主卧 and 2 is 次卧.
        assertTrue(runner.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 4));
        layout(rooms);
        rooms.getChildAt(roomIndex).performClick();
        ((EditText) bind.findViewById(R.id.edt_devices_name)).setText(name);
        bind.findViewById(R.id.txt_confirm).performClick();
        return (HomeActivity) runner.next();
    }

    /** The device tiles DevicesListFragment shows, by name. */
    private boolean listShows(HomeActivity home, String name) {
        // Collects the text of every view with id txt_dec_name under the decor view and waits
        // until one of them equals name.
        return runner.await(() -> AppRunner.texts(home.getWindow().getDecorView(), t -> t.getId() == R.id.txt_dec_name).contains(name));
    }

    /** The signed-in user's request to the cloud stand-in, as the app sends it (form fields and token). */
    private JSONObject cloud(String path, String token, String... fields) throws Exception {
        // A null token sends the request with no session, as the second account's login does
        // below.
        return runner.post(path, token, fields);
    }

    private String bindingOf(String deviceId) throws Exception {
        // Queries device/count with the session token kept in ProjectContext.preferences after
        // sign-in.
        JSONObject device = cloud("device/count", ProjectContext.preferences.getString("token"), "device_id", deviceId);
        // Code "0" means success; the whole reply becomes the failure message.
        assertEquals(device.toString(), "0", device.getString("code"));
        // Returns name@room, e.g. 卧室摄像机@主卧, so one assert checks both parts of the binding.
        return device.getJSONObject("data").getString("device_name") + "@" + device.getJSONObject("data").getString("room_name");
    }

    @Test
    public void addDeviceBySmartConfig() throws Exception {
        DevicesListActivity list = (DevicesListActivity) addMenu(signIn(), 0);
        ConfigNetActivity net = (ConfigNetActivity) guideNext(pickProduct(list, "智能摄像机"));
        assertEquals("home-wifi", ((TextView) net.findViewById(R.id.txt_wifi_name)).getText().toString());
        View send = net.findViewById(R.id.tv_send_wifi);
        assertFalse(send.isEnabled());                  // no password yet
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(runner.next() instanceof ConnectActivity);
        runner.settle(StandInDevices.JOIN_MS + 500);    // the stand-in device hears the broadcast and joins
        // The bind screen gets the joined device's id as its deviceId extra.
        DevicesBindActivity bind = (DevicesBindActivity) runner.next();
        String deviceId = bind.getIntent().getStringExtra("deviceId");
        // Exactly one device, this one, is already registered for PHONE before a name or room is
        // chosen.
        assertEquals(List.of(deviceId), runner.cloud.devicesOf(PHONE));

        HomeActivity home = bindToRoom(bind, "卧室摄像机", 1);
        assertEquals("卧室摄像机@主卧", bindingOf(deviceId));
        assertTrue(listShows(home, "卧室摄像机"));
    }

    @Test
    public void addDeviceByQrCodeTheCameraReads() throws Exception {
        DevicesListActivity list = (DevicesListActivity) addMenu(signIn(), 0);
        ConfigNetActivity net = (ConfigNetActivity) guideNext(pickProduct(list, "二维码配网摄像机"));
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        net.findViewById(R.id.tv_send_wifi).performClick();
        GenerateQRActivity qr = (GenerateQRActivity) runner.next();
        ImageView image = qr.findViewById(R.id.img_qr);
        // Waits until the QR bitmap is drawn into the ImageView, since it can be set after the
        // screen opens.
        assertTrue(runner.await(() -> image.getDrawable() instanceof BitmapDrawable));
        // the user holds the new camera up to the screen; it reads the Wi-Fi details and joins
        String deviceId = StandInDevices.readQrCode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNotNull(deviceId);
        // Listen is pressed after the camera has read the code, moving on to ConnectActivity to
        // wait for it.
        qr.findViewById(R.id.btn_txt__listen).performClick();
        assertTrue(runner.next() instanceof ConnectActivity);
        runner.settle(StandInDevices.JOIN_MS + 500);    // the camera asks the app to bind it (300003)
        DevicesBindActivity bind = (DevicesBindActivity) runner.next();
        // The bind screen must be for the very device that read the QR code.
        assertEquals(deviceId, bind.getIntent().getStringExtra("deviceId"));

        HomeActivity home = bindToRoom(bind, "门口摄像机", 0);
        assertEquals("门口摄像机@客厅", bindingOf(deviceId));
        assertTrue(listShows(home, "门口摄像机"));
        assertEquals("wifi-pass", ProjectContext.preferences.getString("wifi_psw"));  // remembered for the next pairing
    }

    @Test
    public void addDeviceBySoundWave() {
        DevicesListActivity list = (DevicesListActivity) addMenu(signIn(), 0);
        ConfigNetActivity net = (ConfigNetActivity) guideNext(pickProduct(list, "声波配网门铃"));
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        net.findViewById(R.id.tv_send_wifi).performClick();
        SoundWaveActivity wave = (SoundWaveActivity) runner.next();
        wave.findViewById(R.id.sonicWare_Send).performClick();
        runner.settle(4000);                            // the wave plays out; the device heard it
        // txt_send_success is shown once the wave has been sent.
        assertEquals(View.VISIBLE, wave.findViewById(R.id.txt_send_success).getVisibility());
        wave.findViewById(R.id.btn_next_step).performClick();
        assertTrue(runner.next() instanceof ConnectActivity);
        runner.settle(StandInDevices.JOIN_MS);
        DevicesBindActivity bind = (DevicesBindActivity) runner.next();
        // This test stops at the bind screen and checks only that the device is registered for
        // PHONE.
        assertEquals(List.of(bind.getIntent().getStringExtra("deviceId")), runner.cloud.devicesOf(PHONE));
    }

    /** A camera that never reads the code: the progress runs out, the failure view shows; retrying offers the stored Wi-Fi password. */
    @Test
    public void deviceThatNeverAnswersTimesOut() {
        DevicesListActivity list = (DevicesListActivity) addMenu(signIn(), 0);
        ConfigGuideActvity guide = pickProduct(list, "二维码配网摄像机");
        ConfigNetActivity net = (ConfigNetActivity) guideNext(guide);
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        net.findViewById(R.id.tv_send_wifi).performClick();
        GenerateQRActivity qr = (GenerateQRActivity) runner.next();
        // Listen is pressed while no device has read the code, so nothing will join.
        qr.findViewById(R.id.btn_txt__listen).performClick();
        ConnectActivity connect = (ConnectActivity) runner.next();
        // After 119 s of main-looper time the failure view is still hidden, and two seconds more
        // show it, so the timeout falls between 119 and 121 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(View.GONE, connect.findViewById(R.id.rlt_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.rlt_view).getVisibility());
        // A timed-out pairing leaves the account with no devices.
        assertTrue(runner.cloud.devicesOf(PHONE).isEmpty());

        connect.findViewById(R.id.re_connect).performClick();
        // re_connect finishes both ConnectActivity and ConfigNetActivity, which leaves the guide
        // in front.
        assertTrue(connect.isFinishing() && net.isFinishing());
        runner.current = guide;                         // back on the guide, its box still ticked
        guide.findViewById(R.id.btn_next).performClick();
        ConfigNetActivity again = (ConfigNetActivity) runner.next();
        // The new ConfigNetActivity is filled with the password saved on the first attempt.
        assertEquals("wifi-pass", ((EditText) again.findViewById(R.id.et_wifi_pwd)).getText().toString());
    }

    /** The NVR product is added by scanning its code: ConfigGuide → ScanActivity → DevicesBindActivity with its key. */
    @Test
    public void addDeviceByScanningItsCode() throws Exception {
        DevicesListActivity list = (DevicesListActivity) addMenu(signIn(), 0);
        ScanActivity scan = (ScanActivity) guideNext(pickProduct(list, "网络录像机"));
        // The code is fed to handleResult as the scanner would deliver it: JSON with the device_id
        // and auth_key.
        scan.handleResult(new Result("{\"device_id\":\"NVR20240001\",\"auth_key\":\"k-7781\"}", null, null, BarcodeFormat.QR_CODE));
        DevicesBindActivity bind = (DevicesBindActivity) runner.next();
        HomeActivity home = bindToRoom(bind, "录像机", 2);
        // The device is bound under the id taken from the scanned code.
        assertEquals("录像机@次卧", bindingOf("NVR20240001"));
        assertTrue(listShows(home, "录像机"));
    }

    /** Each kind of code the scanner decodes, fed to ScanActivity's result handler as the scanner would. */
    @Test
    public void scanQrCodes() throws Exception {
        HomeActivity home = signIn();
        // another account shares its camera by a QR code
        runner.cloud.addAccount("13800001102", "secret2");
        // Logs the second account in without a token to get its own token, then creates the device
        // it will share.
        String owner = cloud("login/account", null, "username", "13800001102", "password", "secret2").getJSONObject("data").getString("token");
        cloud("create/device", owner, "device_id", "GS00SHARED01", "device_name", "邻居摄像机", "product_id", "101");

        ScanActivity scan = (ScanActivity) addMenu(home, 2);
        // Plain text that is neither a link nor JSON opens QRCodeActivity, which shows the text
        // unchanged.
        scan.handleResult(new Result("just some text", null, null, BarcodeFormat.QR_CODE));
        QRCodeActivity text = (QRCodeActivity) runner.next();
        assertEquals("just some text", ((TextView) text.findViewById(R.id.tv_text)).getText().toString());

        // Each kind of code gets a fresh ScanActivity, opened directly rather than through the
        // menu.
        scan = runner.open(ScanActivity.class);
        // A link with productid=IPC-C1 leads to that product's guide and on to Wi-Fi setup.
        scan.handleResult(new Result("http://example.invalid/dl;productid=IPC-C1", null, null, BarcodeFormat.QR_CODE));
        assertTrue(guideNext((ConfigGuideActvity) runner.next()) instanceof ConfigNetActivity);

        scan = runner.open(ScanActivity.class);
        // A QrcodeShare code from the other account asks for confirmation in an AlertDialog;
        // accepting finishes the scanner, and the device then appears in this account's
        // accept/list.
        scan.handleResult(new Result("{\"type\":\"QrcodeShare\",\"share\":\"13800001102\",\"device_id\":\"GS00SHARED01\","
                + "\"device_name\":\"邻居摄像机\",\"permission\":\"1\",\"remark\":\"\"}", null, null, BarcodeFormat.QR_CODE));
        runner.settle(100);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ScanActivity accepting = scan;
        assertTrue(runner.await(accepting::isFinishing));
        JSONObject accepted = cloud("accept/list", ProjectContext.preferences.getString("token"));
        assertTrue(accepted.toString(), accepted.toString().contains("GS00SHARED01"));

        scan = runner.open(ScanActivity.class);
        // A prview code opens DevicesControlWebActivity on its url with name=demo as the first
        // query parameter, and the WebView loads exactly that page.
        scan.handleResult(new Result("{\"type\":\"prview\",\"class_id\":\"12\",\"serial_number\":\"DEMO-1\",\"name\":\"demo\","
                + "\"product_id\":\"201\",\"url\":\"" + runner.cloud.baseUrl() + "h5/plug\"}", null, null, BarcodeFormat.QR_CODE));
        DevicesControlWebActivity web = (DevicesControlWebActivity) runner.next();
        String page = web.getIntent().getStringExtra("template_url");
        assertTrue(page.startsWith(runner.cloud.baseUrl() + "h5/plug?name=demo"));
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.custom_web)).getLastLoadedUrl());

        // a virtual device's panel gets the session token on the cloud's host, and not on another host
        String token = ProjectContext.preferences.getString("token");
        // The same virtual_device code is tried once with the cloud's base URL and once with
        // another host.
        for (String host : new String[]{runner.cloud.baseUrl(), "https://other.example/"}) {
            scan = runner.open(ScanActivity.class);
            scan.handleResult(new Result("{\"type\":\"virtual_device\",\"class_id\":\"12\",\"serial_number\":\"V-1\",\"uuid\":\"V-1\","
                    + "\"product_id\":\"201\",\"url\":\"" + host + "h5/panel\"}", null, null, BarcodeFormat.QR_CODE));
            page = ((DevicesControlWebActivity) runner.next()).getIntent().getStringExtra("template_url");
            // Compares booleans: the panel URL contains &token=<session token>& exactly when the
            // host is the cloud's.
            assertEquals(page, host.equals(runner.cloud.baseUrl()), page.contains("&token=" + token + "&"));
        }

        // 手动添加: the id of a device the cloud knows, typed into the scanner's dialog, opens the bind page, which names it and picks its room
        cloud("create/device", ProjectContext.preferences.getString("token"), "device_id", "20240002", "device_name", "插座", "product_id", "101");
        scan = runner.open(ScanActivity.class);
        // tv_add opens the manual-entry dialog, which is picked up as the latest dialog
        // Robolectric recorded.
        scan.findViewById(R.id.tv_add).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.add_camera_id_edt)).setText("20240002");
        // Confirming the typed id opens the bind page for that device.
        input.findViewById(R.id.tv_sure).performClick();
        DevicesBindActivity bind = (DevicesBindActivity) runner.next();
        assertEquals("20240002", bind.getIntent().getStringExtra("deviceId"));
        bindToRoom(bind, "门口插座", 1);
        assertEquals("门口插座@主卧", bindingOf("20240002"));
    }

    /** AddZktAllDevicesActivity (nothing starts it): empty fields are refused; an NVR account's devices are added. */
    @Test
    public void addNvrAccount() {
        signIn();
        AddZktAllDevicesActivity zkt = runner.open(AddZktAllDevicesActivity.class);
        // With every field empty, bind only shows a toast asking for the account.
        zkt.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入相应的账号", ShadowToast.getTextOfLatestToast());
        ((EditText) zkt.findViewById(R.id.admin_ip)).setText("192.168.1.20");
        ((EditText) zkt.findViewById(R.id.admin_account)).setText("admin");
        ((EditText) zkt.findViewById(R.id.admin_psw)).setText("nvr-pass");
        // With address, account and password filled in, bind returns to HomeActivity, and one
        // device is registered for PHONE.
        zkt.findViewById(R.id.btn_bind).performClick();
        assertTrue(runner.next() instanceof HomeActivity);
        assertEquals(1, runner.cloud.devicesOf(PHONE).size());
    }

    /** DeviceReSetActivity (nothing starts it): the reset guide leads on to the Bluetooth-gateway Wi-Fi step. */
    @Test
    public void resetGuideLeadsToGatewayPairing() {
        signIn();
        DeviceReSetActivity reset = runner.open(DeviceReSetActivity.class);
        // Ticking the box enables next, as in the add-device guide.
        reset.findViewById(R.id.checkbox).performClick();
        assertTrue(reset.findViewById(R.id.btn_next).isEnabled());
        reset.findViewById(R.id.btn_next).performClick();
        ConfigNetActivity net = (ConfigNetActivity) runner.next();
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        // From this path, sending Wi-Fi leads to ConnectBluetoothGatewayActivity instead of a
        // pairing screen, with the SSID passed as the wifiName extra.
        net.findViewById(R.id.tv_send_wifi).performClick();
        Activity gateway = runner.next();
        assertTrue(gateway instanceof ConnectBluetoothGatewayActivity);
        assertEquals("home-wifi", gateway.getIntent().getStringExtra("wifiName"));
    }
}
