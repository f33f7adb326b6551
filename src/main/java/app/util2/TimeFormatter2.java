/*
 * Formats a duration in seconds as total minutes and seconds: 3725 gives h=1, m=62, s=3725, and
 * the pattern picks arguments 2 and 5 to give "62:05". One static builder, formatter and argument
 * array are reused across calls.
 */
package app.util2;

import android.content.Context;

import com.dramevex.easelifeEn.R;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter2 {

    private static StringBuilder sTimeBuilder = new StringBuilder();
    /**
     * The formatter writes into sTimeBuilder, which is why it is cleared before each call; the
     * locale is taken once, at class load.
     */
    private static Formatter sFormatter = new Formatter(sTimeBuilder, Locale.getDefault());
    private static final Object[] sTimeArgs = new Object[5];

    public static String formatDuration(Context context, long durationSec) {
        long duration = durationSec;
        // Negative input returns the localized unknown string, while 0 gives "00:00".
        if (duration < 0) {
            return context.getResources().getString(R.string.common_prompt_unknown);
        }
        long h, m, s;
        h = duration / 3600;
        m = duration / 60;
        s = duration;
        sTimeBuilder.setLength(0);
        sTimeArgs[0] = h;
        sTimeArgs[1] = m;
        sTimeArgs[2] = m % 60;
        sTimeArgs[3] = s;
        sTimeArgs[4] = s % 60;
        // 输出总分钟数:秒
        return sFormatter.format("%2$02d:%5$02d", sTimeArgs).toString();
    }

}
