// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.c;

import c.a.a.d.b_2;

import java.util.List;

/** Scan callback: b(started or Bluetooth off), c(each result), a(each new device), d(the scan ended). */
public abstract class i {
    public abstract void a(b_2 device);

    public abstract void b(boolean started);

    public void c(b_2 device) {
    }

    public abstract void d(List<b_2> found);
}
