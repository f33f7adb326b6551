/*
 * Shows short toasts using the application context when there is one, and hands the showing to the
 * main thread through runOnMain. A null context or empty text returns before anything is
 * scheduled.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks; empty text shows nothing.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Falls back to the given context when it reports no application context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    /** A centred toast with the drawable iconRes above the text. */
    public static void showWithIcon(Context context, CharSequence text, int iconRes) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            TextView view = new TextView(app);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // The second of the four drawable slots is the top one, which puts the icon above the
            // text.
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            Toast toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * Same as showWithIcon.
     */
    public static void showIconToast(Context context, CharSequence text, int iconRes) {
        showWithIcon(context, text, iconRes);
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the toast is shown before this call returns; from any other thread it
        // is posted and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
