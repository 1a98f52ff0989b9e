/*
 * Typed holder for the activity_parmater layout, with twenty-two EditText inputs and a back
 * TextView. inflate builds the layout and passes the root to bind. bind checks each input in a
 * fixed order, then either builds the holder or throws naming the first absent id. The inputs are
 * thresholds paired with release values, plus current limits each paired with a delay field. All
 * are plain EditText, so reading and checking their text is left to callers.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class ParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * High-temperature inputs cover charging, discharging and MOS, and each is followed by its
   * Release counterpart, six fields in all.
   */
  @NonNull
  public final EditText highTemperatureCharging;

  @NonNull
  public final EditText highTemperatureChargingRelease;

  @NonNull
  public final EditText highTemperatureDischarging;

  @NonNull
  public final EditText highTemperatureDischargingRelease;

  @NonNull
  public final EditText highTemperatureMOS;

  @NonNull
  public final EditText highTemperatureMOSRelease;

  /**
   * Low-temperature inputs cover only charging and discharging, each with a Release counterpart;
   * there is no MOS pair in this group.
   */
  @NonNull
  public final EditText lowTemperatureCharging;

  @NonNull
  public final EditText lowTemperatureChargingRelease;

  @NonNull
  public final EditText lowTemperatureDischarging;

  @NonNull
  public final EditText lowTemperatureDischargingRelease;

  /**
   * Over-charging here and over-discharging below each pair a threshold with a Release field.
   */
  @NonNull
  public final EditText overCharging;

  @NonNull
  public final EditText overChargingRelease;

  /**
   * The charging over-current limit is paired with overCurrentChargingDelaytime, spelled with a
   * lower-case t, unlike the discharging delay fields.
   */
  @NonNull
  public final EditText overCurrentCharging;

  @NonNull
  public final EditText overCurrentChargingDelaytime;

  /**
   * Discharging over-current has three stages numbered 1 to 3, and each stage has its own
   * DelayTime field.
   */
  @NonNull
  public final EditText overCurrentDischarging1;

  @NonNull
  public final EditText overCurrentDischarging1DelayTime;

  @NonNull
  public final EditText overCurrentDischarging2;

  @NonNull
  public final EditText overCurrentDischarging2DelayTime;

  @NonNull
  public final EditText overCurrentDischarging3;

  @NonNull
  public final EditText overCurrentDischarging3DelayTime;

  @NonNull
  public final EditText overDischarging;

  @NonNull
  public final EditText overDischargingRelease;

  /**
   * tvBack is the only view here that is not an EditText.
   */
  @NonNull
  public final TextView tvBack;

  /**
   * Parameter names start with a capital letter to match the layout ids, while the fields start
   * lower-case, and each is copied across. Private, so only bind, which has already checked every
   * view, creates instances.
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
    this.highTemperatureCharging = HighTemperatureCharging;
    this.highTemperatureChargingRelease = HighTemperatureChargingRelease;
    this.highTemperatureDischarging = HighTemperatureDischarging;
    this.highTemperatureDischargingRelease = HighTemperatureDischargingRelease;
    this.highTemperatureMOS = HighTemperatureMOS;
    this.highTemperatureMOSRelease = HighTemperatureMOSRelease;
    this.lowTemperatureCharging = LowTemperatureCharging;
    this.lowTemperatureChargingRelease = LowTemperatureChargingRelease;
    this.lowTemperatureDischarging = LowTemperatureDischarging;
    this.lowTemperatureDischargingRelease = LowTemperatureDischargingRelease;
    this.overCharging = OverCharging;
    this.overChargingRelease = OverChargingRelease;
    this.overCurrentCharging = OverCurrentCharging;
    this.overCurrentChargingDelaytime = OverCurrentChargingDelaytime;
    this.overCurrentDischarging1 = OverCurrentDischarging1;
    this.overCurrentDischarging1DelayTime = OverCurrentDischarging1DelayTime;
    this.overCurrentDischarging2 = OverCurrentDischarging2;
    this.overCurrentDischarging2DelayTime = OverCurrentDischarging2DelayTime;
    this.overCurrentDischarging3 = OverCurrentDischarging3;
    this.overCurrentDischarging3DelayTime = OverCurrentDischarging3DelayTime;
    this.overDischarging = OverDischarging;
    this.overDischargingRelease = OverDischargingRelease;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received and cast; no new view is created here.
    return rootView;
  }

  @NonNull
  public static ParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root comes back detached, and the caller attaches it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given. Attachment happens afterwards via
    // addView, so the returned root stays the layout root; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_parmater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParameterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so leaving this labeled block by break leaves
    // id naming the view that failed.
    missingId: {
      // Each id constant must exist in R under the layout's exact capitalised spelling, or this
      // line does not compile.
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

      // Lookups follow field order. If both LowTemperatureCharging and OverCharging are missing,
      // the exception names LowTemperatureCharging, because it is checked first.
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

      // The id keeps the lower-case t in Delaytime, unlike the three discharging delay ids below.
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

      // Checked last, so a missing tvBack is reported only when all twenty-two inputs were found.
      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // All twenty-two inputs share the EditText type, so a misordered argument still compiles;
      // the order must match the constructor's parameter list exactly.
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
    // Example: if OverCurrentDischarging2 is missing, the break leaves id at
    // R.id.OverCurrentDischarging2, and the message ends with the full resource name ending in
    // id/OverCurrentDischarging2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
