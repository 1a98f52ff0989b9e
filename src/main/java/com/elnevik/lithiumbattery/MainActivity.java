/*
 * Shows a four-tab screen for one Bluetooth LE battery that is passed in the launching intent. It
 * connects to the battery and turns its text replies into shared static fields on AppConfig. When
 * the connection succeeds, it picks the service and characteristic UUIDs, enables notifications,
 * and starts a handler that sends a query frame every 1500 ms. Incoming chunks are gathered from a
 * ':' start to a '~' end; a complete frame starting ':0154' is cut into fixed-width fields, and
 * only the fragment on the current tab is refreshed. A numeric code dialog opens the rename,
 * voltage or parameter screens.
 */
package com.elnevik.lithiumbattery;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.a.a.c.e_2;
import c.a.a.c.k;

import com.elnevik.lithiumbattery.base.BindingActivity;
import com.elnevik.lithiumbattery.binding.FindAccountDialogBinding;
import com.elnevik.lithiumbattery.binding.MainBinding;
import com.elnevik.lithiumbattery.buiness.EditParmertActivity;
import com.elnevik.lithiumbattery.buiness.Voltage16Activity;
import com.elnevik.lithiumbattery.buiness.tab.AlarmFragment;
import com.elnevik.lithiumbattery.buiness.tab.BatteryFragment;
import com.elnevik.lithiumbattery.buiness.tab.CycleFragment;
import com.elnevik.lithiumbattery.buiness.tab.InfoFragment;
import com.elnevik.lithiumbattery.config.AppConfig;
import com.elnevik.lithiumbattery.event.DataListener;
import com.elnevik.lithiumbattery.event.ListenerHub;
import com.elnevik.lithiumbattery.manager.ActivityStack;
import com.elnevik.lithiumbattery.wight.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 锂电池界面
 */
