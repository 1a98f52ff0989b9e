/*
 * Drives MainActivity's code dialog and the screens it leads to, then checks what reached the
 * battery by comparing its recorded writes with frames that frame() builds on its own. Each test
 * gets a new battery from phone(), opens MainActivity through BatteryScreenTest's openFromHome or
 * openDirect, and acts only through views. enterCode taps the edit button, confirm fills and
 * accepts the latest dialog, and send fires the keyboard's send action on a parameter field. Each
 * of these helpers then runs the main looper for a fixed time, so the writes, toasts and screen
 * starts it causes are in place before the asserts read them.
 */
package com.elnevik.lithiumbattery;

import static com.elnevik.lithiumbattery.BatteryScreenTest.openDirect;
import static com.elnevik.lithiumbattery.BatteryScreenTest.openFromHome;
import static com.elnevik.lithiumbattery.BatteryScreenTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.lithiumbattery.binding.Voltage16Binding;
import com.elnevik.lithiumbattery.buiness.EditParmertActivity;
import com.elnevik.lithiumbattery.buiness.Voltage16Activity;
import com.elnevik.lithiumbattery.wight.Battery;
import com.elnevik.lithiumbattery.wight.CustomDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import c.a.a.d.b_2;
import standin.BatteryStandIn;

/** The code dialog, rename, cell voltages and parameters, and the frames they write. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /**
     * Applies the paused-frame rule to every test in the class, so frames arrive only as
     * Phone.wait steps the clock.
     */
    @Rule
    public final TestRule frames = Phone.pausedFrames();
    /**
     * Replaced before each test; its written list collects the frames the app sends, and
     * lastWritten reads its last entry.
     */
    private BatteryStandIn battery;

    @Before
    public void phone() {
        // Bluetooth, GPS and the location permissions are readied before any screen opens, so Home
        // scans instead of asking for them.
        Phone.ready();
        battery = new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-48V", -60);
    }

    /** Types into the shown CustomDialog and taps its OK. */
    private static Dialog confirm(String input) {
        // This is always the most recent dialog, so after the rename code opens a second dialog,
        // the text goes into that second dialog and not the code dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(input);
        // The half second that follows lets any write, toast or screen start caused by the tap run
        // before the caller asserts.
        dialog.findViewById(R.id.tvSure).performClick();
        Phone.wait(500);
        // Returned so the caller can check isShowing: the tests expect rejected input to leave the
        // dialog open and accepted input to close it.
        return dialog;
    }

    private static Dialog enterCode(MainActivity main, String code) {
        // editBle opens the code dialog that confirm then fills.
        main.findViewById(R.id.editBle).performClick();
        return confirm(code);
    }

    /** ':' code value-bytes check-sum '~', the sum being the inverted low byte of value bytes + code. */
    private static byte[] frame(int code, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The sum starts at the code, so the code byte counts toward the check byte as well as the
        // value bytes.
        int sum = code;
        // The mask reads each byte as 0 to 255; without it a byte above 0x7F would be added as a
        // negative number.
        for (byte b : bytes) sum += b & 0xFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x3A);
        out.write(code);
        out.write(bytes, 0, bytes.length);
        // Worked example for code 0x47 and "12": 0x47 + 0x31 + 0x32 = 0xAA, inverted and masked to
        // 0x55, which gives the frame 3A 47 31 32 55 7E.
        out.write(~sum & 0xFF);
        out.write(0x7E);
        return out.toByteArray();
    }

    private byte[] lastWritten() {
        // Throws IndexOutOfBoundsException when nothing has been written, so tests that expect no
        // write compare written.size() instead.
        return battery.written.get(battery.written.size() - 1);
    }

    private EditParmertActivity openParameters(MainActivity main) {
        // 1688 is the code that leads to EditParmertActivity, and openNext builds that screen from
        // the intent MainActivity started.
        enterCode(main, "1688");
        return (EditParmertActivity) Phone.openNext(main);
    }

    private static void send(TextView field, String value) {
        field.setText(value);
        // Fires the same action as a keyboard's send key, which is what makes the field submit its
        // value.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Phone.wait(500);
    }

    // ------------------------------------------------------------------ what the user does

    @Test
    public void codeDialogOpensRenameCellsOrParametersAndRejectsOtherCodes() {
        MainActivity main = openFromHome(battery);
        // An empty code leaves the CustomDialog open instead of counting as a wrong code.
        Dialog empty = enterCode(main, "");
        assertTrue(empty instanceof CustomDialog);
        assertTrue(empty.isShowing());
        // Dismissed by hand so that the next enterCode opens a fresh dialog.
        empty.dismiss();

        // A wrong code closes the dialog and shows the incorrect-password toast.
        assertFalse(enterCode(main, "1234").isShowing());
        assertEquals(text(R.string.Incorrect_password), ShadowToast.getTextOfLatestToast());

        enterCode(main, "3689");
        // getNextStartedActivity consumes each started intent, so each later check sees only the
        // screen its own code opened.
        assertEquals(Voltage16Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        enterCode(main, "1688");
        Intent parameters = shadowOf(main).getNextStartedActivity();
        assertEquals(EditParmertActivity.class.getName(), parameters.getComponent().getClassName());
        // The parameters screen receives the battery through the "key_data" extra, and that
        // extra's c() must equal the battery's mac.
        assertEquals(battery.mac, parameters.<b_2>getParcelableExtra("key_data").c());

        Dialog code = enterCode(main, "2358");
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename code starts no screen; it opens a second dialog, so getLatestDialog now
        // returns a different one.
        assertNotSame(code, rename);
        assertTrue(rename.isShowing());
        assertEquals(text(R.string.rename), ((TextView) rename.findViewById(R.id.tip)).getText().toString());
    }

    @Test
    public void renameWritesTheNameFrameThenReturnsHome() {
        MainActivity main = openFromHome(battery);
        enterCode(main, "2358");
        // Types the new name into the rename dialog that the code opened.
        Dialog rename = confirm("Pack-7");
        assertFalse(rename.isShowing());
        // Rename sends code 0x61 with the name's bytes as the value.
        assertArrayEquals(frame(0x61, "Pack-7"), lastWritten());
        assertEquals(text(R.string.修改成功), ShadowToast.getTextOfLatestToast());
        // After a rename, MainActivity starts Home and finishes itself.
        assertEquals(HomeMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cellVoltagesScreenShowsSixteenCellsAsTextAndFilledBars() {
        // Cell n gets 3100 + 10n mV, so the labels run from 3.10V for the first cell to 3.25V for
        // the sixteenth.
        for (int n = 0; n < 16; n++) battery.cellMillivolts[n] = 3100 + 10 * n;
        battery.stateOfCharge = 75;
        MainActivity main = openFromHome(battery);
        enterCode(main, "3689");
        Activity cells = Phone.openNext(main);
        // Two seconds let the cells screen fill its labels and draw its bars before they are read.
        Phone.wait(2000);
        // The first child of the content view is the screen's inflated root, which the binding
        // needs.
        Voltage16Binding b = Voltage16Binding.bind(((ViewGroup) cells.findViewById(android.R.id.content)).getChildAt(0));
        TextView[] labels = {b.cell1Label, b.cell2Label, b.cell3Label, b.cell4Label, b.cell5Label, b.cell6Label,
                b.cell7Label, b.cell8Label, b.cell9Label, b.cell10Label, b.cell11Label, b.cell12Label,
                b.cell13Label, b.cell14Label, b.cell15Label, b.cell16Label};
        Battery[] bars = {b.cell1, b.cell2, b.cell3, b.cell4, b.cell5, b.cell6, b.cell7, b.cell8, b.cell9,
                b.cell10, b.cell11, b.cell12, b.cell13, b.cell14, b.cell15, b.cell16};
        for (int n = 0; n < 16; n++) {
            // For n = 3 the expected label is "3.13V", matching the 3130 mV given to the fourth
            // cell.
            assertEquals(String.format("3.%02dV", 10 + n), labels[n].getText().toString());
            // Each bar draws on a fresh canvas, so getLastDrawnRoundRect reads that bar's own
            // fill.
            Canvas canvas = new Canvas();
            bars[n].draw(canvas);
            RectF fill = shadowOf(canvas).getLastDrawnRoundRect().rect;
            assertTrue(bars[n].getHeight() > 0);
            // With charge at 75, the fill's top sits a quarter of the way down and its bottom at
            // the base; a 200 px bar gives top 50 and bottom 200, with half a pixel of slack.
            assertEquals(bars[n].getHeight() * 0.25f, fill.top, 0.5f);
            assertEquals(bars[n].getHeight(), fill.bottom, 0.5f);
        }
    }

    @Test
    public void parameterFieldSendsItsFrameOnTheSendKey() {
        EditParmertActivity parameters = openParameters(openFromHome(battery));
        TextView field = parameters.findViewById(R.id.OverCurrentCharging);
        send(field, "3650");
        // OverCurrentCharging sends code 0x47, so "3650" becomes 3A 47, the four digit bytes, the
        // check byte and 7E.
        assertArrayEquals(frame(0x47, "3650"), lastWritten());
        assertEquals(text(R.string.修改成功), ShadowToast.getTextOfLatestToast());
        // A successful send also clears the field.
        assertEquals("", field.getText().toString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void eachParameterFieldSendsItsOwnCode() {
        EditParmertActivity parameters = openParameters(openDirect(battery));
        // Twenty-two fields, each a limit followed by its delay or release, with codes running
        // from 0x47 to 0x5C without gaps in this order.
        int[][] codes = {
                {R.id.OverCurrentCharging, 0x47}, {R.id.OverCurrentChargingDelaytime, 0x48},
                {R.id.OverCurrentDischarging1, 0x49}, {R.id.OverCurrentDischarging1DelayTime, 0x4A},
                {R.id.OverCurrentDischarging2, 0x4B}, {R.id.OverCurrentDischarging2DelayTime, 0x4C},
                {R.id.OverCurrentDischarging3, 0x4D}, {R.id.OverCurrentDischarging3DelayTime, 0x4E},
                {R.id.HighTemperatureCharging, 0x4F}, {R.id.HighTemperatureChargingRelease, 0x50},
                {R.id.LowTemperatureCharging, 0x51}, {R.id.LowTemperatureChargingRelease, 0x52},
                {R.id.HighTemperatureDischarging, 0x53}, {R.id.HighTemperatureDischargingRelease, 0x54},
                {R.id.LowTemperatureDischarging, 0x55}, {R.id.LowTemperatureDischargingRelease, 0x56},
                {R.id.OverCharging, 0x57}, {R.id.OverChargingRelease, 0x58},
                {R.id.OverDischarging, 0x59}, {R.id.OverDischargingRelease, 0x5A},
                {R.id.HighTemperatureMOS, 0x5B}, {R.id.HighTemperatureMOSRelease, 0x5C},
        };
        for (int[] row : codes) {
            // Counts are taken before each send, so each row checks for exactly one new write and
            // one new toast.
            int writes = battery.written.size();
            int toasts = ShadowToast.shownToastCount();
            send(parameters.findViewById(row[0]), "12");
            // The field's resource name labels whichever assert fails.
            String field = parameters.getResources().getResourceEntryName(row[0]);
            assertEquals(field, writes + 1, battery.written.size());
            assertArrayEquals(field, frame(row[1], "12"), lastWritten());
            assertEquals(field, toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void blankOrEmptyInputSendsNothing() {
        MainActivity main = openDirect(battery);
        int writes = battery.written.size();
        enterCode(main, "2358");
        // An empty name and a whitespace-only name both leave the rename dialog open.
        assertTrue(confirm("").isShowing());
        assertTrue(confirm("   ").isShowing());
        // Neither the code nor the rejected names wrote anything.
        assertEquals(writes, battery.written.size());

        EditParmertActivity parameters = openParameters(main);
        TextView field = parameters.findViewById(R.id.OverCharging);
        send(field, "");
        send(field, "  ");
        // Blank parameter values are ignored as well, so the count still matches the one taken
        // before the code was entered.
        assertEquals(writes, battery.written.size());
    }

    @Test
    public void lostConnectionOnParametersSaysSoAndCloses() {
        MainActivity main = openDirect(battery);
        EditParmertActivity parameters = openParameters(main);
        battery.dropConnection();
        // Half a second lets the app notice the dropped connection before the send.
        Phone.wait(500);
        int writes = battery.written.size();
        send(parameters.findViewById(R.id.OverDischarging), "2800");
        assertEquals(writes, battery.written.size());
        assertEquals(text(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
        // Instead of writing, the screen shows the connect_fail toast and finishes.
        assertTrue(parameters.isFinishing());

        // Opening the screen anew with the extra MainActivity sends, while still disconnected,
        // makes it finish at once.
        Activity reopened = Phone.open(new Intent(main, EditParmertActivity.class)
                .putExtra("key_data", new b_2(battery.device(), battery.name, battery.rssi)));
        assertTrue(reopened.isFinishing());
    }
}
