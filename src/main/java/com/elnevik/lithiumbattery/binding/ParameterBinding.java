package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevik.lithiumbattery.R;

/**
 * Holds the views of activity_parmater: twenty-two EditText fields and a back TextView.
 */
public final class ParameterBinding implements b.n.a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText HighTemperatureCharging;

  @NonNull
  public final EditText HighTemperatureChargingRelease;

  @NonNull
  public final EditText HighTemperatureDischarging;

  @NonNull
  public final EditText HighTemperatureDischargingRelease;

  @NonNull
  public final EditText HighTemperatureMOS;

  @NonNull
  public final EditText HighTemperatureMOSRelease;

  @NonNull
  public final EditText LowTemperatureCharging;

  @NonNull
  public final EditText LowTemperatureChargingRelease;

  @NonNull
  public final EditText LowTemperatureDischarging;

  @NonNull
  public final EditText LowTemperatureDischargingRelease;

  @NonNull
  public final EditText OverCharging;

  @NonNull
  public final EditText OverChargingRelease;

  @NonNull
  public final EditText OverCurrentCharging;

  @NonNull
  public final EditText OverCurrentChargingDelaytime;

  @NonNull
  public final EditText OverCurrentDischarging1;

  @NonNull
  public final EditText OverCurrentDischarging1DelayTime;

  @NonNull
  public final EditText OverCurrentDischarging2;

  @NonNull
  public final EditText OverCurrentDischarging2DelayTime;

  @NonNull
  public final EditText OverCurrentDischarging3;

  @NonNull
  public final EditText OverCurrentDischarging3DelayTime;

  @NonNull
  public final EditText OverDischarging;

  @NonNull
  public final EditText OverDischargingRelease;

  @NonNull
  public final TextView tvBack;

  /**
   * Most parameters are EditText. Reordering them here, or at the call in bind, still compiles but
   * binds the wrong field to the wrong view, so keep both lists in the same order.
   */
  private ParameterBinding(@NonNull LinearLayout rootView, @NonNull EditText HighTemperatureCharging,
      @NonNull EditText HighTemperatureChargingRelease,
      @NonNull EditText HighTemperatureDischarging,
      @NonNull EditText HighTemperatureDischargingRelease, @NonNull EditText HighTemperatureMOS,
      @NonNull EditText HighTemperatureMOSRelease, @NonNull EditText LowTemperatureCharging,
      @NonNull EditText LowTemperatureChargingRelease,
      @NonNull EditText LowTemperatureDischarging,
      @NonNull EditText LowTemperatureDischargingRelease, @NonNull EditText OverCharging,
      @NonNull EditText OverChargingRelease, @NonNull EditText OverCurrentCharging,
      @NonNull EditText OverCurrentChargingDelaytime,
      @NonNull EditText OverCurrentDischarging1,
      @NonNull EditText OverCurrentDischarging1DelayTime,
      @NonNull EditText OverCurrentDischarging2,
      @NonNull EditText OverCurrentDischarging2DelayTime,
      @NonNull EditText OverCurrentDischarging3,
      @NonNull EditText OverCurrentDischarging3DelayTime, @NonNull EditText OverDischarging,
      @NonNull EditText OverDischargingRelease, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.HighTemperatureCharging = HighTemperatureCharging;
    this.HighTemperatureChargingRelease = HighTemperatureChargingRelease;
    this.HighTemperatureDischarging = HighTemperatureDischarging;
    this.HighTemperatureDischargingRelease = HighTemperatureDischargingRelease;
    this.HighTemperatureMOS = HighTemperatureMOS;
    this.HighTemperatureMOSRelease = HighTemperatureMOSRelease;
    this.LowTemperatureCharging = LowTemperatureCharging;
    this.LowTemperatureChargingRelease = LowTemperatureChargingRelease;
    this.LowTemperatureDischarging = LowTemperatureDischarging;
    this.LowTemperatureDischargingRelease = LowTemperatureDischargingRelease;
    this.OverCharging = OverCharging;
    this.OverChargingRelease = OverChargingRelease;
    this.OverCurrentCharging = OverCurrentCharging;
    this.OverCurrentChargingDelaytime = OverCurrentChargingDelaytime;
    this.OverCurrentDischarging1 = OverCurrentDischarging1;
    this.OverCurrentDischarging1DelayTime = OverCurrentDischarging1DelayTime;
    this.OverCurrentDischarging2 = OverCurrentDischarging2;
    this.OverCurrentDischarging2DelayTime = OverCurrentDischarging2DelayTime;
    this.OverCurrentDischarging3 = OverCurrentDischarging3;
    this.OverCurrentDischarging3DelayTime = OverCurrentDischarging3DelayTime;
    this.OverDischarging = OverDischarging;
    this.OverDischargingRelease = OverDischargingRelease;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout a() {
    return rootView;
  }

  @NonNull
  public static ParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, with the root added to the parent afterwards only on request.
    // bind therefore always gets the layout root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_parmater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParameterBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-three views are required. Each lookup records its id before checking, so the
    // NullPointerException names the first id not found in the layout.
    missingId: {
      id = R.id.HighTemperatureCharging;
      EditText HighTemperatureCharging = rootView.findViewById(id);
      if (HighTemperatureCharging == null) {
        break missingId;
      }

      id = R.id.HighTemperatureChargingRelease;
      EditText HighTemperatureChargingRelease = rootView.findViewById(id);
      if (HighTemperatureChargingRelease == null) {
        break missingId;
      }

      id = R.id.HighTemperatureDischarging;
      EditText HighTemperatureDischarging = rootView.findViewById(id);
      if (HighTemperatureDischarging == null) {
        break missingId;
      }

      id = R.id.HighTemperatureDischargingRelease;
      EditText HighTemperatureDischargingRelease = rootView.findViewById(id);
      if (HighTemperatureDischargingRelease == null) {
        break missingId;
      }

      id = R.id.HighTemperatureMOS;
      EditText HighTemperatureMOS = rootView.findViewById(id);
      if (HighTemperatureMOS == null) {
        break missingId;
      }

      id = R.id.HighTemperatureMOSRelease;
      EditText HighTemperatureMOSRelease = rootView.findViewById(id);
      if (HighTemperatureMOSRelease == null) {
        break missingId;
      }

      id = R.id.LowTemperatureCharging;
      EditText LowTemperatureCharging = rootView.findViewById(id);
      if (LowTemperatureCharging == null) {
        break missingId;
      }

      id = R.id.LowTemperatureChargingRelease;
      EditText LowTemperatureChargingRelease = rootView.findViewById(id);
      if (LowTemperatureChargingRelease == null) {
        break missingId;
      }

      id = R.id.LowTemperatureDischarging;
      EditText LowTemperatureDischarging = rootView.findViewById(id);
      if (LowTemperatureDischarging == null) {
        break missingId;
      }

      id = R.id.LowTemperatureDischargingRelease;
      EditText LowTemperatureDischargingRelease = rootView.findViewById(id);
      if (LowTemperatureDischargingRelease == null) {
        break missingId;
      }

      id = R.id.OverCharging;
      EditText OverCharging = rootView.findViewById(id);
      if (OverCharging == null) {
        break missingId;
      }

      id = R.id.OverChargingRelease;
      EditText OverChargingRelease = rootView.findViewById(id);
      if (OverChargingRelease == null) {
        break missingId;
      }

      id = R.id.OverCurrentCharging;
      EditText OverCurrentCharging = rootView.findViewById(id);
      if (OverCurrentCharging == null) {
        break missingId;
      }

      id = R.id.OverCurrentChargingDelaytime;
      EditText OverCurrentChargingDelaytime = rootView.findViewById(id);
      if (OverCurrentChargingDelaytime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging1;
      EditText OverCurrentDischarging1 = rootView.findViewById(id);
      if (OverCurrentDischarging1 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging1DelayTime;
      EditText OverCurrentDischarging1DelayTime = rootView.findViewById(id);
      if (OverCurrentDischarging1DelayTime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging2;
      EditText OverCurrentDischarging2 = rootView.findViewById(id);
      if (OverCurrentDischarging2 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging2DelayTime;
      EditText OverCurrentDischarging2DelayTime = rootView.findViewById(id);
      if (OverCurrentDischarging2DelayTime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging3;
      EditText OverCurrentDischarging3 = rootView.findViewById(id);
      if (OverCurrentDischarging3 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging3DelayTime;
      EditText OverCurrentDischarging3DelayTime = rootView.findViewById(id);
      if (OverCurrentDischarging3DelayTime == null) {
        break missingId;
      }

      id = R.id.OverDischarging;
      EditText OverDischarging = rootView.findViewById(id);
      if (OverDischarging == null) {
        break missingId;
      }

      id = R.id.OverDischargingRelease;
      EditText OverDischargingRelease = rootView.findViewById(id);
      if (OverDischargingRelease == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The argument order follows the constructor exactly. The root must be a LinearLayout or the
      // cast throws.
      return new ParameterBinding((LinearLayout) rootView, HighTemperatureCharging,
          HighTemperatureChargingRelease, HighTemperatureDischarging,
          HighTemperatureDischargingRelease, HighTemperatureMOS, HighTemperatureMOSRelease,
          LowTemperatureCharging, LowTemperatureChargingRelease, LowTemperatureDischarging,
          LowTemperatureDischargingRelease, OverCharging, OverChargingRelease,
          OverCurrentCharging, OverCurrentChargingDelaytime, OverCurrentDischarging1,
          OverCurrentDischarging1DelayTime, OverCurrentDischarging2,
          OverCurrentDischarging2DelayTime, OverCurrentDischarging3,
          OverCurrentDischarging3DelayTime, OverDischarging, OverDischargingRelease, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
