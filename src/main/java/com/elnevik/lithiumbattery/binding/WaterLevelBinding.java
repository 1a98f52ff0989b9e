/*
 * Holds typed references into a layout whose root is a LinearLayout and which holds capacity,
 * health, states and voltage text views plus a WaveProgress view. bind finds ten required children
 * by id, casts the root, and passes them all to the private constructor. The constructor keeps
 * only the root and five views: the four Tv-suffixed text views and the WaveProgress. A missing
 * child ends bind with an exception naming its id.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.wight.WaveProgress;

public final class WaterLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id capacityTv, not capacity1. Likewise, voltage below holds voltageTv, not
   * voltage1.
   */
  @NonNull
  public final TextView capacity;

  @NonNull
  public final TextView healthText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView voltage;

  @NonNull
  public final WaveProgress waveProgress;

  /**
   * The capacity, health, states, tv1 and voltage arguments and the second root must exist for
   * bind to succeed, but they are not stored.
   */
  private WaterLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView capacity,
      @NonNull TextView capacityTv, @NonNull TextView health, @NonNull TextView healthTv,
      @NonNull LinearLayout root, @NonNull TextView states, @NonNull TextView statesTv,
      @NonNull TextView tv1, @NonNull TextView voltage, @NonNull TextView voltageTv,
      @NonNull WaveProgress waterLevel) {
    this.rootView = rootView;
    this.capacity = capacityTv;
    this.healthText = healthTv;
    this.statusText = statesTv;
    this.voltage = voltageTv;
    this.waveProgress = waterLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterLevelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.capacity1;
      TextView capacity = rootView.findViewById(id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacityTv;
      TextView capacityTv = rootView.findViewById(id);
      if (capacityTv == null) {
        break missingId;
      }

      id = R.id.health;
      TextView health = rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.healthTv;
      TextView healthTv = rootView.findViewById(id);
      if (healthTv == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing capacity1, capacityTv, health or healthTv
      // is reported before a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.states;
      TextView states = rootView.findViewById(id);
      if (states == null) {
        break missingId;
      }

      id = R.id.statesTv;
      TextView statesTv = rootView.findViewById(id);
      if (statesTv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.voltage1;
      TextView voltage = rootView.findViewById(id);
      if (voltage == null) {
        break missingId;
      }

      id = R.id.voltageTv;
      TextView voltageTv = rootView.findViewById(id);
      if (voltageTv == null) {
        break missingId;
      }

      id = R.id.waterView;
      WaveProgress waterLevel = rootView.findViewById(id);
      if (waterLevel == null) {
        break missingId;
      }

      // The same linearLayout is passed as both rootView and root.
      return new WaterLevelBinding(linearLayout, capacity, capacityTv, health, healthTv,
          linearLayout, states, statesTv, tv1, voltage, voltageTv, waterLevel);
    }
    // Reached only through a break, with id at the first missing view in the order capacity1,
    // capacityTv, health, healthTv, states, statesTv, tv1, voltage1, voltageTv, waterView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
