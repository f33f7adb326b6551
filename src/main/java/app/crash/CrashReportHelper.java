/*
 * Starts Bugly crash reporting through one lazily created shared instance.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportHelper {

    public void init(Context context, String bugly_appid, String bugly_appchannel) {
        CrashReport.UserStrategy strategy = null;
        // A strategy carrying the channel is built only for a non-empty channel; otherwise the
        // plain call runs.
        if (!TextUtils.isEmpty(bugly_appchannel)) {
            strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(bugly_appchannel);
        }
        if (strategy == null) {
            CrashReport.initCrashReport(context.getApplicationContext(), bugly_appid, false);
        } else {
            CrashReport.initCrashReport(context.getApplicationContext(), bugly_appid, false, strategy);
        }
    }

    public static CrashReportHelper getInstance() {
        return SingletonHolder.instance;
    }

    private CrashReportHelper() {
    }

    /**
     * Class initialisation creates the instance once, on the first getInstance call, even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        private static final CrashReportHelper instance = new CrashReportHelper();
    }

}
