/*
 * Lets the user type new values for a connected device's protection settings and sends each one
 * when its field's IME send action fires. initView takes the device from the intent extra
 * "key_data", checks it with a_2.l().v and registers every input field with onEditorAction.
 * onEditorAction trims the text into inputValue, checks the device again, picks a two-character
 * hex command from the field's view id and calls sendEditCommand. sendEditCommand reads inputValue
 * rather than taking a parameter, so the field must be set before that call; it builds a framed
 * hex string and passes it to a_2.l().F.
 */
package com.elnevik.lithiumbattery.buiness;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import c.a.a.a_2;
import c.a.a.d.b_2;
import c.a.a.g.c_2;
import c.d.c.k;

import com.blankj.utilcode.util.StringUtils;
import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.base.BindingActivity;
import com.elnevik.lithiumbattery.binding.ParameterBinding;

/**
 * 描述：编辑器件参数
 */
public class EditParmertActivity extends BindingActivity<ParameterBinding> implements TextView.OnEditorActionListener {

    /**
     * Set only in initView from the intent; every later check and every write passes this same
     * object to a_2.l().
     */
    private b_2 device;  // 连接设备
    /**
     * onEditorAction writes the trimmed text here before its empty check, and sendEditCommand
     * reads it, so each send uses the text of the field that was just submitted.
     */
    private String inputValue; // 输入值

