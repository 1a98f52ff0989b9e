/*
 * Shows the main battery readings: voltage, capacity, a health label, the working state and a wave
 * gauge of charge level. Every value is a hexadecimal string held in AppConfig. showBatteryData
 * parses and formats them. onVisible calls it only after the host MainActivity reports
 * frameReceived, so the strings are not parsed before a frame has arrived.
 */
package com.elnevik.lithiumbattery.buiness.tab;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.elnevik.lithiumbattery.MainActivity;
import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.base.BindingFragment;
import com.elnevik.lithiumbattery.binding.WaterLevelBinding;
import com.elnevik.lithiumbattery.config.AppConfig;

public class BatteryFragment extends BindingFragment<WaterLevelBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab1_voltage;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        binding.waveProgress.setWaveColors(Color.parseColor("#68F9FE"),Color.parseColor("#9968F9FE"));
        // The gauge range is 0 to 100, matching the percentage in AppConfig.stateOfCharge.
        binding.waveProgress.setMaxValue(100);
    }

    @Override
    public WaterLevelBinding createBinding(View v) {
        return WaterLevelBinding.bind(v);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null && activity.frameReceived){
            showBatteryData();
        }
    }

    public void showBatteryData(){
        // The hex value counts thousandths. For example, "30D4" is 12500, which gives 12.5.
        double voltage = Long.parseLong(AppConfig.voltage, 16)/1000.0;
        Log.e("hedb", "showUIData: " + voltage);
        double capacity = Long.parseLong(AppConfig.capacity, 16)/1000.0;
        Log.e("hedb", "showUIData: " + capacity);
        // String.format uses the default locale, which may write a comma as the decimal mark. The
        // replace call turns "12,50" into "12.50".
        String voltageText = String.format("%.2f", voltage);
        binding.voltage.setText(voltageText.replace(",",".")+"V"); //Voltage
        String capacityText = String.format("%.1f", capacity);
        binding.capacity.setText(capacityText.replace(",",".")+"AH");

        // The health label depends only on the cycle count. 2000 (hex "7D0") or fewer shows
        // Perfect, and 2001 or more shows good.
        int cycleCount = Integer.parseInt(AppConfig.cycleCount, 16);
        if(cycleCount <= 2000){
            binding.healthText.setText(R.string.Perfect);
        }else{
            binding.healthText.setText(R.string.good);
        }

        // Any code other than the three listed is shown as Alarm.
        switch (AppConfig.state){
            case "F000":
                binding.statusText.setText(R.string.Standby);
                break;
            case "F001":
                binding.statusText.setText(R.string.Charging);
                break;
            case "F002":
                binding.statusText.setText(R.string.Discharging);
                break;
            default:
                binding.statusText.setText(R.string.Alarm);
                break;
        }

        // Charge is a hex percentage, so "32" is 50. The "01" and "64" branches set 1 and 100, the
        // same values the general parse would give.
        if(AppConfig.stateOfCharge.equals("01")){
            binding.waveProgress.setValue(1);
        }else if(AppConfig.stateOfCharge.equals("64")){
            binding.waveProgress.setValue(100);
        }else {
            float percent = Long.parseLong(AppConfig.stateOfCharge, 16);
            binding.waveProgress.setValue(percent);
        }
    }
}
