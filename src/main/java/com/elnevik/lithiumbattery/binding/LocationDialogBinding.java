/*
 * Binds the layout R.layout.item_dialog_loaction and exposes its tvCancel and tvSure TextViews.
 * bind requires four children under the root (tip, tvCancel, tv_content and tvSure) and throws a
 * NullPointerException naming the first one absent. The inflate overloads build the layout and
 * pass its root to bind.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class LocationDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSure;

    private LocationDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tip,
            @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationDialogBinding bind(@NonNull View rootView) {
        // Set before every lookup so the message after the labeled block reports exactly the view
        // that caused the break.
        int id;
        missingId: {

            id = R.id.tip;
            TextView tip = (TextView) rootView.findViewById(R.id.tip);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
            if (tvSure == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a RelativeLayout.
            return new LocationDialogBinding((RelativeLayout) rootView, tip, tvCancel, tvContent, tvSure);
        }
        // The resource name makes the exception point at the missing view by name rather than by
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true, which needs
        // parent to be non-null in that case.
        View root = inflater.inflate(R.layout.item_dialog_loaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
