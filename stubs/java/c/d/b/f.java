// Stand-in for the app's runtime permission library (not served), written for this project.
package c.d.b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks for runtime permissions. The request goes through the activity's ActivityResultRegistry,
 * so the answer comes back here without the activity overriding onRequestPermissionsResult.
 */
public final class f {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final int SETTINGS_REQUEST = 1025;
    private final ComponentActivity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private f(ComponentActivity activity) {
        this.activity = activity;
    }

    /** A request for this activity. */
    public static f d(ComponentActivity activity) {
        return new f(activity);
    }

    /** Adds permissions to ask for. */
    public f a(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * Asks for the permissions not yet granted. When all are granted already, callback.b(all, true)
     * runs at once; otherwise the answer arrives later, on the main thread: b(granted, all) if any is
     * granted, then a(denied, neverAskAgain) if any is denied. An interrupted request (empty
     * answer, e.g. while another request is still open) reports nothing.
     */
    public void b(b_2 callback) {
        List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String p : asked) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.b(asked, true);
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("c.d.b.f#" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    report(asked, missing, result, callback);
                }));
        launcher.get().launch(missing.toArray(new String[0]));
    }

    private void report(List<String> asked, List<String> missing, Map<String, Boolean> result, b_2 callback) {
        if (result.isEmpty()) return; // the request was interrupted (no answer): report nothing
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : asked) {
            if (!missing.contains(p) || Boolean.TRUE.equals(result.get(p))) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) never = true;
            }
        }
        if (!granted.isEmpty()) callback.b(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.a(denied, never);
    }

    /**
     * Opens this app's page in the system settings. forResult: start it with
     * startActivityForResult (request code 1025) so the activity hears when the user comes back;
     * otherwise a plain startActivity.
     */
    public static void c(Activity activity, boolean forResult) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            if (forResult) activity.startActivityForResult(intent, SETTINGS_REQUEST);
            else activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
