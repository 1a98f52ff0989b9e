// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.d;

/** Scan state. */
public enum c_2 {
    STATE_IDLE,
    STATE_SCANNING
}
