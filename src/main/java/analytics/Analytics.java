/*
 * Sets up either the crash helper or the default Firebase app at startup, through a single
 * instance that is created on first use.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

import app.crash.CrashReportHelper;

public class Analytics {
    public static Analytics getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to Firebase; a
     * non-empty domain goes to the crash helper together with turn.
     */
    public void initialize(Context mContext, String domain, String turn) {
        if (!TextUtils.isEmpty(domain)) {
            CrashReportHelper.getInstance().init(mContext, domain, turn);
        } else {
            FirebaseApp.initializeApp(mContext);
        }
    }

    private Analytics() {

    }

    private static class InstanceHolder {
        private static final Analytics INSTANCE = new Analytics();
    }
}
