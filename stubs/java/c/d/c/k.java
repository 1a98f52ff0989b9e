// Stand-in for the app's toast library (not served), written for this project.
package c.d.c;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/** Short toasts drawn with the style c.d.c.m.b_2, always shown on the main thread. */
public final class k {
    private static Application app;
    private static d_2 style;

    private k() {
    }

    /** Sets the toasts up; call once from Application.onCreate. */
    public static void f(Application application) {
        app = application;
        style = new c.d.c.m.b_2(application);
    }

    /** Shows text as a short toast; empty text shows nothing. */
    public static void n(CharSequence text) {
        if (app == null) throw new IllegalStateException("k.f(Application) was not called");
        if (TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) show(text);
        else new Handler(Looper.getMainLooper()).post(() -> show(text));
    }

    /** Shows a string resource as a short toast. */
    public static void m(int stringRes) {
        if (app == null) throw new IllegalStateException("k.f(Application) was not called");
        n(app.getResources().getText(stringRes));
    }

    @SuppressWarnings("deprecation") // a custom toast view is what the style is for
    private static void show(CharSequence text) {
        Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(style.f());
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.m());
        view.setMaxLines(style.b());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(android.view.Gravity.CENTER);
        view.setPaddingRelative(style.e(), style.c(), style.k(), style.j());
        view.setZ(style.i());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(style.l());
        bg.setCornerRadius(style.h());
        view.setBackground(bg);
        toast.setView(view);
        toast.setGravity(style.d(), style.a(), style.g());
        toast.show();
    }
}