public class MainActivity extends BindingActivity<MainBinding> implements DataListener,
        ViewPager.OnPageChangeListener {
    /**
     * Holds the frame being assembled. It is recreated whenever a chunk starts with ':' and stays
     * null until the first such chunk, so any data arriving before that is dropped.
     */
    private StringBuffer receiveBuffer;
    private BatteryFragment batteryFragment;
    private CycleFragment dashboardFragment;
    private AlarmFragment alarmFragment;
    private InfoFragment infoFragment;
    /**
     * Set to true once the first ':0154' frame arrives; nothing in this class sets it back to
     * false.
     */
    public boolean frameReceived = false;

    public AppConfig dataModel;
    /**
     * The three UUIDs are assigned only in the connect success callback, before enableNotify and
     * polling run, so the notification and write paths see them filled in.
     */
    private String serviceUuid;
    private String writeUuid;
    private String notifyUuid;

    /**
     * The tab cell that last got the selected state; onClick resets it before selecting a new
     * cell.
     */
    private View lastSelectedView;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index 0–3 of the visible tab; parseData uses it to choose which fragment to refresh.
     */
    private int currentTab = 0;

    private c.a.a.d.b_2 device;
    /**
     * Message 7 drives polling: each message sends a query and schedules the next one 1500 ms
     * later, so once started the loop runs until the handler is cleared. Setting the field to null
     * ends the loop because the null check in handleMessage then fails.
     */
    private Handler pollHandler = new Handler(new Handler.Callback() {
        public final boolean handleMessage(Message msg) {
            if (msg.what == 7 && pollHandler != null) {
                sendQuery();
                pollHandler.sendEmptyMessageDelayed(7, 1500);
            }
            return false;
        }
    });

    /**
     * Reached only through the code dialog. It returns without showing anything when the device is
     * null or v on it is false. An empty or all-space name is ignored and the dialog stays open.
     */
    private void showRenameDialog(c.a.a.d.b_2 bleDevice) {
        if (bleDevice == null || !c.a.a.a_2.l().v(bleDevice))
            return;
        FindAccountDialogBinding dialogBinding = FindAccountDialogBinding.inflate(getLayoutInflater());
        CustomDialog confirmDialog = CustomDialog.Builder.with(this, dialogBinding.getRoot()).build();
        dialogBinding.tipView.setText(R.string.rename);
        dialogBinding.cancelView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        dialogBinding.sureView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String value = dialogBinding.contentEdit.getText().toString().trim();
                if (value.isEmpty())
                    return;
                renameDevice(value, bleDevice);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The order of the fragments list fixes tab indices 0–3, which must match the relOne–relFour
     * cases in onClick and resetTabIcon and the switch in parseData. performClick on relOne fires
     * the click listener set just above, so the first tab starts selected.
     */
    private void initViews() {
        dataModel = new AppConfig();
        this.batteryFragment = new BatteryFragment();
        this.dashboardFragment = new CycleFragment();
        this.alarmFragment = new AlarmFragment();
        this.infoFragment = new InfoFragment();
        fragments.add(batteryFragment);
        fragments.add(dashboardFragment);
        fragments.add(alarmFragment);
        fragments.add(infoFragment);

        binding.viewPagerMain.setAdapter(new TabAdapter(this.getSupportFragmentManager()));
        binding.viewPagerMain.addOnPageChangeListener(this);
        setClickListeners(R.id.relOne, R.id.relTwo, R.id.relThree, R.id.relFour);
        binding.relOne.performClick();
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MainActivity.this.finish();
            }
        });
        binding.editBle.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MainActivity.this.showPasswordDialog();
            }
        });
    }

    /**
     * The bytes of each notification are decoded as UTF-8 text and passed to onReceiveData; the
     * error callback f and the callback g do nothing.
     */
    private void enableNotify() {
        c.a.a.a_2.l().x(
                device,
                serviceUuid,
                notifyUuid,
                new e_2() {
                    @Override
                    public final void e(byte[] data) {
                        try {
                            String dataString = new String(data, "UTF-8");
                            onReceiveData(dataString);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void f(c.a.a.e.a_2 error) {
                    }

                    @Override
                    public final void g() {
                    }
                }
        );
    }

    /**
     * Writes one fixed frame, given as a hex string and passed through c_2.g, to the write
     * characteristic. Both write callbacks are empty, so a failed query simply waits for the next
     * poll.
     */
    private void sendQuery() {
        c.a.a.a_2.l().F(
                device,
                serviceUuid,
                writeUuid,
                c.a.a.g.c_2.g("3A3031353135303030304546457E"),
                false,
                new k() {
                    @Override
                    public final void f(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public final void e(c.a.a.e.a_2 exception) {
                    }
                }
        );
    }

    /**
     * The numeric input is compared with three fixed codes: one opens the rename dialog, one opens
     * Voltage16Activity, and one opens EditParmertActivity with the device under key_data. Any
     * other non-empty value shows the incorrect-password message. In all these cases the dialog
     * then closes; empty input leaves it open.
     */
    private void showPasswordDialog() {
        FindAccountDialogBinding dialogBinding = FindAccountDialogBinding.inflate(getLayoutInflater());
        CustomDialog confirmDialog = CustomDialog.Builder.with(this, dialogBinding.getRoot()).build();
        dialogBinding.tipView.setText(R.string.input_password);
        dialogBinding.contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBinding.sureView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String value = dialogBinding.contentEdit.getText().toString().trim();
                if (value.isEmpty())
                    return;
                if (value.equalsIgnoreCase("2358")) {
                    showRenameDialog(device);
                } else if (value.equalsIgnoreCase("3689")) {
                    navigateTo(Voltage16Activity.class);
                } else if (value.equalsIgnoreCase("1688")) {
                    Intent intent = new Intent(MainActivity.this, EditParmertActivity.class);
                    intent.putExtra("key_data", device);
                    startActivity(intent);
                } else {
                    c.d.c.k.n(MainActivity.this.getString(R.string.Incorrect_password));
                }

                confirmDialog.dismiss();
            }
        });
        dialogBinding.cancelView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Fields are stored as raw substrings in AppConfig's static fields with no numeric conversion;
     * the fragments read them back when refreshed.
     */
    private void parseData(String data) {
        // A frame needs at least 149 characters because the last field, capacity, ends at offset
        // 149; shorter input is ignored and no fragment is refreshed.
        if (data == null || data.length() < 149)
            return;
        int start;
        // Fields are fixed-width substrings of the text frame, starting at offset 25. The 16
        // four-character cell voltages take 25–89, state takes 89–93, then 4 characters are skipped.
        int end = 25;
        for (int i = 0; i < 16; ++i) {
            start = end;
            end += 4;
            // For i = 0 the slice is 25–29, and for i = 15 it is 85–89.
            AppConfig.cellVoltages[i] = data.substring(start, end);
        }

        start = end;
        end += 4;
        AppConfig.state = data.substring(start, end);
        end += 4;

        int j;
        // The four two-character temperatures take 97–105. Later fields follow with gaps: current
        // 109–117, voltage 125–129, cycle count 135–139, state of charge 139–141, capacity 141–149.
        for (j = 0; j < 4; ++j) {
            start = end;
            end += 2;
            AppConfig.temperatures[j] = data.substring(start, end);
        }

        // Each later field starts a fixed gap after the previous end; here the skip of 4 moves
        // from 105 to 109. Changing any gap shifts every field after it.
        start = end + 4;
        end = start + 8;
        AppConfig.current = data.substring(start, end);
        start = end + 8;
        end = start + 4;
        AppConfig.voltage = data.substring(start, end);
        start = end + 6;
        end = start + 4;
        AppConfig.cycleCount = data.substring(start, end);
        start = end;
        end += 2;
        AppConfig.stateOfCharge = data.substring(start, end);
        start = end;
        end += 8;
        AppConfig.capacity = data.substring(start, end);
        // Only the fragment on the current tab is called; tab 3 has no refresh call here.
        switch (currentTab) {
            case 0:
                batteryFragment.showBatteryData();
                break;
            case 1:
                dashboardFragment.updateBatteryUi();
                break;
            case 2:
                alarmFragment.showAlarmLevel();
                break;
            case 3:
                break;
        }
    }

    /**
     * 返回首页
     */
    private void navigateToHome() {
        // Called only from the rename write callback. It opens HomeMainActivity with the alpha
        // in/out animations and then finishes this screen.
        ActivityStack.getInstance().finishAllExcept(HomeMainActivity.class);
        navigateTo(HomeMainActivity.class);
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        finish();
    }

    /**
     * Deselects the old tab cell and restores its unselected icon. It also writes that cell's
     * index into currentTab, but onClick overwrites it right after with the new tab's index.
     */
    private void resetTabIcon(View view) {
        view.setSelected(false);
        switch (view.getId()) {
            case R.id.relOne:
                currentTab = 0;
                binding.tvOne.setBackgroundResource(R.mipmap.icon_dianchi);
                break;
            case R.id.relTwo:
                currentTab = 1;
                binding.tvTwo.setBackgroundResource(R.mipmap.icon_biaopan);
                break;
            case R.id.relThree:
                currentTab = 2;
                binding.tvThree.setBackgroundResource(R.mipmap.icon_baojing);
                break;
            case R.id.relFour:
                currentTab = 3;
                binding.tvFour.setBackgroundResource(R.mipmap.icon_xinxi);
                break;
        }
    }

    /**
     * The frame is built from the literal prefix 3A61, the hex form of the name from c_2.b, the
     * value c_2.h returns for that hex followed by 61, and the suffix 7E.
     */
    private void renameDevice(String newName, c.a.a.d.b_2 bleDevice) {
        String nameHex = c.a.a.g.c_2.b(newName);
        String checksum = c.a.a.g.c_2.h(nameHex + "61");
        String frame = "3A61" + nameHex + checksum + "7E";
        // If v reports false, the frame is built but nothing is written.
        if (!c.a.a.a_2.l().v(bleDevice))
            return;
        c.a.a.a_2.l().F(
                bleDevice,
                serviceUuid,
                writeUuid,
                c.a.a.g.c_2.g(frame),
                false,
                new k() {
                    @Override
                    public void f(int current, int total, byte[] justWrite) {
                        // Success is reported from f, which receives current, total and the bytes
                        // just written; the failure callback e is empty, so a failed rename shows
                        // nothing.
                        c.d.c.k.n(MainActivity.this.getString(R.string.修改成功));
                        navigateToHome();
                    }

                    @Override
                    public void e(c.a.a.e.a_2 exception) {
                    }
                }
        );
    }

    private void disableNotify() {
        c.a.a.a_2.l().D(
                device,
                serviceUuid,
                notifyUuid
        );
    }

    /**
     * The first query goes out 500 ms after the connection, and the handler then repeats it every
     * 1500 ms. Nothing happens if v on the device is false or the handler has already been
     * cleared.
     */
    public void startPolling() {
        if (!c.a.a.a_2.l().v(device))
            return;
        if (pollHandler != null) {
            pollHandler.sendEmptyMessageDelayed(7, 500);
        }
    }

    public void connectDevice(c.a.a.d.b_2 bleDevice) {
        c.a.a.a_2.l().c(
                bleDevice,
                new c.a.a.c.b_2() {
                    @Override
                    public void f() {
                    }

                    @Override
                    public void d(c.a.a.d.b_2 bleDevice1, BluetoothGatt gatt, int status) {
                        c.d.c.k.n(MainActivity.this.getString(R.string.ConnectionSuccessful));
                        List<BluetoothGattService> serviceList = c.a.a.a_2.l()
                                .h(bleDevice1)
                                .getServices();
                        // Looks for the 0000FFF0 service and keeps its UUID string when it is
                        // found.
                        if (serviceList != null && serviceList.size() > 0) {
                            for (BluetoothGattService service : serviceList) {
                                String uuid = service.getUuid().toString();
                                if ("0000FFF0-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                                    serviceUuid = service.getUuid().toString();
                                    break;
                                }
                            }
                        }

                        // Without that service, the 6e40fff0 service is assumed, with a separate
                        // fff2 write characteristic and fff1 notify characteristic. With it, both
                        // write and notify use characteristic 0000FFF6.
                        if (serviceUuid == null) {
                            serviceUuid = "6e40fff0-b5a3-f393-e0a9-e50e24dcca9e";
                            writeUuid = "6e40fff2-b5a3-f393-e0a9-e50e24dcca9e";
                            notifyUuid = "6e40fff1-b5a3-f393-e0a9-e50e24dcca9e";
                        } else {
                            writeUuid = "0000FFF6-0000-1000-8000-00805F9B34FB";
                            notifyUuid = "0000FFF6-0000-1000-8000-00805F9B34FB";
                        }
                        // Notifications are enabled and this activity is registered with
                        // ListenerHub before polling starts, so the first reply already has a
                        // receiver.
                        enableNotify();
                        ListenerHub.getInstance().addListener(MainActivity.this);

                        startPolling();
                    }

                    @Override
                    public void e(boolean isActiveDisConnected, c.a.a.d.b_2 device, BluetoothGatt gatt, int status) {
                        c.d.c.k.n(MainActivity.this.getString(R.string.disconnected));
                        // Hands the disconnected device to ListenerHub; onDataReceived below
                        // finishes this screen when the b() values match.
                        ListenerHub.getInstance().notifyListeners(device);
                    }

                    @Override
                    public void c(c.a.a.d.b_2 bleDevice1, c.a.a.e.a_2 exception) {
                        // A failed connection closes the screen, and onDestroy then runs its
                        // teardown on that device.
                        c.d.c.k.n(MainActivity.this.getString(R.string.connect_fail));
                        MainActivity.this.finish();
                    }
                });
    }

    @Override
    public MainBinding createBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    /**
     * Mirrors swipes onto the tab bar by clicking the matching cell. onClick returns early when
     * that cell is already selected, so a tab click that moved the pager does not start a loop.
     */
    @Override
    public void onPageSelected(int tab) {
        currentTab = tab;
        switch (tab) {
            case 0:
                binding.relOne.performClick();
                break;
            case 1:
                binding.relTwo.performClick();
                break;
            case 2:
                binding.relThree.performClick();
                break;
            case 3:
                binding.relFour.performClick();
                break;
            default:
                break;
        }

    }

    /**
     * Serves the fragments list by position, so the pager's page index equals the tab index used
     * in currentTab.
     */
    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Finishes only when both devices are non-null and their b() values are equal, so events for
     * other devices are ignored.
     */
    @Override
    public void onDataReceived(c.a.a.d.b_2 bleDevice) {
        if (bleDevice != null && device != null) {
            if (bleDevice.b().equals(device.b())) {
                finish();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A chunk beginning with ':' starts a new buffer and discards any unfinished frame; chunks are
     * then appended until one contains '~'. For example, ':0154…' followed by '…~' is joined and
     * parsed. A '~' chunk that arrives before any ':' chunk is dropped because the buffer is still
     * null.
     */
    public void onReceiveData(String data) {
        if (data == null || data.isEmpty())
            return;
        if (data.substring(0, 1).equals(":")) {
            this.receiveBuffer = new StringBuffer();
        }

        //将接收到的蓝牙数据存储到receiveBuffer里面
        if (this.receiveBuffer == null) {
            return;
        }

        this.receiveBuffer.append(data);
        if (!data.contains("~")) {
            return;
        }

        //将存储好的数据以字符串的形式返回
        data = this.receiveBuffer.toString();
        // Guards the five-character prefix check below.
        if (data.length() < 5) {
            return;
        }
        if (data.substring(0, 5).equals(":0154")) {
            this.frameReceived = true;
            // On the 0000FFF0 service, polling stops after the first full frame because the
            // handler is cleared. On the other service, the query keeps repeating.
            if (this.serviceUuid.equalsIgnoreCase("0000FFF0-0000-1000-8000-00805F9B34FB")
                    && this.pollHandler != null) {
                this.pollHandler.removeCallbacksAndMessages(null);
                this.pollHandler = null;
            }

            this.parseData(data);
        }

    }


    /**
     * Clicks on the already selected cell are ignored. Otherwise the previous cell is reset first,
     * and this one gets its highlighted icon while the pager moves to the matching page.
     */
    @Override
    public void onClick(View clickedView) {
        super.onClick(clickedView);
        if (clickedView.isSelected()) {
            return;
        }

        clickedView.setSelected(true);
        if (lastSelectedView != null) {
            resetTabIcon(lastSelectedView);
        }
        lastSelectedView = clickedView;

        switch (clickedView.getId()) {
            case R.id.relOne:
                currentTab = 0;
                binding.tvOne.setBackgroundResource(R.mipmap.icon_dianchi_sel);
                binding.viewPagerMain.setCurrentItem(0);
                break;
            case R.id.relTwo:
                currentTab = 1;
                binding.tvTwo.setBackgroundResource(R.mipmap.icon_biaopan_se);
                binding.viewPagerMain.setCurrentItem(1);
                break;
            case R.id.relThree:
                currentTab = 2;
                binding.tvThree.setBackgroundResource(R.mipmap.icon_baojing_sel);
                binding.viewPagerMain.setCurrentItem(2);
                break;
            case R.id.relFour:
                currentTab = 3;
                binding.tvFour.setBackgroundResource(R.mipmap.icon_xinxi_sel);
                binding.viewPagerMain.setCurrentItem(3);
                break;
            default:
                break;
        }

    }
    /**
     * The device must arrive as a Parcelable under key_data; without it the screen closes before
     * any views or connection are set up.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        device = getIntent().getParcelableExtra("key_data");
        if (device == null) {
            finish();
            return;
        }
        initViews();
        connectDevice(device);
    }

    /**
     * Polling is cancelled first, so no query is sent during teardown. Then d is called if v
     * holds, notification is turned off through disableNotify, b is called, and the listener is
     * removed.
     */
    @Override
    protected void onDestroy() {
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }

        if (c.a.a.a_2.l().v(device)) {
            c.a.a.a_2.l().d(device);
        }
        disableNotify();
        c.a.a.a_2.l().b(device);
        ListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }
}
