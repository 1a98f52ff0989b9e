/*
 * Binds a LinearLayout-rooted layout whose only required child is the TextView tvWeb, exposed as
 * webLinkText.
 */
package com.elnevik.lithiumbattery.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnevik.lithiumbattery.R;

public final class WebLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView webLinkText;

    private WebLinkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull TextView webTextView) {
        this.rootView = rootView;
        this.webLinkText = webTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebLinkBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of another type throws ClassCastException
        // before the missing-view check is reached.
        LinearLayout rootLayout = (LinearLayout) rootView;
        TextView webTextView = (TextView) rootView.findViewById(R.id.tvWeb);
        if (webTextView == null) {
            // A missing tvWeb produces a NullPointerException carrying its resource name.
            String missingId = rootView.getResources().getResourceName(R.id.tvWeb);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new WebLinkBinding((LinearLayout) rootView, rootLayout, webTextView);
    }
}
