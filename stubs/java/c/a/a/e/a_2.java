// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.e;

/** The error handed to failure callbacks, with its description. */
public class a_2 extends Exception {
    private static final long serialVersionUID = 1L;
    public static final int TIMEOUT = 100;
    public static final int GATT = 101;
    public static final int OTHER = 102;

    private final String description;

    public a_2(int code, String description) {
        super(description);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
