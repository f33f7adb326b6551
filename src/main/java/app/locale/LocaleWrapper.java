package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Applies the app's chosen language. The application hands in a provider that resolves the locale
 * (chosen language, else the system one); screens and services wrap their base context with it.
 * Until a provider is set, contexts are returned unchanged.
 */
public final class LocaleWrapper {

    public interface LocaleProvider {
        Locale getLocale(Context context);
    }

    private static volatile LocaleProvider localeProvider;

    private LocaleWrapper() {
    }

    public static void setLocaleProvider(LocaleProvider provider) {
        localeProvider = provider;
    }

    /** The first locale of a configuration. */
    public static Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    private static Locale resolve(Context context) {
        LocaleProvider provider = localeProvider;
        return provider == null ? null : provider.getLocale(context);
    }

    /** A context whose resources use the chosen locale. */
    public static Context wrap(Context context) {
        Locale locale = resolve(context);
        if (locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    /** Sets the chosen locale on the application's resources. */
    public static void init(Context context) {
        update(context);
    }

    @SuppressWarnings("deprecation")
    public static void update(Context context) {
        Locale locale = resolve(context);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * After the user picks a language: applies it to the application. A page's own resources are
     * shared with the pages wrapped for the same locale, so pages opened after it wrap their own.
     */
    public static void applyLanguage(Context context) {
        update(context.getApplicationContext());
    }
}
