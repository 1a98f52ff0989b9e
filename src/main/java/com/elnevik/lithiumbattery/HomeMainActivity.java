/*
 * Home screen that finds devices through the shared a_2.l() instance and lists them. It first asks
 * for location permission. Once that is granted it checks GPS and starts a scan, which fills a
 * list sorted by e() in the adapter. Bluetooth and location-settings requests come back through
 * onActivityResult, which restarts the scan. Tapping a device opens MainActivity with that device.
 * A bottom sheet switches the language and recreates the activity when the locale changes.
 */
package com.elnevik.lithiumbattery;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import c.a.a.a_2;
import c.a.a.c.i;
import c.a.a.d.b_2;
import c.a.a.d.c_2;
import c.d.a.d_2;
import c.d.b.f;
import c.d.c.k;

import com.elnevik.lithiumbattery.adapter.DeviceAdapter;
import com.elnevik.lithiumbattery.base.BindingActivity;
import com.elnevik.lithiumbattery.binding.HomeMainBinding;
import com.elnevik.lithiumbattery.binding.LocationDialogBinding;
import com.elnevik.lithiumbattery.wight.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HomeMainActivity extends BindingActivity<HomeMainBinding> {

    private long lastBackPressTime;
    private DeviceAdapter deviceAdapter;
    public ArrayList<b_2> devices = new ArrayList<>();

    @Override
    public HomeMainBinding createBinding() {
        return HomeMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan is never started directly here; it runs only after the permission callback
        // grants access and ensureGpsEnabled passes.
        requestLocationPermission();
        setupDeviceList();
        setupButtons();
    }

    public void requestLocationPermission() {
        f permissionHelper = f.d(this);
        permissionHelper.a(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        permissionHelper.b(new c.d.b.b_2() {
            @Override
            public void a(List<String> permissions, boolean deniedForever) {
                // A permanent denial goes to f.c instead of asking again. Any other denial asks
                // again straight away, so the prompt repeats until the user grants it or denies it
                // for good.
                if (deniedForever) {
                    f.c(HomeMainActivity.this, false);
                } else {
                    requestLocationPermission();
                }
            }

            @Override
            public void b(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    ensureGpsEnabled();
                }
            }


        });
    }

    public void startScan() {
        a_2.l().z(new i() {

            @Override
            public void a(b_2 recentDevice) {
                // Results whose d() is null are dropped before they reach the list or the adapter.
                if (recentDevice.d() == null) {
                    return;
                }
                devices.add(recentDevice);
                // The whole list is sorted again on every result, so the adapter always gets it
                // ordered by e(), highest first. With e() values of -40 and -70, compare(-40
                // device, -70 device) returns -70 - (-40) = -30, so the -40 device comes first.
                Collections.sort(devices, new Comparator<b_2>() {
                    @Override
                    public int compare(b_2 d1, b_2 d2) {
                        return d2.e() - d1.e();
                    }
                });
                deviceAdapter.setDevices(devices);
            }

            @Override
            public void b(boolean enable) {
                // A true flag starts a new scan session. The list is replaced with a fresh one, so
                // results from earlier scans are not mixed in.
                if (enable) {
                    devices = new ArrayList<>();
                    binding.progressLoading.setVisibility(View.VISIBLE);
                } else {
                    // Hiện dialog xin bật Bluetooth

                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 10001 is matched in onActivityResult, which starts the scan
                    // again only if the user enabled Bluetooth.
                    startActivityForResult(intent, 10001);
                }
            }

            @Override
            public void c(b_2 bleDevice) {
                super.c(bleDevice);

            }

            @Override
            public void d(List<b_2> list) {
                // The final result list is not used; the list built from the single results is
                // already showing.
                binding.progressLoading.setVisibility(View.GONE);
            }

        });
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS being off, so the scan waits for the dialog
        // path.
        if (lm == null) return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void ensureGpsEnabled() {
        // Below API 23 the GPS check is skipped and scanning starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGpsEnabled()) {
            startScan();
            return;
        }
        LocationDialogBinding dialogBinding = LocationDialogBinding.inflate(this.getLayoutInflater());
        CustomDialog.Builder builder = CustomDialog.Builder.with(HomeMainActivity.this, dialogBinding.getRoot());
        // Because the dialog can't be cancelled, only its two buttons close it. Cancel closes it
        // without scanning. Sure opens the location settings under request code 10002.
        builder.setCancelable(false);
        CustomDialog dialog = builder.build();

        dialogBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialogBinding.tvSure.setOnClickListener(v -> {
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(locationSettingsIntent, 10002);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void setupDeviceList() {
        deviceAdapter = new DeviceAdapter(this);
        deviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(b_2 device) {
                // a() is called on the shared instance before the next screen opens, and the
                // tapped device goes along as the "key_data" extra.
                a_2.l().a();

                Intent intent = new Intent(HomeMainActivity.this, MainActivity.class);
                intent.putExtra("key_data", device);
                startActivity(intent);
            }
        });
        binding.listDevice.setAdapter(deviceAdapter);
    }

    private void setupButtons() {
        binding.scanTv.setOnClickListener(v -> {
            if (a_2.l().w()) {
                // Tapping again while a scan is in progress does nothing. Otherwise it runs the
                // permission flow again, and that flow leads to a new scan.
                if (a_2.l().r() != c_2.STATE_SCANNING) {
                    requestLocationPermission();
                }
            } else {
                k.n(getString(R.string.notsupported));
            }
        });

        binding.settingLan.setOnClickListener(v -> {
            e.a.a.b_2 sheet = e.a.a.b_2.F1(getSupportFragmentManager());
            sheet.I1(R.layout.bottom_lan_setting);
            sheet.G1(true);
            sheet.J1(view -> {
                TextView en = view.findViewById(R.id.English);
                TextView es = view.findViewById(R.id.Spanish);
                TextView de = view.findViewById(R.id.German);
                TextView it = view.findViewById(R.id.Italian);
                TextView fr = view.findViewById(R.id.French);
                TextView cancel = view.findViewById(R.id.Cancel);
                cancel.setOnClickListener(clicked -> sheet.dismiss());
                en.setOnClickListener(clicked -> {
                    // Each language option closes the sheet first. The activity restarts only if
                    // d_2.d reports that the locale changed.
                    sheet.dismiss();
                    restartWithLocale(d_2.d(this, Locale.ENGLISH));
                });
                es.setOnClickListener(clicked -> {
                    sheet.dismiss();
                    restartWithLocale(d_2.d(this, new Locale("es", "ES")));
                });
                de.setOnClickListener(clicked -> {
                    sheet.dismiss();
                    restartWithLocale(d_2.d(this, Locale.GERMAN));
                });
                it.setOnClickListener(clicked -> {
                    sheet.dismiss();
                    restartWithLocale(d_2.d(this, Locale.ITALIAN));
                });
                fr.setOnClickListener(clicked -> {
                    sheet.dismiss();
                    restartWithLocale(d_2.d(this, Locale.FRENCH));
                });
            });
            sheet.K1();
        });
    }

    private void restartWithLocale(boolean changed) {
        // When the language is unchanged, the current screen stays as it is.
        if (changed) {
            // Reload chính Activity hiện tại để áp dụng ngôn ngữ
            navigateTo(HomeMainActivity.class);
            overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location-settings screen gives no useful result code, so for 10002 the GPS state is
        // checked directly. For 10001 only RESULT_OK counts.
        if ((requestCode == 10001 && resultCode == RESULT_OK) ||
                (requestCode == 10002 && isGpsEnabled())) {
            startScan(); // Bắt đầu quét sau khi bật thành công
        }
    }


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press counts only if it comes within 2000 ms of the last recorded press.
        // Pressing at 0 ms shows the message, and pressing again at 1500 ms finishes the activity.
        // Pressing at 2500 ms instead shows the message again and resets the time.
        if (currentTime - lastBackPressTime > 2000) {
            k.n(getString(R.string.exit));
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }
}
