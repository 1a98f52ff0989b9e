/*
 * Gives typed access to the 16-cell voltage screen from layout activity_voltage16, whose root must
 * be a ConstraintLayout. The inflate overloads build the view tree and hand its root to bind;
 * callers that already have a tree can call bind directly. bind looks up 69 child views by id and
 * throws on the first one absent. Only the root, the 16 Battery views, their 16 label TextViews
 * and the back label are kept in fields. The other views are looked up only so that their absence
 * or wrong type is caught. Every field is final, and bind checks each stored view for null, so no
 * field is null once an instance exists.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.wight.Battery;

public final class Voltage16Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Battery views for cells 1 to 16, bound from ids iv1 to iv16, with cellN always taken from ivN.
   * The fields follow string order of their names, so cell10 to cell16 sit between cell1 and
   * cell2.
   */
  @NonNull
  public final Battery cell1;

  @NonNull
  public final Battery cell10;

  @NonNull
  public final Battery cell11;

  @NonNull
  public final Battery cell12;

  @NonNull
  public final Battery cell13;

  @NonNull
  public final Battery cell14;

  @NonNull
  public final Battery cell15;

  @NonNull
  public final Battery cell16;

  @NonNull
  public final Battery cell2;

  @NonNull
  public final Battery cell3;

  @NonNull
  public final Battery cell4;

  @NonNull
  public final Battery cell5;

  @NonNull
  public final Battery cell6;

  @NonNull
  public final Battery cell7;

  @NonNull
  public final Battery cell8;

  @NonNull
  public final Battery cell9;

  /**
   * TextView bound from id tvBack.
   */
  @NonNull
  public final TextView backLabel;

  /**
   * Labels bound from tvCell1 to tvCell16, using the same index as the Battery fields, so
   * cellNLabel and cellN share the number N.
   */
  @NonNull
  public final TextView cell1Label;

  @NonNull
  public final TextView cell10Label;

  @NonNull
  public final TextView cell11Label;

  @NonNull
  public final TextView cell12Label;

  @NonNull
  public final TextView cell13Label;

  @NonNull
  public final TextView cell14Label;

  @NonNull
  public final TextView cell15Label;

  @NonNull
  public final TextView cell16Label;

  @NonNull
  public final TextView cell2Label;

  @NonNull
  public final TextView cell3Label;

  @NonNull
  public final TextView cell4Label;

  @NonNull
  public final TextView cell5Label;

  @NonNull
  public final TextView cell6Label;

  @NonNull
  public final TextView cell7Label;

  @NonNull
  public final TextView cell8Label;

  @NonNull
  public final TextView cell9Label;

  /**
   * Receives every view bind found, in bind's lookup order, but keeps only 33 of them besides the
   * root. The c, rel, nested, topRl, tv1 and editBleName arguments are accepted and dropped.
   * Arguments are matched by position and many share a type. Reordering either this list or the
   * call in bind therefore swaps views without any compile error.
   */
  private Voltage16Binding(@NonNull ConstraintLayout rootView, @NonNull TextView cellNumber1,
      @NonNull TextView cellNumber10, @NonNull TextView cellNumber11,
      @NonNull TextView cellNumber12, @NonNull TextView cellNumber13,
      @NonNull TextView cellNumber14, @NonNull TextView cellNumber15,
      @NonNull TextView cellNumber16, @NonNull TextView cellNumber2, @NonNull TextView cellNumber3,
      @NonNull TextView cellNumber4, @NonNull TextView cellNumber5, @NonNull TextView cellNumber6,
      @NonNull TextView cellNumber7, @NonNull TextView cellNumber8, @NonNull TextView cellNumber9,
      @NonNull TextView editBleName, @NonNull Battery cell1,
      @NonNull Battery cell10, @NonNull Battery cell11, @NonNull Battery cell12,
      @NonNull Battery cell13, @NonNull Battery cell14, @NonNull Battery cell15,
      @NonNull Battery cell16, @NonNull Battery cell2, @NonNull Battery cell3,
      @NonNull Battery cell4, @NonNull Battery cell5, @NonNull Battery cell6,
      @NonNull Battery cell7, @NonNull Battery cell8, @NonNull Battery cell9,
      @NonNull NestedScrollView nested, @NonNull RelativeLayout rel1, @NonNull RelativeLayout rel10,
      @NonNull RelativeLayout rel11, @NonNull RelativeLayout rel12, @NonNull RelativeLayout rel13,
      @NonNull RelativeLayout rel14, @NonNull RelativeLayout rel15, @NonNull RelativeLayout rel16,
      @NonNull RelativeLayout rel2, @NonNull RelativeLayout rel3, @NonNull RelativeLayout rel4,
      @NonNull RelativeLayout rel5, @NonNull RelativeLayout rel6, @NonNull RelativeLayout rel7,
      @NonNull RelativeLayout rel8, @NonNull RelativeLayout rel9, @NonNull RelativeLayout topRl,
      @NonNull TextView tv1, @NonNull TextView tvBack, @NonNull TextView tvCell1,
      @NonNull TextView tvCell10, @NonNull TextView tvCell11, @NonNull TextView tvCell12,
      @NonNull TextView tvCell13, @NonNull TextView tvCell14, @NonNull TextView tvCell15,
      @NonNull TextView tvCell16, @NonNull TextView tvCell2, @NonNull TextView tvCell3,
      @NonNull TextView tvCell4, @NonNull TextView tvCell5, @NonNull TextView tvCell6,
      @NonNull TextView tvCell7, @NonNull TextView tvCell8, @NonNull TextView tvCell9) {
    // Stores the root that bind already cast, so getRoot hands back the same ConstraintLayout on
    // every call.
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell10 = cell10;
    this.cell11 = cell11;
    this.cell12 = cell12;
    this.cell13 = cell13;
    this.cell14 = cell14;
    this.cell15 = cell15;
    this.cell16 = cell16;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cell5 = cell5;
    this.cell6 = cell6;
    this.cell7 = cell7;
    this.cell8 = cell8;
    this.cell9 = cell9;
    // The tv-prefixed arguments become the label fields: tvBack goes to backLabel and tvCellN to
    // cellNLabel.
    this.backLabel = tvBack;
    this.cell1Label = tvCell1;
    this.cell10Label = tvCell10;
    this.cell11Label = tvCell11;
    this.cell12Label = tvCell12;
    this.cell13Label = tvCell13;
    this.cell14Label = tvCell14;
    this.cell15Label = tvCell15;
    this.cell16Label = tvCell16;
    this.cell2Label = tvCell2;
    this.cell3Label = tvCell3;
    this.cell4Label = tvCell4;
    this.cell5Label = tvCell5;
    this.cell6Label = tvCell6;
    this.cell7Label = tvCell7;
    this.cell8Label = tvCell8;
    this.cell9Label = tvCell9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller decides where the returned tree goes.
   */
  @NonNull
  public static Voltage16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static Voltage16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies layout params for the
    // root, and inflate returns the layout's own root rather than the parent, which bind needs so
    // it can cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_voltage16, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation yields the same tree as attaching during
      // inflation, while keeping root as the value handed to bind.
      parent.addView(root);
    }
    // If bind throws, root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Checks the given tree against this layout: all 69 ids must resolve to views of the declared
   * types, and the root itself must be a ConstraintLayout. A view of the wrong type fails its
   * assignment with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static Voltage16Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block gives a single exit. Each null result breaks out with id left at the
    // failing lookup, and falling through to the return means every lookup succeeded.
    missingId: {
      // Ids are checked in string order of their names, not in numeric order: c1, then c10 to c16,
      // then c2 to c9. If both c2 and c10 are missing, c10 is the one reported.
      id = R.id.c1;
      TextView cellNumber1 = rootView.findViewById(id);
      if (cellNumber1 == null) {
        break missingId;
      }

      id = R.id.c10;
      TextView cellNumber10 = rootView.findViewById(id);
      if (cellNumber10 == null) {
        break missingId;
      }

      id = R.id.c11;
      TextView cellNumber11 = rootView.findViewById(id);
      if (cellNumber11 == null) {
        break missingId;
      }

      id = R.id.c12;
      TextView cellNumber12 = rootView.findViewById(id);
      if (cellNumber12 == null) {
        break missingId;
      }

      id = R.id.c13;
      TextView cellNumber13 = rootView.findViewById(id);
      if (cellNumber13 == null) {
        break missingId;
      }

      id = R.id.c14;
      TextView cellNumber14 = rootView.findViewById(id);
      if (cellNumber14 == null) {
        break missingId;
      }

      id = R.id.c15;
      TextView cellNumber15 = rootView.findViewById(id);
      if (cellNumber15 == null) {
        break missingId;
      }

      id = R.id.c16;
      TextView cellNumber16 = rootView.findViewById(id);
      if (cellNumber16 == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView cellNumber2 = rootView.findViewById(id);
      if (cellNumber2 == null) {
        break missingId;
      }

      id = R.id.c3;
      TextView cellNumber3 = rootView.findViewById(id);
      if (cellNumber3 == null) {
        break missingId;
      }

      id = R.id.c4;
      TextView cellNumber4 = rootView.findViewById(id);
      if (cellNumber4 == null) {
        break missingId;
      }

      id = R.id.c5;
      TextView cellNumber5 = rootView.findViewById(id);
      if (cellNumber5 == null) {
        break missingId;
      }

      id = R.id.c6;
      TextView cellNumber6 = rootView.findViewById(id);
      if (cellNumber6 == null) {
        break missingId;
      }

      id = R.id.c7;
      TextView cellNumber7 = rootView.findViewById(id);
      if (cellNumber7 == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView cellNumber8 = rootView.findViewById(id);
      if (cellNumber8 == null) {
        break missingId;
      }

      id = R.id.c9;
      TextView cellNumber9 = rootView.findViewById(id);
      if (cellNumber9 == null) {
        break missingId;
      }

      // editBleName must be present, but the constructor drops it.
      id = R.id.editBleName;
      TextView editBleName = rootView.findViewById(id);
      if (editBleName == null) {
        break missingId;
      }

      // The iv ids supply the Battery fields, with ivN becoming cellN, in the same string ordering
      // as the c ids.
      id = R.id.iv1;
      Battery cell1 = rootView.findViewById(id);
      if (cell1 == null) {
        break missingId;
      }

      id = R.id.iv10;
      Battery cell10 = rootView.findViewById(id);
      if (cell10 == null) {
        break missingId;
      }

      id = R.id.iv11;
      Battery cell11 = rootView.findViewById(id);
      if (cell11 == null) {
        break missingId;
      }

      id = R.id.iv12;
      Battery cell12 = rootView.findViewById(id);
      if (cell12 == null) {
        break missingId;
      }

      id = R.id.iv13;
      Battery cell13 = rootView.findViewById(id);
      if (cell13 == null) {
        break missingId;
      }

      id = R.id.iv14;
      Battery cell14 = rootView.findViewById(id);
      if (cell14 == null) {
        break missingId;
      }

      id = R.id.iv15;
      Battery cell15 = rootView.findViewById(id);
      if (cell15 == null) {
        break missingId;
      }

      id = R.id.iv16;
      Battery cell16 = rootView.findViewById(id);
      if (cell16 == null) {
        break missingId;
      }

      id = R.id.iv2;
      Battery cell2 = rootView.findViewById(id);
      if (cell2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      Battery cell3 = rootView.findViewById(id);
      if (cell3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      Battery cell4 = rootView.findViewById(id);
      if (cell4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      Battery cell5 = rootView.findViewById(id);
      if (cell5 == null) {
        break missingId;
      }

      id = R.id.iv6;
      Battery cell6 = rootView.findViewById(id);
      if (cell6 == null) {
        break missingId;
      }

      id = R.id.iv7;
      Battery cell7 = rootView.findViewById(id);
      if (cell7 == null) {
        break missingId;
      }

      id = R.id.iv8;
      Battery cell8 = rootView.findViewById(id);
      if (cell8 == null) {
        break missingId;
      }

      id = R.id.iv9;
      Battery cell9 = rootView.findViewById(id);
      if (cell9 == null) {
        break missingId;
      }

      // nested, the rel ids, topRl and tv1 are only checked for presence and type; none of them is
      // stored.
      id = R.id.nested;
      NestedScrollView nested = rootView.findViewById(id);
      if (nested == null) {
        break missingId;
      }

      // rel1 to rel16 follow the same name order as the other numbered groups, and a missing one
      // is reported before any tv id is checked.
      id = R.id.rel1;
      RelativeLayout rel1 = rootView.findViewById(id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.rel10;
      RelativeLayout rel10 = rootView.findViewById(id);
      if (rel10 == null) {
        break missingId;
      }

      id = R.id.rel11;
      RelativeLayout rel11 = rootView.findViewById(id);
      if (rel11 == null) {
        break missingId;
      }

      id = R.id.rel12;
      RelativeLayout rel12 = rootView.findViewById(id);
      if (rel12 == null) {
        break missingId;
      }

      id = R.id.rel13;
      RelativeLayout rel13 = rootView.findViewById(id);
      if (rel13 == null) {
        break missingId;
      }

      id = R.id.rel14;
      RelativeLayout rel14 = rootView.findViewById(id);
      if (rel14 == null) {
        break missingId;
      }

      id = R.id.rel15;
      RelativeLayout rel15 = rootView.findViewById(id);
      if (rel15 == null) {
        break missingId;
      }

      id = R.id.rel16;
      RelativeLayout rel16 = rootView.findViewById(id);
      if (rel16 == null) {
        break missingId;
      }

      id = R.id.rel2;
      RelativeLayout rel2 = rootView.findViewById(id);
      if (rel2 == null) {
        break missingId;
      }

      id = R.id.rel3;
      RelativeLayout rel3 = rootView.findViewById(id);
      if (rel3 == null) {
        break missingId;
      }

      id = R.id.rel4;
      RelativeLayout rel4 = rootView.findViewById(id);
      if (rel4 == null) {
        break missingId;
      }

      id = R.id.rel5;
      RelativeLayout rel5 = rootView.findViewById(id);
      if (rel5 == null) {
        break missingId;
      }

      id = R.id.rel6;
      RelativeLayout rel6 = rootView.findViewById(id);
      if (rel6 == null) {
        break missingId;
      }

      id = R.id.rel7;
      RelativeLayout rel7 = rootView.findViewById(id);
      if (rel7 == null) {
        break missingId;
      }

      id = R.id.rel8;
      RelativeLayout rel8 = rootView.findViewById(id);
      if (rel8 == null) {
        break missingId;
      }

      id = R.id.rel9;
      RelativeLayout rel9 = rootView.findViewById(id);
      if (rel9 == null) {
        break missingId;
      }

      // topRl follows all the rel ids because the order is by name.
      id = R.id.topRl;
      RelativeLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // tvBack is the only single view from here on that is kept, as backLabel.
      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // tvCellN becomes cellNLabel; as with the other numbered groups, the order is 1, then 10 to
      // 16, then 2 to 9.
      id = R.id.tvCell1;
      TextView tvCell1 = rootView.findViewById(id);
      if (tvCell1 == null) {
        break missingId;
      }

      id = R.id.tvCell10;
      TextView tvCell10 = rootView.findViewById(id);
      if (tvCell10 == null) {
        break missingId;
      }

      id = R.id.tvCell11;
      TextView tvCell11 = rootView.findViewById(id);
      if (tvCell11 == null) {
        break missingId;
      }

      id = R.id.tvCell12;
      TextView tvCell12 = rootView.findViewById(id);
      if (tvCell12 == null) {
        break missingId;
      }

      id = R.id.tvCell13;
      TextView tvCell13 = rootView.findViewById(id);
      if (tvCell13 == null) {
        break missingId;
      }

      id = R.id.tvCell14;
      TextView tvCell14 = rootView.findViewById(id);
      if (tvCell14 == null) {
        break missingId;
      }

      id = R.id.tvCell15;
      TextView tvCell15 = rootView.findViewById(id);
      if (tvCell15 == null) {
        break missingId;
      }

      id = R.id.tvCell16;
      TextView tvCell16 = rootView.findViewById(id);
      if (tvCell16 == null) {
        break missingId;
      }

      id = R.id.tvCell2;
      TextView tvCell2 = rootView.findViewById(id);
      if (tvCell2 == null) {
        break missingId;
      }

      id = R.id.tvCell3;
      TextView tvCell3 = rootView.findViewById(id);
      if (tvCell3 == null) {
        break missingId;
      }

      id = R.id.tvCell4;
      TextView tvCell4 = rootView.findViewById(id);
      if (tvCell4 == null) {
        break missingId;
      }

      id = R.id.tvCell5;
      TextView tvCell5 = rootView.findViewById(id);
      if (tvCell5 == null) {
        break missingId;
      }

      id = R.id.tvCell6;
      TextView tvCell6 = rootView.findViewById(id);
      if (tvCell6 == null) {
        break missingId;
      }

      id = R.id.tvCell7;
      TextView tvCell7 = rootView.findViewById(id);
      if (tvCell7 == null) {
        break missingId;
      }

      id = R.id.tvCell8;
      TextView tvCell8 = rootView.findViewById(id);
      if (tvCell8 == null) {
        break missingId;
      }

      // This is the last of the 69 lookups, so reaching the return below means every id resolved.
      id = R.id.tvCell9;
      TextView tvCell9 = rootView.findViewById(id);
      if (tvCell9 == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed. A tree with a missing id reports
      // that id even when its root is not a ConstraintLayout. With all ids present, a different
      // root type fails here with ClassCastException.
      return new Voltage16Binding((ConstraintLayout) rootView, cellNumber1, cellNumber10,
          cellNumber11, cellNumber12, cellNumber13, cellNumber14, cellNumber15, cellNumber16,
          cellNumber2, cellNumber3, cellNumber4, cellNumber5, cellNumber6, cellNumber7, cellNumber8,
          cellNumber9, editBleName, cell1, cell10, cell11, cell12, cell13,
          cell14, cell15, cell16, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, nested,
          rel1, rel10, rel11, rel12, rel13, rel14, rel15, rel16, rel2, rel3, rel4, rel5, rel6, rel7,
          rel8, rel9, topRl, tv1, tvBack, tvCell1, tvCell10, tvCell11, tvCell12, tvCell13, tvCell14,
          tvCell15, tvCell16, tvCell2, tvCell3, tvCell4, tvCell5, tvCell6, tvCell7, tvCell8,
          tvCell9);
    }
    // id holds the failing lookup's id, and getResourceName turns it into a package:type/entry
    // name, such as one ending in id/tvCell7, for the message. The exception is a
    // NullPointerException even though nothing null is dereferenced, so a caller that wants to
    // recover must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
