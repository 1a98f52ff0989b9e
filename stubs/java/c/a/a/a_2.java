// Stand-in for the app's BLE library (not served by any registry), written for this project.
// It does the work on android.bluetooth; every callback reaches the app on the main thread.
package c.a.a;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.a.a.c.e_2;
import c.a.a.c.i;
import c.a.a.c.k;
import c.a.a.d.b_2;
import c.a.a.d.c_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The BLE manager: scan, connect, notify, write, disconnect. Devices are keyed by address. */
public class a_2 {
    private static final String TAG = "BleManager";
    private static final long SCAN_TIME = 10000L;
    private static final int PACKET = 20;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final a_2 INSTANCE = new a_2();

    private Context context;
    private Handler main;
    private boolean log;
    private int reconnectCount;
    private long connectTimeout = 10000L;
    private int operateTimeout = 5000;

    private Scan scan;
    private final Map<String, Conn> conns = new HashMap<>();

    public static a_2 l() {
        return INSTANCE;
    }

    /** Set up with the application; forgets any earlier scan and connection. */
    public void t(Application app) {
        context = app;
        main = new Handler(Looper.getMainLooper());
        scan = null;
        conns.clear();
    }

    /** Logging on or off. */
    public void e(boolean on) {
        log = on;
    }

    /** How many times a failed connect is tried again. */
    public void B(int count) {
        reconnectCount = Math.max(0, count);
    }

    /** Time (ms) after which a connect with no answer fails. */
    public void A(long millis) {
        connectTimeout = millis;
    }

    /** Time (ms) after which a write or notify request with no answer fails. */
    public void C(int millis) {
        operateTimeout = millis;
    }

