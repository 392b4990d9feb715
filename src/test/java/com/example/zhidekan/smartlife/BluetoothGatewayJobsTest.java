/*
 * Drives the app's Bluetooth gateway pairing under Robolectric. setUp starts an AppRunner, fakes a
 * connected Wi-Fi named home-wifi on 2437 MHz, declares BLE on the phone and builds the gateway's
 * GATT table. advertiseGateway puts one scan result on the adapter's LE scanner and intercepts
 * each GATT connection the app opens, either handing over the table and reporting connected or
 * reporting a failed disconnect. pairingScreen walks the reset guide and the Wi-Fi step to the
 * pairing screen, and gatewayAnswers plays the gateway's one-byte reply on the newest link. Each
 * test calls advertiseGateway before the app scans or connects, so every connection meets the
 * interceptor.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.AddBluetoothGrateWayActivity;
import com.example.zhidekan.smartlife.activity.ConfigNetActivity;
import com.example.zhidekan.smartlife.activity.ConnectBluetoothGatewayActivity;
import com.example.zhidekan.smartlife.activity.DeviceReSetActivity;
import com.example.zhidekan.smartlife.activity.DevicesListActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.api.UserSession;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Add a Bluetooth gateway, with a BLE gateway that Robolectric's Bluetooth shadows advertise and answer for. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGatewayJobsTest {
    private static final String PHONE = "13800002701";
    private static final UUID SERVICE = UUID.fromString("0800e0ff-3c17-d293-8e48-14fe2e4da212");
    /**
     * The standard client characteristic configuration descriptor; the app turns notification on
     * by writing it, so its value going from null to set is what the tests wait on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Flags, then the 16-bit service UUID 0x181A: the hex of the record reads "1A18" at characters 10-13. */
    private static final byte[] ADVERTISEMENT = {0x02, 0x01, 0x06, 0x03, 0x03, 0x1A, 0x18, 0x07, 0x09, 'G', 'W', '-', 'B', 'L', 'E', 0, 0, 0};

    private AppRunner runner;
    private BluetoothAdapter adapter;
    /** The gateway's GATT table: one service, characteristic 0 takes writes, characteristic 1 notifies. */
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic wifiIn = new BluetoothGattCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic resultOut = new BluetoothGattCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    /**
     * Every GATT connection the app opened to the gateway, accepted or refused, in order;
     * gatewayAnswers uses the last and the retry test counts them.
     */
    private final List<BluetoothGatt> links = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home-wifi");
        // 2437 MHz is in the 2.4 GHz band; the pairing screen reads this SSID and sends it to the
        // gateway.
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) runner.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Without this feature flag the package manager reports no BLE support.
        shadowOf(runner.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The notify characteristic gets its config descriptor before it joins the service, so the
        // app finds the descriptor when it enables notification.
        resultOut.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(wifiIn);
        service.addCharacteristic(resultOut);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * The gateway at mac advertises; each GATT connection the app opens to it is accepted (its services found) while
     * accept says so, else refused.
     */
    private void advertiseGateway(String mac, boolean bluetoothOn, boolean[] accept) {
        // Bluetooth is switched on first because getBluetoothLeScanner returns null while it is
        // off; when bluetoothOn is false it is switched off again only after the scan result and
        // interceptor are in place.
        adapter.enable();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        BluetoothDevice gateway = adapter.getRemoteDevice(mac);
        shadowOf(gateway).setName("GW-BLE");
        // RSSI -48 and timestamp 0; the record parsed from ADVERTISEMENT carries the name GW-BLE
        // that the catalogue row shows.
        shadowOf(scanner).addScanResult(new ScanResult(gateway, ScanRecord.parseFromBytes(ADVERTISEMENT), -48, 0));
        // Runs on each connectGatt to this device; accept is an array so a test can flip it
        // between connections.
        shadowOf(gateway).setGattConnectionInterceptor(gatt -> {
            links.add(gatt);
            // Accepted: the service becomes discoverable and notification on resultOut is allowed
            // before the connected callback fires, so the app's service discovery and descriptor
            // write find them.
            if (accept[0]) {
                shadowOf(gatt).addDiscoverableService(service);
                shadowOf(gatt).allowCharacteristicNotification(resultOut);
                shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            } else {
                // Refused: a non-success status with STATE_DISCONNECTED, with no services added.
                shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
        if (!bluetoothOn) {
            adapter.disable();
        }
    }

    /** The reset guide (nothing in the app starts it) → the Wi-Fi step in its Bluetooth_gateway mode → pairing. */
    private ConnectBluetoothGatewayActivity pairingScreen() {
        // The reset guide's next button only leads on once its checkbox is ticked, so the click
        // order here matters.
        DeviceReSetActivity reset = runner.open(DeviceReSetActivity.class);
        reset.findViewById(R.id.checkbox).performClick();
        reset.findViewById(R.id.btn_next).performClick();
        ConfigNetActivity net = (ConfigNetActivity) runner.next();
        ((EditText) net.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        net.findViewById(R.id.tv_send_wifi).performClick();
        return (ConnectBluetoothGatewayActivity) runner.next();
    }

    /** The gateway sends its answer to the Wi-Fi details through the notifying characteristic. */
    private void gatewayAnswers(byte result) {
        // The newest link, because after a reconnect earlier links are stale.
        BluetoothGatt gatt = links.get(links.size() - 1);
        // One byte: 1 means the gateway joined the Wi-Fi (the room screen opens), 0 means it
        // failed (toast "wifi添加失败" and the failure panel).
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, resultOut, new byte[]{result});
        runner.settle(100);
    }

    /**
     * Same as AppRunner.layOut at 1080 x 1920; without a measure and layout a RecyclerView or
     * GridView has no child views, so getChildCount would be 0.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void addGatewayOverBluetooth() throws Exception {
        advertiseGateway("C0:11:22:33:44:01", true, new boolean[]{true});
        HomeActivity home = (HomeActivity) runner.signIn(PHONE, "secret1");

        // "+" → add a device: the catalogue lists the BLE devices nearby
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        runner.settle(300);
        home.findViewById(R.id.txt_add_devices).performClick();
        // The "+" opens a popup whose list's first item is the add-device entry.
        ListView menu = shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        DevicesListActivity catalogue = (DevicesListActivity) runner.next();
        // 8.1 s of looper time, in 50 ms steps, so the catalogue's BLE scan results arrive before
        // the list is checked; the single advertised gateway gives exactly one row.
        runner.settle(8100);
        RecyclerView nearby = catalogue.findViewById(R.id.ble_list);
        assertEquals(View.VISIBLE, nearby.getVisibility());
        layout(nearby);
        assertEquals(1, nearby.getChildCount());
        assertEquals("GW-BLE", ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_ble_name)).getText().toString());

        ConnectBluetoothGatewayActivity pairing = pairingScreen();
        // The descriptor's value is the last step of pairing, so once it is set the connection,
        // MTU request and Wi-Fi write have all happened.
        runner.await(() -> resultOut.getDescriptor(CLIENT_CONFIG).getValue() != null);
        // connected, asked for MTU 500, wrote the Wi-Fi details as JSON to the gateway's service and enabled its notify
        assertEquals("连接成功...", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("SmartLife").stream().anyMatch(l -> l.msg.equals("mtu的大小=500")));
        JSONObject sent = new JSONObject(new String(wifiIn.getValue(), StandardCharsets.UTF_8));
        assertEquals("home-wifi", sent.getString("wifi_name"));
        assertEquals("wifi-pass", sent.getString("wifi_pwd"));
        // link_id carries the signed-in user's id.
        assertEquals(UserSession.getInstance().getUserId(), sent.getString("link_id"));
        assertTrue(Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, resultOut.getDescriptor(CLIENT_CONFIG).getValue()));

        // the gateway joined the Wi-Fi: name it and pick its room
        gatewayAnswers((byte) 1);
        AddBluetoothGrateWayActivity add = (AddBluetoothGrateWayActivity) runner.next();
        GridView rooms = add.findViewById(R.id.gv_list);
        layout(rooms);
        // The room grid shows the defult_room_3 array; tapping its first cell copies that name
        // into the name field.
        String firstRoom = add.getResources().getStringArray(R.array.defult_room_3)[0];
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        assertEquals(firstRoom, ((EditText) add.findViewById(R.id.edt_family_name)).getText().toString());
    }

    /** Bluetooth off is switched on; a refused connection and a gateway that fails to join the Wi-Fi each show the failure panel. */
    @Test
    public void bluetoothOffRefusedConnectionAndFailedJoin() {
        boolean[] accept = {false};
        advertiseGateway("C0:11:22:33:44:02", false, accept);
        runner.signIn(PHONE, "secret1");
        ConnectBluetoothGatewayActivity pairing = pairingScreen();
        // The adapter was left off by advertiseGateway, so this shows the app switched Bluetooth
        // on.
        assertTrue(adapter.isEnabled());
        View failure = pairing.findViewById(R.id.ll_failure);
        assertTrue(runner.await(() -> failure.getVisibility() == View.VISIBLE));
        assertEquals("连接失败...", ShadowToast.getTextOfLatestToast());
        // Both links were refused: the first try and one retry, after which the failure panel
        // shows.
        assertEquals(2, links.size());                       // one retry, as the options say

        accept[0] = true;
        pairing.findViewById(R.id.re_connect).performClick();
        // Tapping reconnect hides the failure panel at once, before the new connection answers.
        assertEquals(View.GONE, failure.getVisibility());
        assertTrue(runner.await(() -> resultOut.getDescriptor(CLIENT_CONFIG).getValue() != null));
        gatewayAnswers((byte) 0);
        assertEquals("wifi添加失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals(View.GONE, pairing.findViewById(R.id.txt_ing_connect_tips).getVisibility());
        // A failed join starts no further screen.
        assertNull(shadowOf(pairing).getNextStartedActivity());

        // reconnecting after the failed join pairs again, and this time the gateway joins
        int linked = links.size();
        // Cleared so the next await sees a fresh enable from the new link rather than the old
        // value.
        resultOut.getDescriptor(CLIENT_CONFIG).setValue(null);
        pairing.findViewById(R.id.re_connect).performClick();
        // linked was taken before the tap, so this waits for a new connection as well as a new
        // descriptor write.
        assertTrue(runner.await(() -> links.size() > linked && resultOut.getDescriptor(CLIENT_CONFIG).getValue() != null));
        gatewayAnswers((byte) 1);
        assertTrue(runner.next() instanceof AddBluetoothGrateWayActivity);
    }
}
