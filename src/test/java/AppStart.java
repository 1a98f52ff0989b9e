import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.elnevik.lithiumbattery.Phone;
import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.buiness.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import c.a.a.d.b_2;
import standin.BatteryStandIn;

/**
 * The host's part of starting the app: readies the phone, starts the launcher activity with the
 * real App, lets the splash and the scan run, prints what Home shows and writes target/start.png.
 * Run it with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        // Robolectric draws real pixels only where its native runtime has a library for this machine.
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        if (AppStart.class.getResource("/native/linux/" + arch + "/librobolectric-nativeruntime.so") != null) {
            // Set before JUnitCore runs the class, so it is already in place when Robolectric sets
            // up the test.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Phone.ready();
        new BatteryStandIn("C8:47:8C:00:00:01", "LiFePO4-12V", -58).putInRange();
        new BatteryStandIn("C8:47:8C:00:00:02", "LiFePO4-24V", -71).putInRange();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName() + " in "
                + RuntimeEnvironment.getApplication().getClass().getName());
        Phone.wait(3000);
        Activity home = Phone.openNext(splash);
        Phone.wait(11000);

        System.out.println("Showing: " + home.getClass().getSimpleName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
        ListView list = home.findViewById(R.id.list_device);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is cast to b_2; any other item type fails the test with a
            // ClassCastException.
            b_2 device = (b_2) list.getAdapter().getItem(i);
            System.out.println("  battery: " + device.d() + "  " + device.c() + "  " + device.e() + " dBm");
        }

        View window = home.getWindow().getDecorView();
        // 720 × 1280 px matches the configured 360 × 640 dp at xhdpi's factor of 2.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
