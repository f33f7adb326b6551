/*
 * Process-wide singleton that persists a language selection index in the "language_setting"
 * preferences and keeps a Locale in memory only. The Locale starts as English in each new process
 * and is never read from or written to the preferences.
 */
package locale;

import android.content.Context;
import android.content.SharedPreferences;

import com.v2.nhe.common.CLLog;

import java.util.Locale;

public class SpUtil {
    private static volatile SpUtil instance;
    private Locale locale = Locale.ENGLISH;
    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        this.preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context is used to open
     * the preferences, and later contexts are ignored.
     */
    public static SpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil(context);
                }
            }
        }
        return instance;
    }

    public int getLanguageSelect() {
        // -1 means no selection has been stored.
        return preferences.getInt("language_select", -1);
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean hasLanguageSelect() {
        return preferences.getInt("language_select", -1) != -1;
    }

    public void setLanguageSelect(int select) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("language_select", select);
        // apply() writes to disk asynchronously, but later reads through these preferences see the
        // new value at once.
        edit.apply();

    }

    public void setLocale(Locale locale) {
        CLLog.i("language_select", "local = " + locale);
        this.locale = locale;
    }
}
