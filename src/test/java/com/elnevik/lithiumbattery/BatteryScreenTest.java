package com.elnevik.lithiumbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnevik.lithiumbattery.binding.BatteryStatusBinding;
import com.elnevik.lithiumbattery.binding.ProtectionStatusBinding;
import com.elnevik.lithiumbattery.binding.WaterLevelBinding;
import com.elnevik.lithiumbattery.binding.WebLinkBinding;
import com.elnevik.lithiumbattery.buiness.tab.AlarmFragment;
import com.elnevik.lithiumbattery.buiness.tab.BatteryFragment;
import com.elnevik.lithiumbattery.buiness.tab.CycleFragment;
import com.elnevik.lithiumbattery.buiness.tab.InfoFragment;
import com.elnevik.lithiumbattery.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import c.a.a.d.b_2;
import standin.BatteryStandIn;

/** The battery's screen and its tabs, and the frame rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {
    /**
     * JUnit wraps every test of this class in this rule.
     */
    @Rule
    public final TestRule frames = Phone.pausedFrames();
    private BatteryStandIn battery;

    @Before
    public void phone() {
        Phone.ready();
        // Created anew before each test, so field changes made in one test never reach another.
        battery = new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-48V", -60);
    }

    // ------------------------------------------------------------------ helpers (also used by EditTest)

    /** Home with the battery in range, the scan finds it, its row is tapped: the battery's screen. */
    static MainActivity openFromHome(BatteryStandIn battery) {
        // Must be in range before Home starts, so the scan can list it within the one-second wait.
        // The first row is tapped, so an empty list fails with a NullPointerException.
        battery.putInRange();
        Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Phone.wait(1000);
        ListView list = home.findViewById(R.id.list_device);
        list.getChildAt(0).findViewById(R.id.rlDetail).performClick();
        MainActivity main = (MainActivity) Phone.openNext(home);
        Phone.wait(3000);
        return main;
    }

    /** The battery's screen opened with the device a scan gives. */
    static MainActivity openDirect(BatteryStandIn battery) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_data", new b_2(battery.device(), battery.name, battery.rssi));
        MainActivity main = (MainActivity) Phone.open(intent);
        Phone.wait(3000);
        return main;
    }

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given type wins, and its view may be null if it has none
            // yet.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " has no view");
    }

    /** The texts a view draws, each followed by '|'. */
    static String drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Starting with '|' puts a bar on both sides of every text, so contains("|0.0A|") matches
        // a whole drawn text and never the tail of "|10.0A|".
        StringBuilder out = new StringBuilder("|");
        for (int n = 0; n < shadow.getTextHistoryCount(); n++) out.append(shadow.getDrawnTextEvent(n).text).append('|');
        return out.toString();
    }

    static int icon(View view) {
        // Compares icons by the resource id their background drawable was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private void send() {
        battery.notifyText(battery.frame());
        Phone.wait(2000);
    }

    // ------------------------------------------------------------------ what the user does

    @Test
    public void tappingABatteryConnectsPollsAndParsesItsAnswer() {
        MainActivity main = openFromHome(battery);
        assertEquals(text(R.string.ConnectionSuccessful), ShadowToast.getTextOfLatestToast());
        assertTrue(battery.notifying());
        // Exactly one poll was written and answered by the time the screen is checked.
        assertEquals(List.of(BatteryStandIn.POLL), battery.writtenText());
        assertEquals(1, battery.answeredPolls);
        assertEquals("52.80V", WaterLevelBinding.bind(tab(main, BatteryFragment.class)).voltage.getText().toString());
    }

    @Test
    public void batteryTabShowsVoltageCapacityHealthStateAndCharge() {
        // With F001 the state reads Charging, matching the health and state table further down.
        battery.stateCode = "F001";
        WaterLevelBinding b = WaterLevelBinding.bind(tab(openFromHome(battery), BatteryFragment.class));
        assertEquals("52.80V", b.voltage.getText().toString());
        assertEquals("100.0AH", b.capacity.getText().toString());
        assertEquals(text(R.string.Perfect), b.healthText.getText().toString());
        assertEquals(text(R.string.Charging), b.statusText.getText().toString());
        assertTrue(drawn(b.waveProgress).contains("|80%|"));
    }

    @Test
    public void cycleTabShowsCurrentVoltageTemperatureAndCycles() {
        MainActivity main = openFromHome(battery);
        // relTwo opens the cycle tab; its gauges are custom views, so their values are read from
        // the drawn text.
        main.findViewById(R.id.relTwo).performClick();
        Phone.wait(2000);
        BatteryStatusBinding b = BatteryStatusBinding.bind(tab(main, CycleFragment.class));
        assertTrue(drawn(b.currentClock).contains("|1.5A|"));
        assertTrue(drawn(b.voltage).contains("|52.80V|"));
        assertTrue(drawn(b.thermometer).contains("|25.0℃|"));
        assertEquals("12 " + text(R.string.CYCLES), b.cyclesCount.getText().toString());
    }

    @Test
    public void alarmTabLightsOnlyTheReportedProtection() {
        battery.stateCode = "E400";
        MainActivity main = openFromHome(battery);
        main.findViewById(R.id.relThree).performClick();
        Phone.wait(500);
        ProtectionStatusBinding b = ProtectionStatusBinding.bind(tab(main, AlarmFragment.class));
        // E400 lights only its own icon, and the loop checks that the other eight stay normal.
        assertEquals(R.mipmap.icon_baojign_red, icon(b.alarmE400));
        for (View other : Arrays.asList(b.alarmD004, b.alarmE008, b.alarmC010, b.alarmC040, b.alarmD200,
                b.alarmE800, b.alarmD100, b.alarmC020)) {
            assertEquals(R.mipmap.icon_baojing_normal, icon(other));
        }
    }

    @Test
    public void infoTabWebLinkOpensTheBrowser() {
        MainActivity main = openFromHome(battery);
        main.findViewById(R.id.relFour).performClick();
        Phone.wait(500);
        WebLinkBinding.bind(tab(main, InfoFragment.class)).webLinkText.performClick();
        // The link tap must start a VIEW intent carrying the link as its data.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.battery-vendor.example"), browser.getData());
    }

    @Test
    public void bottomButtonsAndSwipesSwitchTabsAndIcons() {
        MainActivity main = openFromHome(battery);
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        int[] buttons = {R.id.relOne, R.id.relTwo, R.id.relThree, R.id.relFour};
        int[] tabIcons = {R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour};
        int[] normal = {R.mipmap.icon_dianchi, R.mipmap.icon_biaopan, R.mipmap.icon_baojing, R.mipmap.icon_xinxi};
        int[] selected = {R.mipmap.icon_dianchi_sel, R.mipmap.icon_biaopan_se, R.mipmap.icon_baojing_sel,
                R.mipmap.icon_xinxi_sel};
        // start on tab 0; tap 2, 1, swipe to 3, 0, tap 2
        int[][] steps = {{-1, 0}, {1, 2}, {1, 1}, {0, 3}, {0, 0}, {1, 2}};
        for (int[] step : steps) {
            if (step[0] == 1) main.findViewById(buttons[step[1]]).performClick();
            if (step[0] == 0) pager.setCurrentItem(step[1]);
            Phone.wait(500);
            assertEquals(step[1], pager.getCurrentItem());
            for (int n = 0; n < 4; n++) {
                // Only the current tab's icon uses its selected drawable; the other three stay
                // normal.
                assertEquals("tab " + step[1] + " icon " + n, n == step[1] ? selected[n] : normal[n],
                        icon(main.findViewById(tabIcons[n])));
            }
        }
    }

    @Test
    public void lostConnectionSaysSoAndClosesTheScreen() {
        MainActivity main = openFromHome(battery);
        battery.dropConnection();
        Phone.wait(500);
        assertEquals(text(R.string.disconnected), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedConnectionOrBackClosesTheScreen() {
        battery.refuse = true;
        MainActivity refused = openDirect(battery);
        assertEquals(text(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // The second opening connects, so its later finishing comes only from the back button.
        battery.refuse = false;
        MainActivity main = openDirect(battery);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.tvBack).performClick();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void framesAreJoinedFromChunksStartingAtColonAndOnly0154IsParsed() {
        // No polls are answered, so only the frames sent by hand below reach the screen.
        battery.answerPolls = false;
        MainActivity main = openDirect(battery);
        WaterLevelBinding b = WaterLevelBinding.bind(tab(main, BatteryFragment.class));
        String good = battery.frame();

        battery.notifyText(good.substring(1));                 // no ':' yet: dropped
        battery.notifyText(":0155" + good.substring(5));       // not :0154
        Phone.wait(500);
        // Neither fragment counted as a received frame.
        assertFalse(main.frameReceived);
        battery.notifyText(":0154" + good.substring(5, 100) + "~");  // too short
        Phone.wait(500);
        // A :0154 start that is too short is not parsed either, so the voltage field stays empty.
        assertEquals("", b.voltage.getText().toString());

        // These changes reach only the cut-off frame, because good was built earlier from the
        // defaults. Seeing 52.80V and Perfect afterwards shows the part-frame was dropped when the
        // next ':' began a new one.
        battery.voltageMillivolts = 12000;
        battery.cycles = 3000;
        battery.notifyText(battery.frame().substring(0, 60));  // cut off: the next ':' starts anew
        battery.notifyText(good);
        Phone.wait(500);
        assertEquals("52.80V", b.voltage.getText().toString());
        assertEquals(text(R.string.Perfect), b.healthText.getText().toString());

        // every field where the tabs read it
        for (int n = 0; n < 16; n++) {
            // AppConfig keeps each field as the frame's hex text; for example, each cell voltage
            // is four uppercase hex digits of its millivolts.
            assertEquals(String.format("%04X", battery.cellMillivolts[n]), AppConfig.cellVoltages[n]);
        }
        assertEquals("F000", AppConfig.state);
        assertEquals(Arrays.asList("41", "42", "43", "44"), Arrays.asList(AppConfig.temperatures).subList(0, 4));
        assertEquals("000005DC", AppConfig.current);
        assertEquals("CE40", AppConfig.voltage);
        assertEquals("000C", AppConfig.cycleCount);
        assertEquals("50", AppConfig.stateOfCharge);
        assertEquals("000186A0", AppConfig.capacity);
    }

    @Test
    public void healthFollowsCyclesAndStateFollowsTheCode() {
        MainActivity main = openDirect(battery);
        WaterLevelBinding b = WaterLevelBinding.bind(tab(main, BatteryFragment.class));
        // Rows are {cycles, state code, expected health, expected state}. Health turns from
        // Perfect to good between 2000 and 2001 cycles, and the codes D004 and F003 in these rows
        // read Alarm.
        Object[][] table = {
                {2000, "F000", R.string.Perfect, R.string.Standby},
                {2001, "F001", R.string.good, R.string.Charging},
                {0, "F002", R.string.Perfect, R.string.Discharging},
                {5000, "D004", R.string.good, R.string.Alarm},
                {100, "F003", R.string.Perfect, R.string.Alarm},
        };
        for (Object[] row : table) {
            battery.cycles = (Integer) row[0];
            battery.stateCode = (String) row[1];
            send();
            assertEquals(row[1] + " health", text((Integer) row[2]), b.healthText.getText().toString());
            assertEquals(row[1] + " state", text((Integer) row[3]), b.statusText.getText().toString());
        }
    }

    @Test
    public void currentGaugeShowsTheSignAndZeroForSmallCurrents() {
        MainActivity main = openDirect(battery);
        main.findViewById(R.id.relTwo).performClick();
        BatteryStatusBinding b = BatteryStatusBinding.bind(tab(main, CycleFragment.class));
        // Rows are {milliamps, text}. Magnitudes up to 200 mA show 0.0A, 201 shows ±0.2A, and the
        // minus sign of negative currents is kept.
        Object[][] table = {{-1500, "-1.5A"}, {200, "0.0A"}, {201, "0.2A"}, {-200, "0.0A"}, {-201, "-0.2A"},
                {25000, "25.0A"}};
        for (Object[] row : table) {
            battery.currentMilliamps = (Integer) row[0];
            send();
            String shown = drawn(b.currentClock);
            assertTrue(row[0] + " mA shows " + shown, shown.contains("|" + row[1] + "|"));
        }
    }

    @Test
    public void eachAlarmCodeLightsItsOwnIconAndStatesLightNone() {
        MainActivity main = openDirect(battery);
        main.findViewById(R.id.relThree).performClick();
        ProtectionStatusBinding b = ProtectionStatusBinding.bind(tab(main, AlarmFragment.class));
        List<View> icons = Arrays.asList(b.alarmD004, b.alarmE008, b.alarmC010, b.alarmC040, b.alarmD200,
                b.alarmE800, b.alarmD100, b.alarmE400, b.alarmC020);
        String[] codes = {"D004", "E008", "C010", "C040", "D200", "E800", "D100", "E400", "C020",
                "C080", "F000", "F001", "F002"};
        // lit[c] is the icon index expected to be red for codes[c]. C080 shares index 3 with C040,
        // and the F codes use -1, which matches no icon.
        int[] lit = {0, 1, 2, 3, 4, 5, 6, 7, 8, 3, -1, -1, -1};
        for (int c = 0; c < codes.length; c++) {
            battery.stateCode = codes[c];
            send();
            for (int n = 0; n < icons.size(); n++) {
                assertEquals(codes[c] + " icon " + n, n == lit[c] ? R.mipmap.icon_baojign_red
                        : R.mipmap.icon_baojing_normal, icon(icons.get(n)));
            }
        }
    }

    @Test
    public void pollingStopsAfterTheFirstFrameOnFff0AndGoesOnWithTheFallback() {
        battery.answerPolls = false;
        openDirect(battery);
        Phone.wait(3000);
        assertTrue(battery.pollCount() >= 3);          // unanswered: asked again every 1.5 s
        battery.answerPolls = true;
        Phone.wait(1500);
        // The count is taken right after the first answered poll; six more seconds with no new
        // polls shows polling has stopped.
        int polls = battery.pollCount();
        assertEquals(1, battery.answeredPolls);
        Phone.wait(6000);
        assertEquals(polls, battery.pollCount());

        BatteryStandIn other = new BatteryStandIn("C8:47:8C:00:00:02", "LiFePO4-24V", -70);
        // With the fallback service, polls keep being answered (at least five in six seconds), and
        // 26400 mV shows as 26.40V.
        other.fallbackService = true;
        other.voltageMillivolts = 26400;
        MainActivity main = openDirect(other);
        Phone.wait(6000);
        assertTrue(other.answeredPolls >= 5);
        assertEquals("26.40V", WaterLevelBinding.bind(tab(main, BatteryFragment.class)).voltage.getText().toString());
    }
}
