package sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store while a verification code is awaited. When a message arrives, the
 * newest inbox message is read and a 6-digit code in it is sent to the handler as a message
 * with the given what and the code as obj. Without the SMS permission nothing is sent.
 */
public class SmsObserver extends ContentObserver {

    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private final Context context;
    private final Handler handler;
    private final int what;

    public SmsObserver(Context context, Handler handler, int what) {
        super(handler);
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String code = readNewestCode();
        if (code != null) {
            Message.obtain(handler, what, code).sendToTarget();
        }
    }

    private String readNewestCode() {
        try (Cursor cursor = context.getContentResolver().query(INBOX, new String[]{"body"},
                null, null, "date desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String body = cursor.getString(0);
            if (body == null) {
                return null;
            }
            Matcher matcher = CODE.matcher(body);
            return matcher.find() ? matcher.group(1) : null;
        } catch (RuntimeException e) {
            // no SMS permission, or no SMS provider
            return null;
        }
    }
}
