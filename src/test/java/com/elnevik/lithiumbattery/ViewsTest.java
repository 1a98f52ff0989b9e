/*
 * Tests DeviceAdapter, the gauge views and BaseFragment's visibility callbacks on their own,
 * outside the app's screens. Each gauge is inflated from a layout that holds it, given a value and
 * left to animate through Phone.wait. draw() then measures it, lays it out and draws it, and
 * texts() reads back the strings drawn. Counted logs each visibility callback, and taken() returns
 * only the calls since the last check, so a test can follow one transaction or lifecycle step at a
 * time.
 */
package com.elnevik.lithiumbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnevik.lithiumbattery.adapter.DeviceAdapter;
import com.elnevik.lithiumbattery.base.BaseFragment;
import com.elnevik.lithiumbattery.wight.Battery;
import com.elnevik.lithiumbattery.wight.ClockView;
import com.elnevik.lithiumbattery.wight.ClockViewCurrent;
import com.elnevik.lithiumbattery.wight.ThermometerView;
import com.elnevik.lithiumbattery.wight.WaveProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import c.a.a.d.b_2;

/** The device list adapter and gauges, and the visibility callbacks of BaseFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the canvas keeps what was drawn on it (no pixels)
public class ViewsTest {

    /** Counts its visibility callbacks; R.id.rlDetail in its layout can hold a child. */
    public static class Counted extends BaseFragment {
        /**
         * Filled by the callbacks and emptied by taken.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // adapter_device is used because it has the rlDetail container into which
            // childBaseFragmentFollowsItsParent adds a child.
            return R.layout.adapter_device;
        }

        @Override
        protected void initView(View root) {
        }

        @Override
        protected void onFirstVisible() {
            calls.add("first");
        }

        @Override
        protected void onVisible() {
            calls.add("visible");
        }

        @Override
        protected void onInvisible() {
            calls.add("invisible");
        }

        /** The calls since the last look. */
        List<String> taken() {
            // Copied before clearing, so the returned list keeps its entries.
            List<String> out = new ArrayList<>(calls);
            calls.clear();
            return out;
        }
    }

    @Test
    public void deviceAdapterShowsTheReplacedListAndReportsTheTappedRow() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        b_2 first = new b_2(bt.getRemoteDevice("C8:47:8C:00:00:01"), "LiFePO4-12V", -58);
        b_2 second = new b_2(bt.getRemoteDevice("C8:47:8C:00:00:02"), "LiFePO4-24V", -71);
        DeviceAdapter adapter = new DeviceAdapter(context);
        ListView parent = new ListView(context);
        // The second setDevices replaces the list instead of adding to it: two rows, not four.
        adapter.setDevices(new ArrayList<>(List.of(first, first)));
        adapter.setDevices(new ArrayList<>(List.of(first, second)));
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, parent);
        assertEquals("LiFePO4-12V C8:47:8C:00:00:01 -58", row(row));
        // A tap with no listener set must not throw.
        row.findViewById(R.id.rlDetail).performClick(); // no listener yet: nothing happens

        List<b_2> tapped = new ArrayList<>();
        adapter.setOnDeviceClickListener(tapped::add);
        // Passing the old row as convertView reuses it, and it is refilled with the second device.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("LiFePO4-24V C8:47:8C:00:00:02 -71", row(row));
        row.findViewById(R.id.rlDetail).performClick();
        // The listener receives the device of the row that was tapped.
        assertEquals(List.of(second), tapped);
    }

    @Test
    public void gaugesInflateFromTheirLayoutsAndDrawTheValueTheyTake() {
        View cycle = inflate(R.layout.fragment_tab2_cycle);
        ClockView voltage = cycle.findViewById(R.id.voltage);
        ClockViewCurrent current = cycle.findViewById(R.id.currentA);
        ThermometerView thermometer = cycle.findViewById(R.id.thermometer);
        WaveProgress wave = inflate(R.layout.fragment_tab1_voltage).findViewById(R.id.waterView);
        Battery cell = inflate(R.layout.activity_voltage16).findViewById(R.id.iv1);

        voltage.setCompleteDegree(75f); // above the gauge's 60: shown as 60
        current.setCurrentValue(-12.5f, false);
        thermometer.setValueAndStartAnim(25.5f);
        wave.setMaxValue(200);
        // 50 out of a maximum of 200 is drawn as 25%.
        wave.setValue(50);
        cell.setPercentValue(25);
        // Two seconds let each gauge's animation reach its value before drawing.
        Phone.wait(2000);

        assertTrue(texts(voltage).contains("60.00V"));
        assertTrue(texts(current).contains("-12.5A"));
        assertTrue(texts(thermometer).contains("25.5℃"));
        assertTrue(texts(wave).contains("25%"));
        ShadowCanvas drawn = draw(cell);
        assertEquals(1, drawn.getRoundRectPaintHistoryCount());
        // At 25 percent, the single round rect is filled from three quarters of the height down,
        // e.g. top 150 for a 200 px cell.
        assertEquals(cell.getHeight() * 0.75f, drawn.getLastDrawnRoundRect().top, 0.01f);
    }

    @Test
    public void gaugesDeclaredWithoutALabelDrawAnEmptyOne() {
        Context context = RuntimeEnvironment.getApplication();
        for (View gauge : List.of(new ClockView(context, null), new ClockViewCurrent(context, null))) {
            // draw takes its width and height from the layout params, so a gauge built in code
            // needs them set.
            gauge.setLayoutParams(new ViewGroup.LayoutParams(340, 460));
            assertFalse(texts(gauge).contains(null)); // a device's canvas throws on a null text
        }
    }

    @Test
    public void baseFragmentReportsFirstVisibleVisibleAndInvisibleOnce() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        Counted fragment = new Counted();
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Adding the fragment reports first and then visible.
        assertEquals(List.of("first", "visible"), fragment.taken());

        fm.beginTransaction().hide(fragment).commitNow();
        assertEquals(List.of("invisible"), fragment.taken());
        // Showing and then setting the hint to true together report visible only once.
        fm.beginTransaction().show(fragment).commitNow();
        fragment.setUserVisibleHint(true);
        assertEquals(List.of("visible"), fragment.taken());

        fragment.setUserVisibleHint(false);
        // Setting false twice reports invisible once.
        fragment.setUserVisibleHint(false);
        assertEquals(List.of("invisible"), fragment.taken());
        fragment.setUserVisibleHint(true);
        host.pause();
        host.resume();
        // Setting true reports visible, then pause and resume report invisible and visible.
        assertEquals(List.of("visible", "invisible", "visible"), fragment.taken());

        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        // Detaching reports invisible; attaching creates the view again and reports first and
        // visible once more.
        assertEquals(List.of("invisible", "first", "visible"), fragment.taken());
    }

    @Test
    public void childBaseFragmentFollowsItsParent() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        Counted parent = new Counted();
        Counted child = new Counted();
        fm.beginTransaction().add(android.R.id.content, parent).commitNow();
        // The child goes into the parent's rlDetail container, so it is nested inside the parent.
        parent.getChildFragmentManager().beginTransaction().add(R.id.rlDetail, child).commitNow();
        assertEquals(List.of("first", "visible"), child.taken());
        host.pause(); // the child pauses, then its parent tells it again: reported once
        assertEquals(List.of("invisible"), child.taken());
        host.resume();
        assertEquals(List.of("visible"), child.taken());

        // Hiding the parent makes the child invisible.
        fm.beginTransaction().hide(parent).commitNow();
        assertEquals(List.of("invisible"), child.taken());
        child.setUserVisibleHint(false);
        child.setUserVisibleHint(true); // the parent is hidden: the child stays invisible
        assertEquals(List.of(), child.taken());
        fm.beginTransaction().show(parent).commitNow();
        // Showing the parent makes the child visible again.
        assertEquals(List.of("visible"), child.taken());
    }

    private static View inflate(int layout) {
        Context context = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    /** Lays the view out at the size its layout gives it and draws it on a recording canvas. */
    private static ShadowCanvas draw(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A bitmap-backed canvas of the view's size; in LEGACY graphics mode its shadow records
        // the draw calls for reading back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static List<String> texts(View view) {
        ShadowCanvas canvas = draw(view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            // Every text draw in order, duplicates included.
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.txt_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.txt_mac)).getText() + " "
                + ((TextView) row.findViewById(R.id.textDB)).getText();
    }
}