    @Override
    public ParameterBinding createBinding() {
        return ParameterBinding.inflate(getLayoutInflater()); //实现视图绑定
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // A missing "key_data" extra leaves device null, and the check below is then skipped, so
        // the screen stays open.
        device = getIntent().getParcelableExtra("key_data");

        if (device != null && !a_2.l().v(device)) {
            k.m(R.string.connect_fail);
            // finish() only schedules the Activity to close; initView keeps running, so the
            // listeners below are still attached.
            finish();
        }

        //获取输入框
        binding.overCurrentCharging.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging1.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging2.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging3.setOnEditorActionListener(this); // 输入完成的监听
        binding.highTemperatureCharging.setOnEditorActionListener(this); // 输入完成的监听
        binding.lowTemperatureCharging.setOnEditorActionListener(this); // 输入完成的监听
        binding.highTemperatureDischarging.setOnEditorActionListener(this); // 输入完成的监听
        binding.lowTemperatureDischarging.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCharging.setOnEditorActionListener(this); // 输入完成的监听
        binding.overDischarging.setOnEditorActionListener(this); // 输入完成的监听
        binding.highTemperatureMOS.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentChargingDelaytime.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging1DelayTime.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging2DelayTime.setOnEditorActionListener(this); // 输入完成的监听
        binding.overCurrentDischarging3DelayTime.setOnEditorActionListener(this); // 输入完成的监听
        binding.highTemperatureChargingRelease.setOnEditorActionListener(this); // 输入完成的监听
        binding.lowTemperatureChargingRelease.setOnEditorActionListener(this); // 输入完成的监听
        binding.overChargingRelease.setOnEditorActionListener(this); // 输入完成的监听
        binding.overDischargingRelease.setOnEditorActionListener(this); // 输入完成的监听
        binding.lowTemperatureDischargingRelease.setOnEditorActionListener(this); // 输入完成的监听
        binding.highTemperatureMOSRelease.setOnEditorActionListener(this); // 输入完成的监听
        // Twenty-two fields are registered here, and the switch in onEditorAction has one case per
        // field; a field added here without a case would be consumed with nothing sent.
        binding.highTemperatureDischargingRelease.setOnEditorActionListener(this); // 输入完成的监听

        //返回按钮
        binding.tvBack.setOnClickListener(view -> finish()); // 返回上一个 Activity

    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the send action is handled; every other action id returns false so the default
        // handling runs, while true tells the TextView the action was consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The keyboard is hidden before the empty check, so even a blank submission closes it.
            hideKeyboard(); // 隐藏键盘

            inputValue = view.getText().toString().trim(); // getText 获取输入的内容
            // When the input is empty, nothing is sent and the field keeps its text.
            if (StringUtils.isEmpty(inputValue)) return false;

            // Checked on every submission, not just in initView; a failed check closes the screen
            // without sending the text.
            if (!a_2.l().v(device)) {
                k.m(R.string.connect_fail);
                finish();
                return false;
            }

            // Maps each field's view id to a hex command code from 47 to 5C, not in layout order:
            // the high-temperature charging field is 4F, its release 50, low-temperature charging
            // 51. Each case clears its own field right after sendEditCommand returns, even when
            // that method returned early without writing.
            switch (view.getId()) {
                case R.id.OverCurrentCharging:  //充电过流保护
                    sendEditCommand("47");
                    binding.overCurrentCharging.setText("");
                    break;
                case R.id.OverCurrentChargingDelaytime:  //充电过流保护延时
                    sendEditCommand("48");
                    binding.overCurrentChargingDelaytime.setText("");
                    break;
                case R.id.OverCurrentDischarging1:  //放电过流保护1
                    sendEditCommand("49");
                    binding.overCurrentDischarging1.setText("");
                    break;
                case R.id.OverCurrentDischarging1DelayTime:  //放电过流保护1延时
                    sendEditCommand("4A");
                    binding.overCurrentDischarging1DelayTime.setText("");
                    break;
                case R.id.OverCurrentDischarging2: //放电过流保护2
                    sendEditCommand("4B");
                    binding.overCurrentDischarging2.setText("");
                    break;
                case R.id.OverCurrentDischarging2DelayTime://放电过流保护2延时
                    sendEditCommand("4C");
                    binding.overCurrentDischarging2DelayTime.setText("");
                    break;
                case R.id.OverCurrentDischarging3:  //放电过流保护3
                    sendEditCommand("4D");
                    binding.overCurrentDischarging3.setText("");
                    break;
                case R.id.OverCurrentDischarging3DelayTime:  //放电过流保护3延时
                    sendEditCommand("4E");
                    binding.overCurrentDischarging3DelayTime.setText("");
                    break;
                case R.id.HighTemperatureCharging:  //高温充电
                    sendEditCommand("4F");
                    binding.highTemperatureCharging.setText("");
                    break;
                case R.id.LowTemperatureCharging:  //低温充电
                    sendEditCommand("51");
                    binding.lowTemperatureCharging.setText("");
                    break;
                case R.id.HighTemperatureChargingRelease:  //高温充电恢复
                    sendEditCommand("50");
                    binding.highTemperatureChargingRelease.setText("");
                    break;
                case R.id.LowTemperatureChargingRelease:  //低温充电恢复
                    sendEditCommand("52");
                    binding.lowTemperatureChargingRelease.setText("");
                    break;
                case R.id.HighTemperatureDischarging:  //高温放电
                    sendEditCommand("53");
                    binding.highTemperatureDischarging.setText("");
                    break;
                case R.id.LowTemperatureDischarging:  //低温放电
                    sendEditCommand("55");
                    binding.lowTemperatureDischarging.setText("");
                    break;
                case R.id.HighTemperatureDischargingRelease:  //高温放电恢复
                    sendEditCommand("54");
                    binding.highTemperatureDischargingRelease.setText("");
                    break;
                case R.id.LowTemperatureDischargingRelease:  //低温放电恢复
                    sendEditCommand("56");
                    binding.lowTemperatureDischargingRelease.setText("");
                    break;
                case R.id.HighTemperatureMOS:  //MOS高温保护
                    sendEditCommand("5B");
                    binding.highTemperatureMOS.setText("");
                    break;
                case R.id.HighTemperatureMOSRelease: //MOS高温保护恢复
                    sendEditCommand("5C");
                    binding.highTemperatureMOSRelease.setText("");
                    break;
                case R.id.OverCharging:  //过充保护
                    sendEditCommand("57");
                    binding.overCharging.setText("");
                    break;
                case R.id.OverChargingRelease:  //过充恢复
                    sendEditCommand("58");
                    binding.overChargingRelease.setText("");
                    break;
                case R.id.OverDischarging:  //过放保护
                    sendEditCommand("59");
                    binding.overDischarging.setText("");
                    break;
                case R.id.OverDischargingRelease:  //过放恢复
                    sendEditCommand("5A");
                    binding.overDischargingRelease.setText("");
                    break;
                // An unknown id sends nothing but still reaches return true, so the action is
                // consumed.
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * 发送编辑命令
     *
     * @param command 参数命令码
     */
    private void sendEditCommand(String command) {
        // The frame is "3A", the command, c_2.b of the input, c_2.h of that encoded input followed
        // by the command, then "7E"; for command "47" and encoded input E, c_2.h receives E + "47"
        // while the frame carries "47" + E.
        String inputValueToHex = c_2.b(inputValue);
        String sumData = c_2.h(inputValueToHex + command);
        String sendStr = "3A" + command + inputValueToHex + sumData + "7E";

        // Checked again here; when it fails nothing is written, nothing is shown to the user, and
        // the caller still clears the field.
        if (!a_2.l().v(device)) return;
        // The full frame is logged at error level under tag "dev" before every write.
        Log.e("dev", "sendEditDevicePar: " + sendStr);

        // The frame string goes through c_2.g before being passed along with the two fixed UUID
        // strings and the flag false.
        a_2.l().F(device,
                "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF6-0000-1000-8000-00805F9B34FB",
                c_2.g(sendStr), false,
                new c.a.a.c.k() {
                    // The e callback is empty, so a failed write gives the user no feedback and
                    // the field has already been cleared.
                    @Override
                    public void e(c.a.a.e.a_2 exception) {

                    }

                    @Override
                    public void f(int current, int total, byte[] justWrite) {
                        // k.n runs on each call to f regardless of current and total, so it is
                        // shown once for every call F makes to f.
                        k.n(getString(R.string.修改成功));
                    }
                });
    }
}
