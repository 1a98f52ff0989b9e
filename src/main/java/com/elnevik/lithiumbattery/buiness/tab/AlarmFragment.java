/*
 * Displays the device's protection alarm on a grid of nine icons. Each repaint paints every icon
 * with the normal image, then turns at most one red according to the shared AppConfig.state
 * string. A state code with no matching case leaves every icon normal. The standby, charging and
 * discharging codes that BatteryFragment checks are examples of such codes. BatteryFragment shows
 * any code other than those three as Alarm.
 */
package com.elnevik.lithiumbattery.buiness.tab;

import android.view.View;

import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.base.BindingFragment;
import com.elnevik.lithiumbattery.binding.ProtectionStatusBinding;
import com.elnevik.lithiumbattery.config.AppConfig;

/**
 * Shows which protection alarm the device reported by turning exactly one icon red, chosen by
 * AppConfig.state.
 */
public class AlarmFragment extends BindingFragment<ProtectionStatusBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3_alarm;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);


    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    /**
     * This repaints on every visibility change, so the icons follow the latest state code without
     * any separate update call.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        showAlarmLevel();
    }

    @Override
    public ProtectionStatusBinding createBinding(View v) {
        return ProtectionStatusBinding.bind(v);
    }


    /**
     * The reset must run first. Without it, an icon lit by an earlier state would stay red after
     * the state changes. For example, state "D004" followed by "E008" leaves only alarmE008 red.
     */
    public void showAlarmLevel() {
        resetAlarmIcons();
        switch (AppConfig.state) {
            case "D004":
                binding.alarmD004.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "E008":
                binding.alarmE008.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "C010":
                binding.alarmC010.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            // Two state codes share one icon: both C080 and C040 light alarmC040.
            case "C080":
            case "C040":
                binding.alarmC040.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "D200":
                binding.alarmD200.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "E800":
                binding.alarmE800.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "D100":
                binding.alarmD100.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "E400":
                binding.alarmE400.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
            case "C020":
                binding.alarmC020.setBackgroundResource(R.mipmap.icon_baojign_red);
                break;
        }
    }

    /**
     * Every alarm icon goes back to the normal image. The set of icons here must match the icons
     * that showAlarmLevel can turn red.
     */
    private void resetAlarmIcons() {
        binding.alarmD004.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmE008.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmC010.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmC040.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmD200.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmE800.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmD100.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmE400.setBackgroundResource(R.mipmap.icon_baojing_normal);
        binding.alarmC020.setBackgroundResource(R.mipmap.icon_baojing_normal);
    }
}
