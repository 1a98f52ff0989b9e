// Stand-in for the app's BLE library (not served by any registry), written for this project.
package c.a.a.g;

import java.nio.charset.StandardCharsets;

/** Hex helpers and the frame check sum. */
public final class c_2 {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private c_2() {
    }

    /** Hex text ("3A30") to bytes; spaces are ignored, an odd last digit is read as 0x0N. */
    public static byte[] g(String hex) {
        if (hex == null) return new byte[0];
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) s = s.substring(0, s.length() - 1) + "0" + s.charAt(s.length() - 1);
        byte[] out = new byte[s.length() / 2];
        for (int n = 0; n < out.length; n++) {
            out[n] = (byte) Integer.parseInt(s.substring(2 * n, 2 * n + 2), 16);
        }
        return out;
    }

    /** The text's UTF-8 bytes as upper-case hex. */
    public static String b(String text) {
        return hex(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Check sum of hex text: the bytes it stands for are summed, the low byte of the sum is
     * inverted (bitwise NOT), as two upper-case hex digits. E.g. h(b("015150000E")) is "FE",
     * the sum in the poll frame ":015150000EFE~".
     */
    public static String h(String hex) {
        int sum = 0;
        for (byte v : g(hex)) sum += v & 0xFF;
        return hex(new byte[]{(byte) ~sum});
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte v : bytes) sb.append(DIGITS[(v >> 4) & 0xF]).append(DIGITS[v & 0xF]);
        return sb.toString();
    }
}
