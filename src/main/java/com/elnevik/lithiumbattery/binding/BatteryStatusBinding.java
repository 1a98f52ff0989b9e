/*
 * Holds typed references to the child views of a battery status layout whose root is a
 * LinearLayout. bind is the only way to build an instance. It finds five required children by id,
 * casts the root, and passes them to the private constructor, which keeps the root and those five
 * views in final fields. A missing child makes bind throw instead of returning a partly filled
 * object.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.wight.ClockView;
import com.elnevik.lithiumbattery.wight.ClockViewCurrent;
import com.elnevik.lithiumbattery.wight.ThermometerView;

public final class BatteryStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cyclesIcon;

  @NonNull
  public final ClockViewCurrent currentClock;

  @NonNull
  public final ThermometerView thermometer;

  @NonNull
  public final TextView cyclesCount;

  @NonNull
  public final ClockView voltage;

  /**
   * Parameter names follow the layout ids. IvCyclesCount becomes cyclesIcon and currentA becomes
   * currentClock. The root is passed both as rootView and as linear.
   */
  private BatteryStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvCyclesCount,
      @NonNull ClockViewCurrent currentA, @NonNull LinearLayout linear,
      @NonNull ThermometerView thermometer, @NonNull TextView tvCyclesCount,
      @NonNull ClockView voltage) {
    this.rootView = rootView;
    this.cyclesIcon = IvCyclesCount;
    this.currentClock = currentA;
    this.thermometer = thermometer;
    this.cyclesCount = tvCyclesCount;
    this.voltage = voltage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryStatusBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.IvCyclesCount;
      ImageView IvCyclesCount = rootView.findViewById(id);
      if (IvCyclesCount == null) {
        break missingId;
      }

      id = R.id.currentA;
      ClockViewCurrent currentA = rootView.findViewById(id);
      if (currentA == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a missing IvCyclesCount or currentA is reported
      // before a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.thermometer;
      ThermometerView thermometer = rootView.findViewById(id);
      if (thermometer == null) {
        break missingId;
      }

      id = R.id.tvCyclesCount;
      TextView tvCyclesCount = rootView.findViewById(id);
      if (tvCyclesCount == null) {
        break missingId;
      }

      id = R.id.voltage;
      ClockView voltage = rootView.findViewById(id);
      if (voltage == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, as rootView and as linear; the constructor keeps
      // only rootView.
      return new BatteryStatusBinding(linear, IvCyclesCount, currentA, linear,
          thermometer, tvCyclesCount, voltage);
    }
    // Reached only through a break, so id still holds the failing lookup's id, and its resource
    // name, of the form package:id/entry, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