    /** Whether the phone has Bluetooth LE. */
    public boolean w() {
        return context != null && adapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public c_2 r() {
        return scan == null ? c_2.STATE_IDLE : c_2.STATE_SCANNING;
    }

    // ---------------------------------------------------------------- scan

    /** Scans for SCAN_TIME ms: b(false) if Bluetooth is off, else b(true), c/a per result, d at the end. */
    public void z(i callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            post(() -> callback.b(false));
            return;
        }
        if (scan != null) finishScan(scan);
        Scan s = new Scan(callback, scanner);
        scan = s;
        post(() -> callback.b(true));
        ui().postDelayed(s.stop, SCAN_TIME);
        log("scan start");
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, s);
        } catch (RuntimeException ex) {
            log("scan failed: " + ex);
            finishScan(s);
        }
    }

    /** Cancels the running scan (d(list) still reports what was found). */
    public void a() {
        if (scan != null) finishScan(scan);
    }

    private void finishScan(Scan s) {
        if (scan != s) return;
        scan = null;
        ui().removeCallbacks(s.stop);
        try {
            s.scanner.stopScan(s);
        } catch (RuntimeException ignored) {
        }
        log("scan end, " + s.found.size() + " found");
        ArrayList<b_2> list = new ArrayList<>(s.found.values());
        post(() -> s.callback.d(list));
    }

    private void found(Scan s, ScanResult result) {
        if (scan != s || result.getDevice() == null) return;
        BluetoothDevice dev = result.getDevice();
        String name = null;
        ScanRecord record = result.getScanRecord();
        if (record != null) name = record.getDeviceName();
        if (name == null) {
            try {
                name = dev.getName();
            } catch (SecurityException ignored) {
            }
        }
        b_2 device = new b_2(dev, name, result.getRssi());
        boolean fresh = !s.found.containsKey(device.c());
        s.found.put(device.c(), device);
        s.callback.c(device);
        if (fresh) s.callback.a(device);
    }

    private final class Scan extends ScanCallback {
        final i callback;
        final BluetoothLeScanner scanner;
        final Map<String, b_2> found = new LinkedHashMap<>();
        final Runnable stop = () -> finishScan(this);

        Scan(i callback, BluetoothLeScanner scanner) {
            this.callback = callback;
            this.scanner = scanner;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            post(() -> found(this, result));
        }

        @Override
        public void onBatchScanResults(java.util.List<ScanResult> results) {
            for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed: " + errorCode);
            post(() -> finishScan(this));
        }
    }

    // ---------------------------------------------------------------- connect

    /** Connects: f() at once, then d(...) once services are discovered, or c(device, error). */
    public void c(b_2 device, c.a.a.c.b_2 callback) {
        if (device == null || device.c() == null) return;
        post(callback::f);
        Conn old = conns.get(device.c());
        if (old != null && old.ready && !old.active) {
            old.callback = callback;
            BluetoothGatt gatt = old.gatt;
            post(() -> callback.d(device, gatt, BluetoothGatt.GATT_SUCCESS));
            return;
        }
        if (old != null) {
            conns.remove(old.address);
            ui().removeCallbacks(old.timeout);
            if (old.gatt != null) old.gatt.close();
        }
        Conn conn = new Conn(device, callback);
        conns.put(conn.address, conn);
        open(conn);
    }

    private void open(Conn conn) {
        BluetoothDevice dev = conn.device.a();
        BluetoothAdapter adapter = adapter();
        if (dev == null && adapter != null && BluetoothAdapter.checkBluetoothAddress(conn.address)) {
            dev = adapter.getRemoteDevice(conn.address);
        }
        if (dev == null || adapter == null || !adapter.isEnabled()) {
            failConnect(conn, error(c.a.a.e.a_2.OTHER, "Bluetooth is off or the device is unknown"));
            return;
        }
        log("connect " + conn.address);
        conn.linkUp = false;
        ui().removeCallbacks(conn.timeout);
        ui().postDelayed(conn.timeout, connectTimeout);
        BluetoothGatt gatt = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = dev.connectGatt(context, false, new GattCallback(conn), BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = dev.connectGatt(context, false, new GattCallback(conn));
            }
        } catch (RuntimeException ex) {
            log("connectGatt: " + ex);
        }
        if (gatt == null) {
            failConnect(conn, error(c.a.a.e.a_2.OTHER, "connectGatt gave no gatt"));
            return;
        }
        conn.gatt = gatt;
    }

    /** A connect that did not come up: try again while attempts are left, else c(device, error). */
    private void failConnect(Conn conn, c.a.a.e.a_2 err) {
        if (conns.get(conn.address) != conn) return;
        log("connect failed " + conn.address + ": " + err.getDescription());
        ui().removeCallbacks(conn.timeout);
        BluetoothGatt gatt = conn.gatt;
        conn.gatt = null;
        conn.linkUp = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        if (conn.retriesLeft > 0) {
            conn.retriesLeft--;
            post(() -> {
                if (conns.get(conn.address) == conn) open(conn);
            });
            return;
        }
        conns.remove(conn.address);
        post(() -> {
            if (conn.callback != null) conn.callback.c(conn.device, err);
        });
    }

    /** A connection that was up (or that the app ended) is gone: e(active, ...). */
    private void closed(Conn conn, BluetoothGatt gatt, int status) {
        log("disconnected " + conn.address + " status " + status);
        conns.remove(conn.address);
        ui().removeCallbacks(conn.timeout);
        conn.linkUp = false;
        conn.ready = false;
        if (gatt != null) gatt.close();
        dropOps(conn);
        boolean active = conn.active;
        post(() -> {
            if (conn.callback != null) conn.callback.e(active, conn.device, gatt, status);
        });
    }

    private void onState(Conn conn, BluetoothGatt gatt, int status, int newState) {
        if (conns.get(conn.address) != conn || conn.gatt != gatt) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) gatt.close();
            return;
        }
        log("state " + conn.address + " status " + status + " new " + newState);
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            if (conn.linkUp) return;
            conn.linkUp = true;
            if (!gatt.discoverServices()) {
                failConnect(conn, error(c.a.a.e.a_2.OTHER, "service discovery did not start"));
            }
        } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (conn.ready || conn.active) {
                closed(conn, gatt, status);
            } else {
                failConnect(conn, error(c.a.a.e.a_2.GATT, "connection failed, gatt status " + status));
            }
        }
    }

    private void onServices(Conn conn, BluetoothGatt gatt, int status) {
        if (conns.get(conn.address) != conn || conn.gatt != gatt || conn.ready) return;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failConnect(conn, error(c.a.a.e.a_2.GATT, "service discovery failed, gatt status " + status));
            return;
        }
        ui().removeCallbacks(conn.timeout);
        conn.ready = true;
        log("connected " + conn.address);
        post(() -> {
            if (conn.callback != null) conn.callback.d(conn.device, gatt, status);
        });
    }

    /** The gatt of a connected device, else null. */
    public BluetoothGatt h(b_2 device) {
        Conn conn = device == null ? null : conns.get(device.c());
        return conn == null ? null : conn.gatt;
    }

    /** Whether the device (matched by address) is connected. */
    public boolean v(b_2 device) {
        return live(device) != null;
    }

    /** Disconnects; the callback's e(true, ...) follows. */
    public void d(b_2 device) {
        Conn conn = device == null ? null : conns.get(device.c());
        if (conn == null || conn.active) return;
        conn.active = true;
        ui().removeCallbacks(conn.timeout);
        if (conn.gatt != null && conn.linkUp) {
            conn.gatt.disconnect(); // the answer (state disconnected) closes the gatt and reports it
        } else {
            closed(conn, conn.gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    /** Forgets the device's callbacks (connect and notify). */
    public void b(b_2 device) {
        Conn conn = device == null ? null : conns.get(device.c());
        if (conn == null) return;
        conn.callback = null;
        conn.notify.clear();
    }

    private Conn live(b_2 device) {
        Conn conn = device == null || device.c() == null ? null : conns.get(device.c());
        return conn != null && conn.linkUp && !conn.active && conn.gatt != null ? conn : null;
    }

    // ---------------------------------------------------------------- notify and write

    /** Notifications on: g() when on, e(bytes) per notification, f(error) on failure. */
    public void x(b_2 device, String serviceUuid, String charUuid, e_2 callback) {
        Conn conn = live(device);
        BluetoothGattCharacteristic ch = conn == null ? null : find(conn.gatt, serviceUuid, charUuid);
        if (ch == null) {
            String why = conn == null ? "not connected" : "characteristic not found: " + charUuid;
            post(() -> callback.f(error(c.a.a.e.a_2.OTHER, why)));
            return;
        }
        conn.notify.put(ch.getUuid(), callback);
        enqueue(conn, new Op(ch, null, true, null, callback));
    }

    /** Notifications off. */
    public void D(b_2 device, String serviceUuid, String charUuid) {
        Conn conn = device == null ? null : conns.get(device.c());
        if (conn == null) return;
        BluetoothGattCharacteristic ch = find(conn.gatt, serviceUuid, charUuid);
        if (ch == null) return;
        conn.notify.remove(ch.getUuid());
        if (live(device) != null) enqueue(conn, new Op(ch, null, false, null, null));
    }

    /** Writes data (split: in 20-byte packets): f(n, total, packet) per packet, or e(error). */
    public void F(b_2 device, String serviceUuid, String charUuid, byte[] data, boolean split, k callback) {
        Conn conn = live(device);
        BluetoothGattCharacteristic ch = conn == null ? null : find(conn.gatt, serviceUuid, charUuid);
        String why = conn == null ? "not connected"
                : ch == null ? "characteristic not found: " + charUuid
                : data == null || data.length == 0 ? "no data" : null;
        if (why != null) {
            post(() -> callback.e(error(c.a.a.e.a_2.OTHER, why)));
            return;
        }
        byte[][] packets;
        if (split) {
            packets = new byte[(data.length + PACKET - 1) / PACKET][];
            for (int n = 0; n < packets.length; n++) {
                packets[n] = Arrays.copyOfRange(data, n * PACKET, Math.min(data.length, (n + 1) * PACKET));
            }
        } else {
            packets = new byte[][]{data.clone()};
        }
        enqueue(conn, new Op(ch, packets, false, callback, null));
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String serviceUuid, String charUuid) {
        if (gatt == null || serviceUuid == null || charUuid == null) return null;
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /** A GATT request; Android handles one at a time per connection, so they wait in a queue. */
    private static final class Op {
        final BluetoothGattCharacteristic ch;
        final byte[][] packets; // a write; null: notifications on or off
        final boolean enable;
        final k writeCallback;
        final e_2 notifyCallback;
        int sent;
        Runnable timeout;

        Op(BluetoothGattCharacteristic ch, byte[][] packets, boolean enable, k writeCallback, e_2 notifyCallback) {
            this.ch = ch;
            this.packets = packets;
            this.enable = enable;
            this.writeCallback = writeCallback;
            this.notifyCallback = notifyCallback;
        }
    }

    private void enqueue(Conn conn, Op op) {
        conn.ops.add(op);
        pump(conn);
    }

    private void pump(Conn conn) {
        while (conn.current == null && !conn.ops.isEmpty()) start(conn, conn.ops.poll());
    }

    /** Issues the op (or its next packet); it stays current until its answer or its time-out. */
    private void start(Conn conn, Op op) {
        BluetoothGatt gatt = conn.gatt;
        if (!conn.linkUp || conn.active || gatt == null) {
            fail(conn, op, error(c.a.a.e.a_2.OTHER, "not connected"));
            return;
        }
        boolean issued;
        if (op.packets != null) {
            issued = write(gatt, op.ch, op.packets[op.sent]);
        } else {
            issued = gatt.setCharacteristicNotification(op.ch, op.enable);
            BluetoothGattDescriptor cccd = op.ch.getDescriptor(CCCD);
            if (issued && cccd == null) {
                if (op.enable && op.notifyCallback != null) post(op.notifyCallback::g);
                return;
            }
            if (issued) issued = writeDescriptor(gatt, cccd, cccdValue(op));
        }
        if (!issued) {
            fail(conn, op, error(c.a.a.e.a_2.OTHER, (op.packets != null ? "write" : "notify") + " was refused"));
            return;
        }
        conn.current = op;
        op.timeout = () -> {
            if (conn.current != op) return;
            conn.current = null;
            fail(conn, op, error(c.a.a.e.a_2.TIMEOUT, "no answer within " + operateTimeout + " ms"));
            pump(conn);
        };
        ui().postDelayed(op.timeout, operateTimeout);
    }

    private static byte[] cccdValue(Op op) {
        if (!op.enable) return BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        boolean indicateOnly = (op.ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (op.ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        return indicateOnly ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
    }

    /** The answer to the current op: a characteristic write (descriptor false) or a descriptor write. */
    private void answered(Conn conn, BluetoothGatt gatt, UUID charUuid, boolean descriptor, int status) {
        Op op = conn.current;
        if (op == null || gatt != conn.gatt || (op.packets == null) != descriptor || !op.ch.getUuid().equals(charUuid)) {
            return;
        }
        ui().removeCallbacks(op.timeout);
        conn.current = null;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(conn, op, error(c.a.a.e.a_2.GATT, "gatt status " + status));
        } else if (op.packets != null) {
            byte[] packet = op.packets[op.sent++];
            int sent = op.sent;
            int total = op.packets.length;
            if (op.writeCallback != null) post(() -> op.writeCallback.f(sent, total, packet));
            if (sent < total) start(conn, op);
        } else if (op.enable && op.notifyCallback != null) {
            post(op.notifyCallback::g);
        }
        pump(conn);
    }

    private void fail(Conn conn, Op op, c.a.a.e.a_2 err) {
        log("request failed: " + err.getDescription());
        if (op.packets != null) {
            if (op.writeCallback != null) post(() -> op.writeCallback.e(err));
        } else if (op.enable && op.notifyCallback != null) {
            if (conn.notify.get(op.ch.getUuid()) == op.notifyCallback) conn.notify.remove(op.ch.getUuid());
            post(() -> op.notifyCallback.f(err));
        }
    }

    private void dropOps(Conn conn) {
        Op op = conn.current;
        conn.current = null;
        if (op != null) {
            ui().removeCallbacks(op.timeout);
            conn.ops.addFirst(op);
        }
        while (!conn.ops.isEmpty()) fail(conn, conn.ops.poll(), error(c.a.a.e.a_2.OTHER, "disconnected"));
    }

    private void changed(Conn conn, BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
        if (conn.gatt != gatt || value == null) return;
        e_2 callback = conn.notify.get(ch.getUuid());
        if (callback != null) post(() -> callback.e(value));
    }

    @SuppressWarnings("deprecation")
    private static boolean write(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
        int type = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeCharacteristic(ch, value, type) == BluetoothStatusCodes.SUCCESS;
        }
        ch.setWriteType(type);
        ch.setValue(value);
        return gatt.writeCharacteristic(ch);
    }

    @SuppressWarnings("deprecation")
    private static boolean writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    /** One device's connection. */
    private final class Conn {
        final b_2 device;
        final String address;
        c.a.a.c.b_2 callback;
        BluetoothGatt gatt;
        int retriesLeft = reconnectCount;
        boolean linkUp;   // the link is up (services may still be on their way)
        boolean ready;    // services discovered, d(...) reported
        boolean active;   // the app asked to disconnect
        final Map<UUID, e_2> notify = new HashMap<>();
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        Op current;
        final Runnable timeout = () -> failConnect(this,
                error(c.a.a.e.a_2.TIMEOUT, "no connection within " + connectTimeout + " ms"));

        Conn(b_2 device, c.a.a.c.b_2 callback) {
            this.device = device;
            this.address = device.c();
            this.callback = callback;
        }
    }

    /** Gatt events arrive on a Bluetooth thread; each is handled on the main thread. */
    private final class GattCallback extends BluetoothGattCallback {
        final Conn conn;

        GattCallback(Conn conn) {
            this.conn = conn;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            post(() -> onState(conn, gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            post(() -> onServices(conn, gatt, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            UUID uuid = ch.getUuid();
            post(() -> answered(conn, gatt, uuid, false, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic() == null ? null : descriptor.getCharacteristic().getUuid();
            post(() -> answered(conn, gatt, uuid, true, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
            byte[] copy = value == null ? null : value.clone();
            post(() -> changed(conn, gatt, ch, copy));
        }

        /** Before Android 13 only this form is called. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            byte[] copy = value == null ? null : value.clone();
            post(() -> changed(conn, gatt, ch, copy));
        }
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("deprecation")
    private BluetoothAdapter adapter() {
        try {
            if (context != null) {
                BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                return manager == null ? null : manager.getAdapter();
            }
            return BluetoothAdapter.getDefaultAdapter();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private Handler ui() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private void post(Runnable task) {
        ui().post(task);
    }

    private static c.a.a.e.a_2 error(int code, String description) {
        return new c.a.a.e.a_2(code, description);
    }

    private void log(String message) {
        if (log) Log.d(TAG, message);
    }
}
