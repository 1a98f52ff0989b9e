// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.e;

/** The error handed to failure callbacks: a code and a description. */
public class a_2 extends Exception {
    private static final long serialVersionUID = 1L;
    public static final int TIMEOUT = 100;
    public static final int GATT = 101;
    public static final int OTHER = 102;

    private final int code;
    private final String description;

    public a_2(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
