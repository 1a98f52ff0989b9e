/*
 * Checks the launch path and the Home screen by building activities with Robolectric and stepping
 * the main looper with Phone.wait. Each test starts from Phone.ready and then either turns one
 * condition off (location permission, GPS, Bluetooth or BLE support) or puts batteries in range.
 * It reads the result from the progress bar, the list rows, toasts and the intents Home starts for
 * results. answer plays the system's part in a permission request by returning a result for both
 * location permissions to Home's last request. The timing checks rest on a scan lasting about ten
 * seconds and the splash waiting three.
 */
package com.elnevik.lithiumbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elnevik.lithiumbattery.buiness.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BatteryStandIn;

/** The start, the scan on Home, the language sheet and leaving Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both location permissions, in the order answer returns a result for each.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Phone.ready();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        long start = SystemClock.uptimeMillis();
        // Starts as true, so the check below also fails if the posted task never runs.
        boolean[] startedEarly = {true};
        // Robolectric runs the splash's animation frames inside setup(), moving the clock on.
        new Handler(Looper.getMainLooper()).postAtTime(() ->
                startedEarly[0] = shadowOf(splash.get()).peekNextStartedActivity() != null, start + 2900);
        // While setup moves the clock past three seconds, it runs the posted check at 2.9 s, which
        // records whether Home had already been asked for.
        splash.setup();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertFalse(startedEarly[0]);
        // By the end of setup at least three seconds have passed, and the splash has finished and
        // asked for Home.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(splash.get().isFinishing());
        Activity home = Phone.openNext(splash.get());
        assertTrue(home instanceof HomeMainActivity);
    }

    @Test
    public void homeListsBatteriesStrongestFirstWhileLoadingShows() {
        Phone.ready();
        new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-12V", -71).putInRange();
        new BatteryStandIn("C8:47:8C:00:00:02", "LiFePO4-24V", -58).putInRange();
        // A battery with no name is left out of the list.
        new BatteryStandIn("C8:47:8C:00:00:03", null, -40).putInRange();
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // Nine seconds in, the scan is still running.
        Phone.wait(9000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressLoading).getVisibility());

        // By 10.1 s the scan has ended and the rows are sorted by signal, -58 ahead of -71.
        Phone.wait(1100);
        assertEquals(View.GONE, home.findViewById(R.id.progressLoading).getVisibility());
        assertEquals(List.of("LiFePO4-24V C8:47:8C:00:00:02 -58", "LiFePO4-12V C8:47:8C:00:00:01 -71"), rows(home));
    }

    @Test
    public void deniedLocationAsksAgainOrOpensAppSettingsAndGrantedScans() {
        Phone.ready();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With a rationale allowed, a denial makes Home ask again rather than send the user to
        // settings.
        for (String p : LOCATION) shadowOf(pm).setShouldShowRequestPermissionRationale(p, true);
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // The first answer denies; the second reads the new request Home made after that denial
        // and grants it.
        answer(home, PackageManager.PERMISSION_DENIED);
        answer(home, PackageManager.PERMISSION_GRANTED);
        // A grant starts a scan at once.
        Phone.wait(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressLoading).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        // Without a rationale, a denial opens this app's details page in system settings and no
        // scan starts.
        for (String p : LOCATION) shadowOf(pm).setShouldShowRequestPermissionRationale(p, false);
        Activity other = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        answer(other, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(other).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + other.getPackageName(), settings.getDataString());
        Phone.wait(0);
        assertEquals(View.GONE, other.findViewById(R.id.progressLoading).getVisibility());
    }

    @Test
    public void gpsOffShowsLocationDialogAndScansOnlyWhenBackWithGpsOn() {
        Phone.ready();
        Phone.gps(false);
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.gps_tip), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling the GPS dialog closes it and starts nothing.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Two rounds: coming back from location settings with GPS still off must not scan, and
        // with GPS on it must.
        for (boolean gpsOn : new boolean[]{false, true}) {
            home.findViewById(R.id.scanTv).performClick();
            dialog = ShadowDialog.getLatestDialog();
            // While GPS is off, the scan button brings the GPS dialog back, and its OK opens
            // location settings for a result with code 10002.
            dialog.findViewById(R.id.tvSure).performClick();
            assertFalse(dialog.isShowing());
            IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, req.intent.getAction());
            assertEquals(10002, req.requestCode);
            Phone.gps(gpsOn);
            // RESULT_CANCELED is sent in both rounds, so the outcome depends only on the GPS state
            // that Home reads.
            shadowOf(home).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
            Phone.wait(0);
            assertEquals(gpsOn ? View.VISIBLE : View.GONE, home.findViewById(R.id.progressLoading).getVisibility());
        }
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnAndScansOnlyWhenItWas() {
        Phone.ready();
        BatteryStandIn.bluetoothOff();
        // With Bluetooth off, building Home already asks to enable it, so the first round needs no
        // tap.
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            if (result == Activity.RESULT_OK) {
                home.findViewById(R.id.scanTv).performClick();
            }
            Phone.wait(0);
            IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, req.intent.getAction());
            assertEquals(10001, req.requestCode);
            // Only the second round turns Bluetooth on and puts a battery in range before
            // answering RESULT_OK.
            if (result == Activity.RESULT_OK) {
                BatteryStandIn.bluetoothOn();
                new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-12V", -60).putInRange();
            }
            shadowOf(home).receiveResult(req.intent, result, null);
            // Eleven seconds cover a full scan, so the list shows what the round led to.
            Phone.wait(11000);
        }
        // Once the request is accepted nothing more is asked, and the one battery found is listed.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(List.of("LiFePO4-12V C8:47:8C:00:00:01 -60"), rows(home));
    }

    @Test
    public void scanButtonScansAgainButNotDuringAScanAndSaysWhenThereIsNoBle() {
        Phone.ready();
        new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-12V", -60).putInRange();
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // The scan started when Home was built has ended by 10.1 s, with the one battery listed.
        Phone.wait(10100);
        assertEquals(1, rows(home).size());

        new BatteryStandIn("C8:47:8C:00:00:02", "LiFePO4-24V", -50).putInRange();
        home.findViewById(R.id.scanTv).performClick();
        Phone.wait(5000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressLoading).getVisibility());
        // A second tap five seconds into the scan does not restart it: the scan still ends ten
        // seconds after the first tap.
        home.findViewById(R.id.scanTv).performClick();
        Phone.wait(5100);
        assertEquals(View.GONE, home.findViewById(R.id.progressLoading).getVisibility());
        assertEquals(List.of("LiFePO4-24V C8:47:8C:00:00:02 -50", "LiFePO4-12V C8:47:8C:00:00:01 -60"), rows(home));

        // With BLE reported missing, a tap only shows the not-supported toast and no scan starts.
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        home.findViewById(R.id.scanTv).performClick();
        Phone.wait(0);
        assertEquals(home.getString(R.string.notsupported), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.progressLoading).getVisibility());
    }

    @Test
    public void languageSheetReopensHomeInANewLanguageOnly() {
        Phone.ready();
        FragmentActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        View sheet = openSheet(home);
        List<String> options = new ArrayList<>();
        // The sheet root's children are its option rows, in display order.
        for (int i = 0; i < ((ViewGroup) sheet).getChildCount(); i++) {
            options.add(((TextView) ((ViewGroup) sheet).getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("English", "Español", "Deutsch", "Italiano", "Français", "Cancel"), options);
        sheet.findViewById(R.id.Cancel).performClick();
        Phone.wait(0);
        // Cancel dismisses the sheet, which removes its fragment from the "base_bottom_dialog"
        // tag.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog"));

        openSheet(home).findViewById(R.id.Spanish).performClick();
        Phone.wait(0);
        // Choosing another language finishes Home and starts a new Home, which openNext builds
        // with Spanish texts.
        assertTrue(home.isFinishing());
        FragmentActivity spanish = (FragmentActivity) Phone.openNext(home);
        assertEquals("Buscar", ((TextView) spanish.findViewById(R.id.scanTv)).getText().toString());
        assertEquals("Idioma", ((TextView) spanish.findViewById(R.id.settingLan)).getText().toString());

        // Choosing the language already in use only closes the sheet: Home keeps running and
        // starts nothing.
        openSheet(spanish).findViewById(R.id.Spanish).performClick();
        Phone.wait(0);
        assertFalse(spanish.isFinishing());
        assertNull(shadowOf(spanish).getNextStartedActivity());
        assertNull(spanish.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog"));
    }

    @Test
    public void backShowsExitHintAndASecondBackWithinTwoSecondsCloses() throws InterruptedException {
        Phone.ready();
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back right after the first finishes Home without another toast, so only one
        // toast has been shown.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // HomeMainActivity reads System.currentTimeMillis, which Robolectric leaves on the real clock.
        Activity again = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        again.onBackPressed();
        // A real sleep is needed because the two-second window is measured on the wall clock; 2050
        // ms is just past it.
        Thread.sleep(2050);
        again.onBackPressed();
        assertFalse(again.isFinishing());
        // The late back counts as a first back again: it shows the hint once more, bringing the
        // total over both activities to 3, and Home does not finish.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    private static View openSheet(FragmentActivity home) {
        // settingLan opens the language sheet as a DialogFragment.
        home.findViewById(R.id.settingLan).performClick();
        Phone.wait(0);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        // requireDialog throws if the fragment has no dialog, so the sheet must have been shown as
        // one.
        assertTrue(sheet.requireDialog().isShowing());
        return sheet.requireView();
    }

    /** Answers the location request that Home made last: both permissions get the given result. */
    private static void answer(Activity home, int result) {
        // Robolectric records a permission request as an activity started for a result, with the
        // REQUEST_PERMISSIONS action.
        IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", req.intent.getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app as well keeps later permission checks in line with the
            // result delivered.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        // One result for each name, in LOCATION order.
        shadowOf(home).receiveResult(req.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", LOCATION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        Phone.wait(0);
    }

    /** What each row of Home's list shows: name, address and signal. */
    private static List<String> rows(Activity home) {
        ListView list = home.findViewById(R.id.list_device);
        List<String> rows = new ArrayList<>();
        // Only the ListView's current children are read, so rows that were never laid out would be
        // missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txt_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_mac)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textDB)).getText());
        }
        return rows;
    }
}
