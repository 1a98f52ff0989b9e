/*
 * Binds a ConstraintLayout-rooted panel of alarm icons. bind walks thirteen child ids in a fixed
 * order, ImageViews first and then two TextViews. It stops at the first id not found and turns
 * that id into a NullPointerException message. When all are present it builds the binding, whose
 * nine public alarm fields are final ImageViews assigned once in the constructor.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class ProtectionStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each alarm field takes one lookup: alarmD004 is iv1High, alarmE008 iv2Low, alarmC010
     * iv3OverCurrentCharging, alarmC040 iv4OverCurrentDischarging, alarmD200 iv5LowTempCharging,
     * alarmE800 iv6LowTempDischarging, alarmD100 iv7HighTempCharging, alarmE400
     * iv8HighTempDischarging and alarmC020 iv9ShortCircuit.
     */
    @NonNull
    public final ImageView alarmD004;

    @NonNull
    public final ImageView alarmE008;

    @NonNull
    public final ImageView alarmC010;

    @NonNull
    public final ImageView alarmC040;

    @NonNull
    public final ImageView alarmD200;

    @NonNull
    public final ImageView alarmE800;

    @NonNull
    public final ImageView alarmD100;

    @NonNull
    public final ImageView alarmE400;

    @NonNull
    public final ImageView alarmC020;

    /**
     * Arguments are matched by position, so the call in bind must keep the same order. Swapping
     * two ImageView arguments there would compile and silently swap two alarm icons.
     */
    private ProtectionStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView highVoltageIcon, @NonNull ImageView lowVoltageIcon,
            @NonNull ImageView lowVoltageTagIcon, @NonNull ImageView overCurrentChargingIcon,
            @NonNull ImageView overCurrentDischargingIcon, @NonNull ImageView lowTempChargingIcon,
            @NonNull ImageView lowTempDischargingIcon, @NonNull ImageView highTempChargingIcon,
            @NonNull ImageView highTempDischargingIcon, @NonNull ImageView shortCircuitIcon,
            @NonNull ImageView tagIcon, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView lowVoltageTagText, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.alarmD004 = highVoltageIcon;
        this.alarmE008 = lowVoltageIcon;
        this.alarmC010 = overCurrentChargingIcon;
        this.alarmC040 = overCurrentDischargingIcon;
        this.alarmD200 = lowTempChargingIcon;
        this.alarmE800 = lowTempDischargingIcon;
        this.alarmD100 = highTempChargingIcon;
        this.alarmE400 = highTempDischargingIcon;
        this.alarmC020 = shortCircuitIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProtectionStatusBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after any break the code past the
        // block reports exactly the first missing view. None of the ids after it are checked.
        int id;
        missingId: {
            // findViewById searches the whole tree under the root, so a matching id at any depth
            // satisfies the check, not just a direct child.
            id = R.id.iv1High;
            ImageView highVoltageIcon = (ImageView) rootView.findViewById(id);
            if (highVoltageIcon == null) {
                break missingId;
            }

            id = R.id.iv2Low;
            ImageView lowVoltageIcon = (ImageView) rootView.findViewById(id);
            if (lowVoltageIcon == null) {
                break missingId;
            }

            id = R.id.iv2Tag;
            ImageView lowVoltageTagIcon = (ImageView) rootView.findViewById(id);
            if (lowVoltageTagIcon == null) {
                break missingId;
            }

            id = R.id.iv3OverCurrentCharging;
            ImageView overCurrentChargingIcon = (ImageView) rootView.findViewById(id);
            if (overCurrentChargingIcon == null) {
                break missingId;
            }

            id = R.id.iv4OverCurrentDischarging;
            ImageView overCurrentDischargingIcon = (ImageView) rootView.findViewById(id);
            if (overCurrentDischargingIcon == null) {
                break missingId;
            }

            id = R.id.iv5LowTempCharging;
            ImageView lowTempChargingIcon = (ImageView) rootView.findViewById(id);
            if (lowTempChargingIcon == null) {
                break missingId;
            }

            id = R.id.iv6LowTempDischarging;
            ImageView lowTempDischargingIcon = (ImageView) rootView.findViewById(id);
            if (lowTempDischargingIcon == null) {
                break missingId;
            }

            id = R.id.iv7HighTempCharging;
            ImageView highTempChargingIcon = (ImageView) rootView.findViewById(id);
            if (highTempChargingIcon == null) {
                break missingId;
            }

            id = R.id.iv8HighTempDischarging;
            ImageView highTempDischargingIcon = (ImageView) rootView.findViewById(id);
            if (highTempDischargingIcon == null) {
                break missingId;
            }

            id = R.id.iv9ShortCircuit;
            ImageView shortCircuitIcon = (ImageView) rootView.findViewById(id);
            if (shortCircuitIcon == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView tagIcon = (ImageView) rootView.findViewById(id);
            if (tagIcon == null) {
                break missingId;
            }

            // This cast runs before the two TextView lookups. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException even if tv2Tag or tvTag is
            // also missing.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv2Tag;
            TextView lowVoltageTagText = (TextView) rootView.findViewById(id);
            if (lowVoltageTagText == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tagText = (TextView) rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            return new ProtectionStatusBinding((ConstraintLayout) rootView, highVoltageIcon,
                    lowVoltageIcon, lowVoltageTagIcon, overCurrentChargingIcon,
                    overCurrentDischargingIcon, lowTempChargingIcon, lowTempDischargingIcon,
                    highTempChargingIcon, highTempDischargingIcon, shortCircuitIcon, tagIcon,
                    rootLayout, lowVoltageTagText, tagText);
        }
        // getResourceName turns the numeric id into its package:id/name form. For example, a
        // missing iv9ShortCircuit is reported by that name rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
