// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// the client. Searches run BLE scan rounds on the adapter's LE scanner; each connected device has one GATT link
// whose requests (MTU, write, notify) run one at a time, as the GATT stack allows. Every response and listener
// is called on the main thread.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver stateReceiver;
    private Search search;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBleSupported() {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @SuppressWarnings("deprecation")
    public boolean openBluetooth() {
        BluetoothAdapter adapter = adapter();
        try {
            return adapter != null && (adapter.isEnabled() || adapter.enable());
        } catch (SecurityException e) {
            return false;
        }
    }

    // ---- Bluetooth on/off ----

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        for (BluetoothStateListener l : stateListeners) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                }
            };
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    // ---- search ----

    /**
     * Runs the request's scan rounds one after the other; a search still running is canceled first.
     */
    public void search(SearchRequest request, SearchResponse response) {
        if (search != null) {
            search.cancel();
        }
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = null;
        try {
            scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        } catch (SecurityException e) {
            // no permission: no scanner
        }
        if (scanner == null) {
            main.post(response::onSearchCanceled);
            return;
        }
        search = new Search(scanner, new ArrayDeque<>(request.getRounds()), response);
        search.start();
    }

    /** Stops the search still running, if any; its response is told that it was canceled. */
    public void stopSearch() {
        if (search != null) {
            search.cancel();
        }
    }

    private class Search extends ScanCallback implements Runnable {
        private final BluetoothLeScanner scanner;
        private final ArrayDeque<Integer> rounds;
        private final SearchResponse response;
        private boolean scanning;

        Search(BluetoothLeScanner scanner, ArrayDeque<Integer> rounds, SearchResponse response) {
            this.scanner = scanner;
            this.rounds = rounds;
            this.response = response;
        }

        void start() {
            response.onSearchStarted();
            nextRound();
        }

        private void nextRound() {
            Integer duration = rounds.poll();
            if (duration == null) {
                search = null;
                response.onSearchStopped();
                return;
            }
            try {
                scanner.startScan(this);
            } catch (SecurityException e) {
                search = null;
                response.onSearchCanceled();
                return;
            }
            scanning = true;
            main.postDelayed(this, duration);
        }

        /** The end of a round. */
        @Override
        public void run() {
            stopScan();
            nextRound();
        }

        void cancel() {
            main.removeCallbacks(this);
            stopScan();
            search = null;
            response.onSearchCanceled();
        }

        private void stopScan() {
            if (scanning) {
                scanning = false;
                try {
                    scanner.stopScan(this);
                } catch (SecurityException | IllegalStateException e) {
                    // the adapter went off: the scan has ended anyway
                }
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final SearchResult found = new SearchResult(result.getDevice(), result.getRssi(),
                    result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0]);
            main.post(() -> {
                if (scanning && search == this) {
                    response.onDeviceFounded(found);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            main.post(() -> {
                if (search == this) {
                    main.removeCallbacks(this);
                    scanning = false;
                    search = null;
                    response.onSearchCanceled();
                }
            });
        }
    }

    // ---- connection status listeners ----

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(mac, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Posted, so a listener removed right after the change (e.g. after disconnect) isn't told. */
    private void postStatus(final String mac, final int status) {
        main.post(() -> {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list != null) {
                for (BleConnectStatusListener l : new ArrayList<>(list)) {
                    l.onConnectStatusChanged(mac, status);
                }
            }
        });
    }

    // ---- connect / disconnect ----

    /**
     * Connects and discovers the services, retrying each step as the options say. A device already connected
     * answers at once with its services.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Link link = links.get(mac);
        if (link != null && link.profile != null) {
            final BleGattProfile profile = link.profile;
            main.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, profile));
            return;
        }
        if (link != null) {
            link.close();
        }
        BluetoothAdapter adapter = adapter();
        BluetoothDevice device;
        try {
            device = adapter != null ? adapter.getRemoteDevice(mac) : null;
        } catch (IllegalArgumentException e) {
            device = null;
        }
        if (device == null) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            return;
        }
        link = new Link(mac, device, options, response);
        links.put(mac, link);
        final Link started = link;
        main.post(started::connectGatt);
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link == null) {
            return;
        }
        boolean wasConnected = link.connected;
        link.close();
        if (wasConnected) {
            postStatus(mac, Constants.STATUS_DISCONNECTED);
        }
    }

    // ---- requests on a connected device ----

    public void requestMtu(String mac, final int mtu, final BleMtuResponse response) {
        final Link link = connectedLink(mac);
        if (link == null) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            return;
        }
        link.enqueue(new Op() {
            @Override
            boolean start() {
                return link.gatt.requestMtu(mtu);
            }

            @Override
            void done(int code, Object value) {
                response.onResponse(code, (Integer) value);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void write(String mac, UUID service, UUID character, final byte[] value, final BleWriteResponse response) {
        final Link link = connectedLink(mac);
        final BluetoothGattCharacteristic c = link != null ? link.characteristic(service, character) : null;
        if (c == null) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED));
            return;
        }
        link.enqueue(new Op() {
            @Override
            boolean start() {
                c.setValue(value);
                return link.gatt.writeCharacteristic(c);
            }

            @Override
            void done(int code, Object ignored) {
                response.onResponse(code);
            }
        });
    }

    /**
     * Turns notifications on (locally and in the characteristic's client configuration descriptor); the
     * values the characteristic sends then reach response.onNotify.
     */
    @SuppressWarnings("deprecation")
    public void notify(String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        final Link link = connectedLink(mac);
        final BluetoothGattCharacteristic c = link != null ? link.characteristic(service, character) : null;
        if (c == null) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED));
            return;
        }
        link.enqueue(new Op() {
            private boolean noDescriptor;

            @Override
            boolean start() {
                if (!link.gatt.setCharacteristicNotification(c, true)) {
                    return false;
                }
                BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                if (d == null) {
                    noDescriptor = true;
                    return true;
                }
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return link.gatt.writeDescriptor(d);
            }

            @Override
            boolean completesAtOnce() {
                return noDescriptor;
            }

            @Override
            void done(int code, Object ignored) {
                if (code == Constants.REQUEST_SUCCESS) {
                    link.notifies.put(key(service, character), response);
                }
                response.onResponse(code);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void read(String mac, UUID service, UUID character, final BleReadResponse response) {
        final Link link = connectedLink(mac);
        final BluetoothGattCharacteristic c = link != null ? link.characteristic(service, character) : null;
        if (c == null) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            return;
        }
        link.enqueue(new Op() {
            @Override
            boolean start() {
                return link.gatt.readCharacteristic(c);
            }

            @Override
            void done(int code, Object value) {
                response.onResponse(code, (byte[]) value);
            }
        });
    }

    /** Turns notifications off again; the characteristic's values no longer reach the notify response. */
    public void unnotify(String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        final Link link = connectedLink(mac);
        final BluetoothGattCharacteristic c = link != null ? link.characteristic(service, character) : null;
        // Only the local notification switch is turned off in this stub, and the characteristic's
        // client configuration descriptor is left as it was. BluetoothKit's unnotify also writes
        // the disable value to that descriptor before it answers.
        if (c == null || !link.gatt.setCharacteristicNotification(c, false)) {
            main.post(() -> response.onResponse(Constants.REQUEST_FAILED));
            return;
        }
        link.notifies.remove(key(service, character));
        main.post(() -> response.onResponse(Constants.REQUEST_SUCCESS));
    }

    private Link connectedLink(String mac) {
        Link link = mac != null ? links.get(mac) : null;
        return link != null && link.profile != null ? link : null;
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    private abstract static class Op {
        abstract boolean start();

        /** True when start() finished the request without a callback to wait for. */
        boolean completesAtOnce() {
            return false;
        }

        abstract void done(int code, Object value);
    }

    /** One device's GATT link. Its state is touched on the main thread only. */
    private class Link extends BluetoothGattCallback {
        final String mac;
        final BluetoothDevice device;
        final BleConnectOptions options;
        BleConnectResponse connectResponse;
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        BleGattProfile profile;
        int connectTries;
        int discoverTries;
        final Runnable connectTimeout = this::onConnectTimeout;
        final Runnable discoverTimeout = this::onDiscoverTimeout;
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        Op current;
        final Map<String, BleNotifyResponse> notifies = new HashMap<>();

        Link(String mac, BluetoothDevice device, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.device = device;
            this.options = options;
            this.connectResponse = response;
        }

        void connectGatt() {
            if (closed) {
                return;
            }
            connectTries++;
            try {
                gatt = device.connectGatt(context, false, this);
            } catch (SecurityException e) {
                gatt = null;
            }
            if (gatt == null) {
                failConnect();
                return;
            }
            main.postDelayed(connectTimeout, options.getConnectTimeout());
        }

        private void onConnectTimeout() {
            closeGatt();
            if (connectTries <= options.getConnectRetry()) {
                connectGatt();
            } else {
                failConnect();
            }
        }

        private void discover() {
            discoverTries++;
            if (!gatt.discoverServices()) {
                onDiscoverTimeout();
                return;
            }
            main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
        }

        private void onDiscoverTimeout() {
            main.removeCallbacks(discoverTimeout);
            if (discoverTries <= options.getServiceDiscoverRetry()) {
                discover();
            } else {
                closeGatt();
                failConnect();
            }
        }

        private void failConnect() {
            links.remove(mac);
            closed = true;
            BleConnectResponse r = connectResponse;
            connectResponse = null;
            if (r != null) {
                r.onResponse(Constants.REQUEST_FAILED, null);
            }
        }

        private void closeGatt() {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (SecurityException e) {
                    // nothing more can be done with it
                }
                gatt = null;
            }
        }

        void close() {
            closed = true;
            closeGatt();
            connected = false;
            profile = null;
            connectResponse = null;
            failAll();
        }

        private void failAll() {
            List<Op> pending = new ArrayList<>(ops);
            ops.clear();
            if (current != null) {
                pending.add(0, current);
                current = null;
            }
            for (final Op op : pending) {
                main.post(() -> op.done(Constants.REQUEST_FAILED, null));
            }
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService s = gatt != null ? gatt.getService(service) : null;
            return s != null ? s.getCharacteristic(character) : null;
        }

        void enqueue(Op op) {
            ops.add(op);
            main.post(this::next);
        }

        private void next() {
            while (current == null && !closed && !ops.isEmpty()) {
                Op op = ops.poll();
                boolean started;
                try {
                    started = op.start();
                } catch (SecurityException e) {
                    started = false;
                }
                if (!started) {
                    op.done(Constants.REQUEST_FAILED, null);
                } else if (op.completesAtOnce()) {
                    op.done(Constants.REQUEST_SUCCESS, null);
                } else {
                    current = op;
                }
            }
        }

        private void complete(BluetoothGatt from, final int status, final Object value) {
            main.post(() -> {
                if (from != gatt || current == null) {
                    return;
                }
                Op op = current;
                current = null;
                op.done(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, value);
                next();
            });
        }

        // -- GATT callbacks (any thread) --

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(() -> {
                if (g != gatt || closed) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && !connected) {
                    main.removeCallbacks(connectTimeout);
                    connected = true;
                    discover();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (profile != null) {
                        links.remove(mac);
                        close();
                        postStatus(mac, Constants.STATUS_DISCONNECTED);
                    } else {
                        connected = false;
                        main.removeCallbacks(discoverTimeout);
                        onConnectTimeout();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(() -> {
                if (g != gatt || closed || profile != null) {
                    return;
                }
                main.removeCallbacks(discoverTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onDiscoverTimeout();
                    return;
                }
                List<com.inuker.bluetooth.library.model.BleGattService> services = new ArrayList<>();
                for (BluetoothGattService s : g.getServices()) {
                    List<BleGattCharacter> characters = new ArrayList<>();
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        characters.add(new BleGattCharacter(c.getUuid()));
                    }
                    services.add(new com.inuker.bluetooth.library.model.BleGattService(s.getUuid(), characters));
                }
                profile = new BleGattProfile(services);
                postStatus(mac, Constants.STATUS_CONNECTED);
                BleConnectResponse r = connectResponse;
                connectResponse = null;
                if (r != null) {
                    r.onResponse(Constants.REQUEST_SUCCESS, profile);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            complete(g, status, mtu);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            complete(g, status, null);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            complete(g, status, value != null ? value.clone() : new byte[0]);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            complete(g, status, null);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            onCharacteristicChanged(g, c, value != null ? value.clone() : new byte[0]);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic c, final byte[] value) {
            main.post(() -> {
                if (g != gatt || c.getService() == null) {
                    return;
                }
                UUID service = c.getService().getUuid();
                BleNotifyResponse r = notifies.get(key(service, c.getUuid()));
                if (r != null) {
                    r.onNotify(service, c.getUuid(), value);
                }
            });
        }
    }
}
