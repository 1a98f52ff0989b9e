// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.c;

import android.bluetooth.BluetoothGatt;

import c.a.a.e.a_2;

/** Connect callback: f(started), c(failed), d(connected, services discovered), e(disconnected). */
public abstract class b_2 {
    public abstract void f();

    public abstract void c(c.a.a.d.b_2 device, a_2 error);

    public abstract void d(c.a.a.d.b_2 device, BluetoothGatt gatt, int status);

    public abstract void e(boolean activeDisconnect, c.a.a.d.b_2 device, BluetoothGatt gatt, int status);
}
