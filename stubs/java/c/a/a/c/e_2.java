// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.c;

import c.a.a.e.a_2;

/** Notify callback: g(notifications on), f(could not turn them on), e(one notification's bytes). */
public abstract class e_2 {
    public abstract void g();

    public abstract void f(a_2 error);

    public abstract void e(byte[] data);
}
