package com.elnevik.lithiumbattery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.BatteryStandIn;

/** The host's part for tests and the start: a phone readied for the app, and its clock. */
public final class Phone {

    private Phone() {
    }

    /** BLE present, Bluetooth and GPS on, the location permissions granted. */
    public static void ready() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryStandIn.bluetoothOn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
    }

    public static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * For a test class whose screen restarts an animation on every poll: by Robolectric's default
     * each frame moves the clock itself, so one long idle would never return; with the Choreographer
     * paused, frames come as wait's steps pass them. Frames are as before once each test ends.
     */
    public static TestRule pausedFrames() {
        return new ExternalResource() {
            @Override
            protected void before() {
                ShadowChoreographer.setPaused(true);
            }

            @Override
            protected void after() {
                ShadowChoreographer.setPaused(false);
            }
        };
    }

    /** Lets the main looper run the given time in 10 ms steps. */
    public static void wait(int millis) {
        int t = 0;
        // A do-while, so wait(0) still idles once and runs what is due now.
        do {
            // The last step takes the remainder: wait(25) idles 10, 10 and 5 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - t)));
            t += 10;
        } while (t < millis);
    }

    /** Creates, starts and resumes the activity that the given one asked for last. */
    public static Activity openNext(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static Activity open(Intent intent) {
        try {
            // The intent needs an explicit component; with none, getComponent() is null and this
            // throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The intent is passed on so the opened activity sees its extras.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
