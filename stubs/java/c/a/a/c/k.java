// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.c;

import c.a.a.e.a_2;

/** Write callback: f(packet number, packet count, packet) per written packet, e(the write failed). */
public abstract class k {
    public abstract void f(int current, int total, byte[] justWritten);

    public abstract void e(a_2 error);
}
