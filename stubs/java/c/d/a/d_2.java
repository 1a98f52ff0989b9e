// Stand-in for the app's language library (not served), written for this project.
package c.d.a;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/** The language the user chose for the app, kept in SharedPreferences. */
public final class d_2 {
    private static final String PREFS = "app_language";
    private static final String LANGUAGE = "language";
    private static final String COUNTRY = "country";
    private static Application app;

    private d_2() {
    }

    /** Sets up: remembers the app and applies the saved choice, if any. */
    public static void c(Application application) {
        app = application;
        Locale saved = saved(application);
        if (saved != null) apply(application, saved);
    }

    /** The context with the chosen locale, or the context itself when nothing is chosen. */
    public static Context a(Context base) {
        Locale saved = saved(base);
        if (saved == null) return base;
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocales(new LocaleList(saved));
        return base.createConfigurationContext(config);
    }

    /**
     * Keeps and applies the chosen locale; true when it changes the language (false when the same
     * language was already in use: the saved choice, or the system's when nothing is saved).
     */
    public static boolean d(Context context, Locale locale) {
        Locale current = saved(context);
        if (current == null) current = context.getResources().getConfiguration().getLocales().get(0);
        boolean changed = !locale.getLanguage().equals(current.getLanguage());
        prefs(context).edit().putString(LANGUAGE, locale.getLanguage()).putString(COUNTRY, locale.getCountry()).apply();
        apply(app != null ? app : context.getApplicationContext(), locale);
        return changed;
    }

    @SuppressWarnings("deprecation") // the only way to change the running app's resources
    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocales(new LocaleList(locale));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static Locale saved(Context context) {
        SharedPreferences p = prefs(context);
        String language = p.getString(LANGUAGE, null);
        return language == null ? null : new Locale(language, p.getString(COUNTRY, ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
