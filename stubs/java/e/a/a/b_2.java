// Stand-in for the app's bottom sheet library (not served), written for this project.
package e.a.a;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import bottomdialog.BottomDialogFragment;

/** A bottom sheet showing one layout; the caller wires the inflated view through a listener. */
public class b_2 extends BottomDialogFragment {
    /** Called with the sheet's inflated view, to set it up. */
    public interface a {
        void a(View view);
    }

    private static final String LAYOUT = "layout";
    private static final String CANCEL_OUTSIDE = "cancelOutside";
    private FragmentManager manager;
    private a listener;

    /** Public no-arg constructor, needed by the fragment framework. */
    public b_2() {
        setArguments(new Bundle());
    }

    /** A new sheet to be shown on this manager. */
    public static b_2 F1(FragmentManager manager) {
        b_2 sheet = new b_2();
        sheet.manager = manager;
        return sheet;
    }

    /** The layout to show. */
    public b_2 I1(int layoutRes) {
        requireArguments().putInt(LAYOUT, layoutRes);
        return this;
    }

    /** Whether a touch outside the sheet closes it (default true). */
    public b_2 G1(boolean cancelOutside) {
        requireArguments().putBoolean(CANCEL_OUTSIDE, cancelOutside);
        return this;
    }

    /** The listener that sets up the inflated view. */
    public b_2 J1(a listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the sheet. */
    public b_2 K1() {
        show(manager, getDialogTag());
        return this;
    }

    @Override
    public int getLayoutId() {
        return requireArguments().getInt(LAYOUT);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return requireArguments().getBoolean(CANCEL_OUTSIDE, true);
    }

    @Override
    public void initView(View view) {
        if (listener != null) listener.a(view);
    }
}
