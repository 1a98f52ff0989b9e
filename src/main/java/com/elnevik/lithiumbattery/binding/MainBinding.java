/*
 * Typed holder for the activity_main layout. bind resolves eleven child views by id: four
 * RelativeLayouts, four numbered TextViews, the tvBack and editBle TextViews, and a ViewPager. It
 * then builds a holder whose final fields callers read directly. inflate creates the layout first
 * and delegates to bind, so both entry points share the same presence checks.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.elnevik.lithiumbattery.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editBle;

  @NonNull
  public final RelativeLayout relFour;

  @NonNull
  public final RelativeLayout relOne;

  @NonNull
  public final RelativeLayout relThree;

  @NonNull
  public final RelativeLayout relTwo;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  /**
   * The field is named viewPagerMain, while the layout id is viewpager_main and the constructor
   * parameter is viewpagerMain; outside code must use the field name.
   */
  @NonNull
  public final ViewPager viewPagerMain;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull TextView editBle,
      @NonNull RelativeLayout relFour, @NonNull RelativeLayout relOne,
      @NonNull RelativeLayout relThree, @NonNull RelativeLayout relTwo, @NonNull TextView tvBack,
      @NonNull TextView tvFour, @NonNull TextView tvOne, @NonNull TextView tvThree,
      @NonNull TextView tvTwo, @NonNull ViewPager viewpagerMain) {
    this.rootView = rootView;
    this.editBle = editBle;
    this.relFour = relFour;
    this.relOne = relOne;
    this.relThree = relThree;
    this.relTwo = relTwo;
    this.tvBack = tvBack;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.viewPagerMain = viewpagerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind and cast there, i.e. the inflated layout root.
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. Attachment, if asked
    // for, is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.editBle;
      TextView editBle = rootView.findViewById(id);
      if (editBle == null) {
        break missingId;
      }

      id = R.id.relFour;
      RelativeLayout relFour = rootView.findViewById(id);
      if (relFour == null) {
        break missingId;
      }

      id = R.id.relOne;
      RelativeLayout relOne = rootView.findViewById(id);
      if (relOne == null) {
        break missingId;
      }

      id = R.id.relThree;
      RelativeLayout relThree = rootView.findViewById(id);
      if (relThree == null) {
        break missingId;
      }

      id = R.id.relTwo;
      RelativeLayout relTwo = rootView.findViewById(id);
      if (relTwo == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvFour;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.viewpager_main;
      ViewPager viewpagerMain = rootView.findViewById(id);
      if (viewpagerMain == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so their order must match the constructor
      // exactly; swapping two TextViews would compile and bind the wrong views.
      return new MainBinding((LinearLayout) rootView, editBle, relFour, relOne, relThree, relTwo,
          tvBack, tvFour, tvOne, tvThree, tvTwo, viewpagerMain);
    }
    // Reached only through a break. For example, if tvBack is absent, id still holds R.id.tvBack
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
