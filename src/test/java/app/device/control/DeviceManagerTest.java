/*
 * Runs DeviceManager under Robolectric against a StandInGateway opened for each test on the
 * configured host. setUp starts the gateway with one account, publishes its port as the
 * gateway.port property, marks the active network as connected Wi-Fi and only then initializes
 * DeviceManager. tearDown disconnects the manager before closing the gateway. One test logs in,
 * lists rooms and switches, turns a switch on and waits for the state broadcast. The other expects
 * a wrong password to give RESULT_LOGIN_FAILED.
 */
package app.device.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.gateway.link.AccountLoginTask;
import app.gateway.standin.StandInGateway;

/**
 * DeviceManager against the stand-in gateway on this machine over Wi-Fi (the LAN link). The
 * gateway's address is the system property gateway.host (default: loopback); its port goes to the
 * app as gateway.port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerTest {
    private final String host = System.getProperty("gateway.host", InetAddress.getLoopbackAddress().getHostAddress());
    private StandInGateway gateway;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed and the bound port is read back with getPort below, so the property
        // carries the port actually in use.
        gateway = new StandInGateway(host, 0);
        gateway.addUser("admin", "123456");
        System.setProperty("gateway.port", String.valueOf(gateway.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        // Set before initialize so DeviceManager finds a connected Wi-Fi network when it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceManager.initialize(app);
    }

    @After
    public void tearDown() throws Exception {
        // The manager disconnects first, so its link is closed before the gateway goes away.
        DeviceManager.getInstance().disconnect();
        gateway.close();
    }

    @Test
    public void listsRoomsAndSwitchesAndSwitchesOneOn() throws Exception {
        final List<Intent> states = new ArrayList<>();
        // Registered before connecting, so no upload broadcast sent during the test is missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter(BroadcastAction.ACTION_DEVICE_STATE_UPLOAD), Context.RECEIVER_NOT_EXPORTED);
        DeviceManager manager = DeviceManager.getInstance();

        assertEquals(0, manager.connectDevice(host, "admin", "123456"));
        assertEquals("客厅", manager.getDeviceStatuses().get(0).getModel());
        assertEquals(2, manager.getDeviceStatuses().size());
        List<SwitchControl> switches = manager.getServiceInfos();
        assertEquals(2, switches.size());
        SwitchControl light = switches.get(0);
        assertEquals("吊灯", light.getName());

        assertEquals(0, light.turnOn());
        assertEquals(SwitchControl.STATUS_ON, light.getLastStatus());
        // the reader thread broadcasts just after it wakes turnOn()
        for (int i = 0; (i < 20) && states.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The broadcast's controlId extra must name the switch that was turned on; a missing extra
        // reads as 0.
        assertEquals(light.getControlId(), states.get(0).getLongExtra("controlId", 0));
    }

    @Test
    public void wrongPasswordFailsTheLogin() {
        assertEquals(AccountLoginTask.RESULT_LOGIN_FAILED, DeviceManager.getInstance().connectDevice(host, "admin", "654321"));
    }
}
