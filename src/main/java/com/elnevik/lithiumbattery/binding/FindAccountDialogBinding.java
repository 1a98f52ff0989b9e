/*
 * Binds the find-account dialog layout to typed view references. bind looks up four required
 * children by id under a given root and throws as soon as one is absent. Both inflate overloads
 * build R.layout.item_dialog_find_account and pass its root to bind. The public fields are final,
 * so the references are fixed once the binding exists.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class FindAccountDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelView;

    @NonNull
    public final TextView tipView;

    /**
     * Holds the EditText with id tv_content, while cancelView, tipView and sureView hold the
     * TextViews with ids tvCancel, tip and tvSure.
     */
    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final TextView sureView;

    private FindAccountDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tip,
            @NonNull TextView tvCancel, @NonNull EditText tvContent, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.cancelView = tvCancel;
        this.tipView = tip;
        this.contentEdit = tvContent;
        this.sureView = tvSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindAccountDialogBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a break leaves the labeled block it names the
        // first view not found, and later ids are never checked.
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
            EditText tvContent = (EditText) rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
            if (tvSure == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a layout with another root type fails here
            // with ClassCastException.
            return new FindAccountDialogBinding((RelativeLayout) rootView, tip, tvCancel, tvContent,
                    tvSure);
        }
        // getResourceName gives the package:id/name form, so the message names the missing view
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FindAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind always receives the layout's own root. The root is then
        // added by hand, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_dialog_find_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
