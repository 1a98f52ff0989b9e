/*
 * Typed holder for the activity_home_main layout. inflate builds the layout and passes its root to
 * bind. bind looks up the device list, the progress bar and the text views by id, and throws as
 * soon as one is absent. Callers then read the public final fields and getRoot instead of calling
 * findViewById again.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class HomeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDevice;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final TextView settingLan;

  private HomeMainBinding(@NonNull LinearLayout rootView, @NonNull ListView listDevice,
      @NonNull ProgressBar progressLoading, @NonNull TextView refreshBle, @NonNull TextView scanTv,
      @NonNull TextView settingLan) {
    this.rootView = rootView;
    this.listDevice = listDevice;
    this.progressLoading = progressLoading;
    this.scanTv = scanTv;
    this.settingLan = settingLan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the returned view is the layout root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of the labeled block leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.list_device;
      ListView listDevice = rootView.findViewById(id);
      if (listDevice == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.refreshBle;
      TextView refreshBle = rootView.findViewById(id);
      if (refreshBle == null) {
        break missingId;
      }

      id = R.id.scanTv;
      TextView scanTv = rootView.findViewById(id);
      if (scanTv == null) {
        break missingId;
      }

      id = R.id.settingLan;
      TextView settingLan = rootView.findViewById(id);
      if (settingLan == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new HomeMainBinding((LinearLayout) rootView, listDevice, progressLoading, refreshBle,
          scanTv, settingLan);
    }
    // getResourceName returns a full name of the form package:type/entry, so the message pinpoints
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
