/*
 * Shows live electrical readings on custom gauges. Current goes on a signed clock dial, voltage on
 * a degree gauge and the first temperature on an animated thermometer; the cycle count is shown as
 * text. updateBatteryUi parses hex strings from AppConfig. It runs from onVisible only once
 * MainActivity has received a frame.
 */
package com.elnevik.lithiumbattery.buiness.tab;

import android.view.View;

import com.elnevik.lithiumbattery.MainActivity;
import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.base.BindingFragment;
import com.elnevik.lithiumbattery.binding.BatteryStatusBinding;
import com.elnevik.lithiumbattery.config.AppConfig;
import com.elnevik.lithiumbattery.wight.ClockView;
import com.elnevik.lithiumbattery.wight.ClockViewCurrent;

public class CycleFragment extends BindingFragment<BatteryStatusBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2_cycle;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        binding.cyclesIcon.setImageDrawable(this.getResources().getDrawable(R.mipmap.icon_recycle));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null && activity.frameReceived){
            updateBatteryUi();
        }
    }

    @Override
    public BatteryStatusBinding createBinding(View v) {
        return BatteryStatusBinding.bind(v);
    }

    public void updateBatteryUi()
    {
        long current = Long.parseLong(AppConfig.current,16) ;

        // values at or above 0x08000000 carry a negative current
        if(current >= 0x08000000)
        {
            current = 0x7fffffff & current;
            current = -current;
            // Magnitudes of 200 or less show as 0 with a false flag, so small currents in either
            // direction read as idle. True is passed only from this negative branch.
            if(-current > 200)
            {
                binding.currentClock.setCurrentValue((float)(current/1000.0),true);
            }else {
                binding.currentClock.setCurrentValue(0.f,false);
            }
        }else {
            if(current > 200)
            {
                // For example, "1388" is 5000, which is shown as 5.0 on the dial.
                binding.currentClock.setCurrentValue((float)(current/1000.0),false);
            }else {
                binding.currentClock.setCurrentValue(0.f,false);
            }
        }
        binding.voltage.setCompleteDegree((float)(Long.parseLong(AppConfig.voltage,16)/1000.0));

        // Temperature is stored with an offset of 40: hex "41" is 65, which gives 25.
        float temperature = Long.parseLong(AppConfig.temperatures[0], 16) - 40;    //Temperature
        binding.thermometer.setValueAndStartAnim(temperature);

        // The cycle count is parsed from hex, so "7D0" is shown as 2000 followed by the CYCLES
        // text.
        binding.cyclesCount.setText(Integer.parseInt(AppConfig.cycleCount, 16) + " " + getResources().getString(R.string.CYCLES));
    }

}
