// Stand-in for the real battery (a Bluetooth LE device, not rebuilt here), written for this project.
// It is played through Robolectric's Bluetooth shadows: it shows up in scans, accepts the app's
// connection, keeps every frame the app writes and answers each poll frame with a ":0154...~" frame.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One battery in range. Typical use in a test:
 * <pre>
 *   BatteryStandIn.bluetoothOn();
 *   BatteryStandIn battery = new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4 12V", -60).putInRange();
 *   battery.stateCode = "C080";                 // any field, before or between polls
 *   ... start the app, idle the main looper (shadowOf(getMainLooper()).idle() / idleFor(...)) ...
 *   battery.writtenText();                      // every frame written, e.g. ":015150000EFE~"
 * </pre>
 * A connection is answered inside connectGatt (Robolectric's connection interceptor). With
 * {@link #refuse} every attempt fails (status 133, before services). {@link #dropConnection()} ends a
 * live connection.
 */
@SuppressWarnings("deprecation")
public class BatteryStandIn {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public static final UUID FALLBACK_SERVICE = UUID.fromString("6e40fff0-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID FALLBACK_WRITE = UUID.fromString("6e40fff2-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID FALLBACK_NOTIFY = UUID.fromString("6e40fff1-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The query frame the app writes (as ASCII text). */
    public static final String POLL = ":015150000EFE~";
    public static final int CHUNK = 20;

    public final String mac;
    public String name;
    public int rssi;

    /** Offer the 6e40fff0 service (write fff2, notify fff1) instead of FFF0/FFF6. Set before connecting. */
    public boolean fallbackService;
    /** Refuse every connection attempt: onConnectionStateChange(133, disconnected), no services. */
    public boolean refuse;
    /** Answer poll frames. */
    public boolean answerPolls = true;

    // What the battery reports (read at each poll).
    public int[] cellMillivolts = {3301, 3302, 3303, 3304, 3305, 3306, 3307, 3308,
            3309, 3310, 3311, 3312, 3313, 3314, 3315, 3316};
    /** State / protection code: F000 standby, F001 charging, F002 discharging, alarms e.g. D004, C080. */
    public String stateCode = "F000";
    /** Four temperatures in °C; sent as value + 40. */
    public int[] temperatures = {25, 26, 27, 28};
    /** Current in mA; a negative one is sent as its magnitude with the top bit (0x80000000) set. */
    public int currentMilliamps = 1500;
    public int voltageMillivolts = 52800;
    public int cycles = 12;
    /** State of charge, percent. */
    public int stateOfCharge = 80;
    public long capacityMilliampHours = 100000;

    /** Every write the app made, in order (each write of the app is one whole frame). */
    public final List<byte[]> written = new ArrayList<>();
    /** How many poll frames were answered. */
    public int answeredPolls;

    private final BluetoothDevice device;
    private Link link;

    public BatteryStandIn(String mac, String name, int rssi) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
    }

    /** The phone: Bluetooth LE present and switched on. */
    public static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
    }

    /** The phone: Bluetooth switched off. */
    public static void bluetoothOff() {
        shadowOf(adapter()).setEnabled(false);
    }

    @SuppressWarnings("deprecation")
    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Makes the battery visible to every later scan (and to a scan running now). Bluetooth must be
     * on for the scanner to exist; call {@link #bluetoothOn()} first.
     */
    public BatteryStandIn putInRange() {
        shadowOf(device).setName(name);
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner == null) throw new IllegalStateException("Bluetooth is off: call BatteryStandIn.bluetoothOn() first");
        ScanResult result = new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback running : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            running.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    public BluetoothDevice device() {
        return device;
    }

    /** The battery goes away: the live connection ends with status 8 (link time-out). */
    public void dropConnection() {
        Link l = link;
        if (l == null || !l.live) return;
        l.live = false;
        l.app.onConnectionStateChange(l.gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Whether the app has switched notifications on (0x2902 written with "enable"). */
    public boolean notifying() {
        if (link == null) return false;
        BluetoothGattDescriptor cccd = link.notify.getDescriptor(CCCD);
        return cccd != null && Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** Each write as ASCII/Latin-1 text, e.g. ":015150000EFE~". */
    public List<String> writtenText() {
        List<String> out = new ArrayList<>();
        for (byte[] frame : written) out.add(new String(frame, StandardCharsets.ISO_8859_1));
        return out;
    }

    /** How many of the writes were poll frames. */
    public int pollCount() {
        return (int) writtenText().stream().filter(POLL::equals).count();
    }

    /** The answer to a poll, built from the fields above: ":0154" ... check sum, '~'. */
    public String frame() {
        char[] f = new char[149];
        Arrays.fill(f, '0');
        put(f, 0, ":0154");
        for (int n = 0; n < 16; n++) put(f, 25 + 4 * n, hex(cellMillivolts[n], 4));
        put(f, 89, (stateCode + "0000").substring(0, 4));
        for (int n = 0; n < 4; n++) put(f, 97 + 2 * n, hex(temperatures[n] + 40, 2));
        long current = currentMilliamps < 0 ? 0x80000000L | -(long) currentMilliamps : currentMilliamps;
        put(f, 109, hex(current, 8));
        put(f, 125, hex(voltageMillivolts, 4));
        put(f, 135, hex(cycles, 4));
        put(f, 139, hex(stateOfCharge, 2));
        put(f, 141, hex(capacityMilliampHours, 8));
        String body = new String(f);
        return body + checkSum(body.substring(1).getBytes(StandardCharsets.US_ASCII)) + "~";
    }

    /** Sends text to the app as notifications in 20-byte chunks (e.g. a frame of a test's own). */
    public void notifyText(String text) {
        Link l = link;
        if (l == null || !l.live) throw new IllegalStateException("not connected");
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        for (int from = 0; from < bytes.length; from += CHUNK) {
            byte[] chunk = Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + CHUNK));
            l.notify.setValue(chunk);
            l.app.onCharacteristicChanged(l.gatt, l.notify, chunk);
        }
    }

    /** Low byte of the byte sum, inverted, as two upper-case hex digits. */
    public static String checkSum(byte[] bytes) {
        int sum = 0;
        for (byte v : bytes) sum += v & 0xFF;
        return hex(~sum & 0xFF, 2);
    }

    // ---------------------------------------------------------------- the connection

    private void answer(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (refuse) {
            app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        int rw = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattService service;
        BluetoothGattCharacteristic write;
        BluetoothGattCharacteristic notify;
        if (fallbackService) {
            service = new BluetoothGattService(FALLBACK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            write = new BluetoothGattCharacteristic(FALLBACK_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, rw);
            notify = new BluetoothGattCharacteristic(FALLBACK_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, rw);
            service.addCharacteristic(write);
        } else {
            service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notify = new BluetoothGattCharacteristic(CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY, rw);
            write = notify;
        }
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, rw));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        Link l = new Link(gatt, app, write, notify);
        link = l;
        shadow.setGattCallback(new Wire(l));
        shadow.notifyConnection(mac);
    }

    /** What the battery does with a frame written to it. */
    private void received(Link l, byte[] frame) {
        written.add(frame.clone());
        String text = new String(frame, StandardCharsets.ISO_8859_1);
        if (POLL.equals(text) && answerPolls && notifying()) {
            answeredPolls++;
            notifyText(frame());
        } else if (frame.length >= 4 && frame[0] == 0x3A && frame[1] == 0x61 && frame[frame.length - 1] == 0x7E) {
            // rename: ':' 'a' name sum '~' — the battery takes the new name (seen by later scans)
            byte[] newName = Arrays.copyOfRange(frame, 2, frame.length - 2);
            name = new String(newName, StandardCharsets.UTF_8);
            shadowOf(device).setName(name);
        }
    }

    private static final class Link {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic write;
        final BluetoothGattCharacteristic notify;
        boolean live = true;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic write,
             BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.write = write;
            this.notify = notify;
        }
    }

    /** Sits between the shadow gatt and the app's callback: passes everything on and sees the writes. */
    private final class Wire extends BluetoothGattCallback {
        final Link l;

        Wire(Link l) {
            this.l = l;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) l.live = false;
            l.app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            l.app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            byte[] value = shadowOf(gatt).getLatestWrittenBytes();
            l.app.onCharacteristicWrite(gatt, ch, status);
            if (status == BluetoothGatt.GATT_SUCCESS && ch.getUuid().equals(l.write.getUuid()) && value != null) {
                received(l, value);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            l.app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
            l.app.onCharacteristicChanged(gatt, ch, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            l.app.onCharacteristicChanged(gatt, ch);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value, int status) {
            l.app.onCharacteristicRead(gatt, ch, value, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            l.app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssiValue, int status) {
            l.app.onReadRemoteRssi(gatt, rssiValue, status);
        }
    }

    // ---------------------------------------------------------------- hex

    private static void put(char[] frame, int at, String text) {
        text.getChars(0, text.length(), frame, at);
    }

    private static String hex(long value, int digits) {
        String s = Long.toHexString(value).toUpperCase();
        if (s.length() > digits) return s.substring(s.length() - digits);
        return "0".repeat(digits - s.length()) + s;
    }
}
