package util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.util.CommonUtils2;

/**
 * The login screen's name for the app helpers in {@link CommonUtils2}, which do the work.
 */
public class CommonUtils {

    /** Shows the privacy policy once, until the user agrees. */
    public static void showPrivacyPolicy(Activity activity, DialogInterface.OnClickListener onClickListener) {
        CommonUtils2.showPrivacyPolicy(activity, onClickListener);
    }

    public static void hideKeyboard(Context context, View editText) {
        CommonUtils2.hideKeyboard(context, editText);
    }
}
