/*
 * Calls app classes directly instead of going through the screens: ListenerHub's add, notify and
 * remove, ViewUtils's conversions, NullChecks's exceptions, and ActivityStack's finishing in bulk.
 * Each test gives the methods chosen inputs, such as duplicates, negatives, null, an unknown
 * listener or several instances of one class, and asserts the exact result.
 */
package com.elnevik.lithiumbattery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import com.elnevik.lithiumbattery.event.DataListener;
import com.elnevik.lithiumbattery.event.ListenerHub;
import com.elnevik.lithiumbattery.manager.ActivityStack;
import com.elnevik.lithiumbattery.view.ViewUtils;

import mellafen.NullChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The small public calls and the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Empty activities, so that ActivityStack can be told to finish them by class.
     */
    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }

    @Test
    public void listenerHubNotifiesEachAddAndRemovesOneAtATime() {
        ListenerHub hub = new ListenerHub();
        List<String> calls = new ArrayList<>();
        DataListener listener = device -> calls.add("a");
        hub.addListener(listener);
        // The same listener added twice is kept twice, so one notify calls it twice.
        hub.addListener(listener);
        hub.notifyListeners(null);
        assertEquals(2, calls.size());

        // removeListener drops a single occurrence, and removing a listener that was never added
        // changes nothing, which leaves one call per notify.
        hub.removeListener(listener);
        hub.removeListener(device -> calls.add("never added"));
        hub.notifyListeners(null);
        assertEquals(3, calls.size());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void viewUtilsRoundsAwayFromZeroAndResolvesSpecs() {
        // At xxhdpi one dp is 3 px, so 1.5 dp gives 4.5 px and rounds to 5, and -1.5 dp gives -4.5
        // and rounds to -5, away from zero.
        assertEquals(5, ViewUtils.dpToPx(RuntimeEnvironment.getApplication(), 1.5f));
        assertEquals(-5, ViewUtils.dpToPx(RuntimeEnvironment.getApplication(), -1.5f));

        // EXACTLY gives the spec's size, AT_MOST gives the smaller of the spec's size and the
        // wanted size, and UNSPECIFIED gives the wanted size.
        assertEquals(200, ViewUtils.resolveSize(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 300));
        assertEquals(200, ViewUtils.resolveSize(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), 300));
        assertEquals(100, ViewUtils.resolveSize(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), 100));
        assertEquals(300, ViewUtils.resolveSize(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.UNSPECIFIED), 300));

        // Odd and even lengths are both reversed fully, and null returns null instead of throwing.
        assertArrayEquals(new Integer[]{3, 2, 1}, ViewUtils.reverseArray(new Integer[]{1, 2, 3}));
        assertArrayEquals(new Integer[]{4, 3, 2, 1}, ViewUtils.reverseArray(new Integer[]{1, 2, 3, 4}));
        assertNull(ViewUtils.reverseArray(null));
    }

    @Test
    public void nullChecksNameTheValueAndStartTheTraceAtTheCaller() {
        NullChecks.checkNotNull("x", "value");
        NullChecks.checkParameterNotNull("x", "param");
        try {
            NullChecks.checkNotNull(null, "device");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("device must not be null", e.getMessage());
            // The top stack frame is the caller, not NullChecks, so the trace points at the
            // failing call.
            assertEquals(PartsTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
        try {
            NullChecks.checkParameterNotNull(null, "name");
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the calling class and method, then the parameter.
            assertEquals("Parameter specified as non-null is null: method " + PartsTest.class.getName()
                    + ".nullChecksNameTheValueAndStartTheTraceAtTheCaller, parameter name", e.getMessage());
            assertEquals(PartsTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void activityStackFinishesByClassOrAllButOne() {
        // Merely created activities are finished by class, which catches both First instances.
        Activity first = Robolectric.buildActivity(First.class).create().get();
        Activity second = Robolectric.buildActivity(Second.class).create().get();
        Activity third = Robolectric.buildActivity(First.class).create().get();

        ActivityStack.getInstance().finishActivities(First.class);
        assertTrue(first.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());

        Activity fourth = Robolectric.buildActivity(First.class).create().get();
        Activity fifth = Robolectric.buildActivity(Second.class).create().get();
        // finishAllExcept keeps every Second, including one created before the earlier call.
        ActivityStack.getInstance().finishAllExcept(Second.class);
        assertTrue(fourth.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(fifth.isFinishing());
    }
}
