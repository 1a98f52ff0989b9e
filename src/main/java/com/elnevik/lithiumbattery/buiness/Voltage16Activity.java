/*
 * Shows the voltage of sixteen battery cells and fills the gauge of each cell with a nonzero
 * reading with the state-of-charge value. Both come from hex strings held in AppConfig.
 * showVoltages runs once, from onCreate through initView, so the screen reflects AppConfig at the
 * moment it opens and nothing here refreshes it.
 */
package com.elnevik.lithiumbattery.buiness;

import android.os.Bundle;

import com.elnevik.lithiumbattery.base.BindingActivity;
import com.elnevik.lithiumbattery.binding.Voltage16Binding;
import com.elnevik.lithiumbattery.config.AppConfig;

/**
 * 描述：电池电压显示界面
 */
public class Voltage16Activity extends BindingActivity<Voltage16Binding> {

    @Override
    public Voltage16Binding createBinding() {
        return Voltage16Binding.inflate(getLayoutInflater());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        binding.backLabel.setOnClickListener(view -> finish());
        showVoltages();
    }

    /**
     * Reads 16 cell readings from AppConfig.cellVoltages, which must hold at least 16 entries.
     */
    private void showVoltages() {

        // Each entry is parsed as hexadecimal and divided by 1000 to get volts: "0CE4" is 3300,
        // giving 3.3. A null or non-hex entry, or an index past the array end, throws here and so
        // throws out of onCreate.
        double cell1Value = Long.parseLong(AppConfig.cellVoltages[0], 16) / 1000.0D;
        double cell2Value = Long.parseLong(AppConfig.cellVoltages[1], 16) / 1000.0D;
        double cell3Value = Long.parseLong(AppConfig.cellVoltages[2], 16) / 1000.0D;
        double cell4Value = Long.parseLong(AppConfig.cellVoltages[3], 16) / 1000.0D;
        double cell5Value = Long.parseLong(AppConfig.cellVoltages[4], 16) / 1000.0D;
        double cell6Value = Long.parseLong(AppConfig.cellVoltages[5], 16) / 1000.0D;
        double cell7Value = Long.parseLong(AppConfig.cellVoltages[6], 16) / 1000.0D;
        double cell8Value = Long.parseLong(AppConfig.cellVoltages[7], 16) / 1000.0D;
        double cell9Value = Long.parseLong(AppConfig.cellVoltages[8], 16) / 1000.0D;
        double cell10Value = Long.parseLong(AppConfig.cellVoltages[9], 16) / 1000.0D;
        double cell11Value = Long.parseLong(AppConfig.cellVoltages[10], 16) / 1000.0D;
        double cell12Value = Long.parseLong(AppConfig.cellVoltages[11], 16) / 1000.0D;
        double cell13Value = Long.parseLong(AppConfig.cellVoltages[12], 16) / 1000.0D;
        double cell14Value = Long.parseLong(AppConfig.cellVoltages[13], 16) / 1000.0D;
        double cell15Value = Long.parseLong(AppConfig.cellVoltages[14], 16) / 1000.0D;
        double cell16Value = Long.parseLong(AppConfig.cellVoltages[15], 16) / 1000.0D;

        // %.2f rounds to two decimals, so 3.3 shows as "3.30V" and a reading of 3297 (3.297) also
        // as "3.30V"; String.format without a Locale uses the device default, so the decimal
        // separator follows it.
        binding.cell1Label.setText(String.format("%.2f", cell1Value)+"V");
        binding.cell2Label.setText(String.format("%.2f", cell2Value)+"V");
        binding.cell3Label.setText(String.format("%.2f", cell3Value)+"V");
        binding.cell4Label.setText(String.format("%.2f", cell4Value)+"V");
        binding.cell5Label.setText(String.format("%.2f", cell5Value)+"V");
        binding.cell6Label.setText(String.format("%.2f", cell6Value)+"V");
        binding.cell7Label.setText(String.format("%.2f", cell7Value)+"V");
        binding.cell8Label.setText(String.format("%.2f", cell8Value)+"V");
        binding.cell9Label.setText(String.format("%.2f", cell9Value)+"V");
        binding.cell10Label.setText(String.format("%.2f", cell10Value)+"V");
        binding.cell11Label.setText(String.format("%.2f", cell11Value)+"V");
        binding.cell12Label.setText(String.format("%.2f", cell12Value)+"V");
        binding.cell13Label.setText(String.format("%.2f", cell13Value)+"V");
        binding.cell14Label.setText(String.format("%.2f", cell14Value)+"V");
        binding.cell15Label.setText(String.format("%.2f", cell15Value)+"V");
        binding.cell16Label.setText(String.format("%.2f", cell16Value)+"V");

        // max is taken from AppConfig.stateOfCharge. "01" gives 1, "64" gives 100, which matches its
        // hex value anyway. Any other value is parsed as hex and throws if it is not valid hex.
        float max;
        // equals is called on AppConfig.stateOfCharge, so it must be non-null here.
        if(AppConfig.stateOfCharge.equals("01"))
            max = 1.0F;
        else if(AppConfig.stateOfCharge.equals("64"))
            max = 100.0F;
        else
            max = (float) Long.parseLong(AppConfig.stateOfCharge, 16);
        // Every cell with a reading above zero gets the same value max, e.g. stateOfCharge "32"
        // gives 50.0 for each; a cell reading 0 is skipped and its gauge keeps the value it
        // already had.
        if(cell1Value>0) binding.cell1.setPercentValue(max);
        if(cell2Value>0) binding.cell2.setPercentValue(max);
        if(cell3Value>0) binding.cell3.setPercentValue(max);
        if(cell4Value>0) binding.cell4.setPercentValue(max);
        if(cell5Value>0) binding.cell5.setPercentValue(max);
        if(cell6Value>0) binding.cell6.setPercentValue(max);
        if(cell7Value>0) binding.cell7.setPercentValue(max);
        if(cell8Value>0) binding.cell8.setPercentValue(max);
        if(cell9Value>0) binding.cell9.setPercentValue(max);
        if(cell10Value>0) binding.cell10.setPercentValue(max);
        if(cell11Value>0) binding.cell11.setPercentValue(max);
        if(cell12Value>0) binding.cell12.setPercentValue(max);
        if(cell13Value>0) binding.cell13.setPercentValue(max);
        if(cell14Value>0) binding.cell14.setPercentValue(max);
        if(cell15Value>0) binding.cell15.setPercentValue(max);
        if(cell16Value>0) binding.cell16.setPercentValue(max);

    }
}
