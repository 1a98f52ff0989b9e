// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A device found by a scan: the BluetoothDevice, its name and its signal (rssi). */
public class b_2 implements Parcelable {
    private final BluetoothDevice device;
    private final String address;
    private final String name;
    private final int rssi;

    public b_2(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.address = device == null ? null : device.getAddress();
        this.name = name;
        this.rssi = rssi;
    }

    protected b_2(Parcel in) {
        address = in.readString();
        name = in.readString();
        rssi = in.readInt();
        device = lookUp(address);
    }

    /** The same device again by its address (the adapter keeps one object per address). */
    @SuppressWarnings("deprecation")
    private static BluetoothDevice lookUp(String address) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                return adapter.getRemoteDevice(address);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** The BluetoothDevice (may be null when it came back from a parcel on a phone without Bluetooth). */
    public BluetoothDevice a() {
        return device;
    }

    /** Key: the address. */
    public String b() {
        return address;
    }

    /** Address. */
    public String c() {
        return address;
    }

    /** Name (null when the device gave none). */
    public String d() {
        return name;
    }

    /** Signal strength (rssi, dBm). */
    public int e() {
        return rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(rssi);
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
