/*
 * Declares one contract that picks a Locale from an Android Context.
 */
package app.locale;

import android.content.Context;

import java.util.Locale;

public interface LocaleProvider {
    Locale resolveLocale(Context context);
}
