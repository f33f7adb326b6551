/*
 * Every message, tip, alert and confirm variant ends in createDialog, which fills the nested
 * Builder (a wrapper over CustomDialog.Builder) and returns an unshown dialog. The show variants
 * then pass it through show, which displays it for a live Activity and returns it either way, so
 * callers get the dialog object even when nothing appeared. Loading calls meet in
 * showCancelableLoading and dismissLoading. These keep the current ProgressToast in the static
 * loadingDialog field and replace it on each show. The remaining public methods are alternate
 * names that delegate to these paths.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.live.guide.CustomDialog;
import app.live.guide.ProgressToast;

/**
 * Builds the app's message, confirm and loading dialogs. Message and confirm dialogs are
 * {@link CustomDialog}s; loading dialogs are {@link ProgressToast}s. The show/dismiss loading
 * methods share one loading dialog at a time. A dialog is only shown for a live Activity.
 */
public class DialogUtils {

    /**
     * Static, so it outlives the screen that showed it until dismissLoading clears it; only
     * showCancelableLoading assigns it.
     */
    private static Dialog loadingDialog;

    /**
     * Hands back a new Builder that nothing has shown yet; its dialog closes on an outside tap
     * unless setCanceledOnTouchOutside(false) is called.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Same as builder; each call makes an independent Builder.
     */
    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    // ---- message, tip and confirm dialogs ----

    public static Dialog showMessage(Context context, CharSequence message) {
        // No title is passed, so the dialog keeps the custom builder's default title and gets one
        // button labelled with the platform OK text.
        return showMessageDialog(context, null, message);
    }

    public static Dialog showMessageDialog(Context context, CharSequence message) {
        return showMessageDialog(context, null, message);
    }

    public static Dialog showMessageDialog(Context context, String title, CharSequence message) {
        // okText resolves android.R.string.ok through this context, so the label follows the
        // device language; the OK button gets no listener and there is no second button.
        return show(context, createDialog(context, title, message, okText(context), null, null, null));
    }

    /**
     * Tip, error and the one-argument-message showDialog produce the same untitled OK dialog as
     * showMessage; only the method name differs.
     */
    public static Dialog showTipDialog(Context context, CharSequence message) {
        return showMessageDialog(context, null, message);
    }

    public static Dialog showErrorDialog(Context context, CharSequence message) {
        return showMessageDialog(context, null, message);
    }

    public static Dialog showDialog(Context context, CharSequence message) {
        return showMessageDialog(context, null, message);
    }

    /** A dialog without title whose only button closes it. */
    public static Dialog createNoTitleTipDialog(Context context, CharSequence message, String buttonText) {
        // Only builds the dialog: nothing is shown here, and a later show() by the caller skips
        // the live-Activity check that show applies.
        return createDialog(context, null, message, buttonText, null, null, null);
    }

    /** A dialog without title whose only button runs the listener. */
    public static Dialog createNoTitleTipDialog(Context context, CharSequence message, String buttonText,
                                                DialogInterface.OnClickListener listener) {
        return createDialog(context, null, message, buttonText, listener, null, null);
    }

    public static Dialog showSingleButtonDialog(Context context, CharSequence message, String buttonText,
                                                DialogInterface.OnClickListener listener) {
        // The listener goes on the positive button; negative text is null, so createDialog adds no
        // second button.
        return show(context, createDialog(context, null, message, buttonText, listener, null, null));
    }

    public static Dialog showAlertDialog(Context context, CharSequence message, String buttonText,
                                         DialogInterface.OnClickListener listener) {
        return showSingleButtonDialog(context, message, buttonText, listener);
    }

    public static Dialog showInfoDialog(Context context, String title, CharSequence message, String buttonText,
                                        DialogInterface.OnClickListener listener) {
        // Like showSingleButtonDialog but with a title; a null title leaves the title unset.
        return show(context, createDialog(context, title, message, buttonText, listener, null, null));
    }

    public static Dialog createConfirmDialog(Context context, CharSequence message,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Passing null for negativeText drops that button, so createConfirmDialog(c, m, "Yes", l,
        // null, null) yields a one-button dialog.
        return createDialog(context, null, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Shown through show, so an Activity that is finishing or destroyed gets the dialog back
        // unshown.
        return show(context, createConfirmDialog(context, message, positiveText, positiveListener, negativeText, negativeListener));
    }

    public static Dialog showConfirmDialog(Context context, String title, CharSequence message,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           String negativeText, DialogInterface.OnClickListener negativeListener) {
        return show(context, createDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener));
    }

    public static Dialog showDialog(Context context, CharSequence message,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    public static Dialog showDialog(Context context, String title, CharSequence message,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /** Two buttons; the second one carries the platform's cancel text. */
    public static Dialog showDialog(Context context, String title, CharSequence message,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener) {
        // The second label comes from android.R.string.cancel via the caller's context, so it
        // follows the device language; negativeListener is attached to it.
        return showConfirmDialog(context, title, message, positiveText, positiveListener,
                context.getString(android.R.string.cancel), negativeListener);
    }

    public static Dialog showTitledDialog(Context context, String title, CharSequence message,
                                          String positiveText, DialogInterface.OnClickListener positiveListener,
                                          String negativeText, DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    // ---- loading dialogs ----

    public static ProgressToast createProgressToast(Context context, String message, boolean cancelable) {
        // Builds the loading dialog without showing it; the caller, or showCancelableLoading,
        // decides when.
        ProgressToast toast = new ProgressToast(context);
        toast.showMessage(message);
        // As a Dialog setting, cancelable decides whether the back key can close the loading
        // dialog.
        toast.setCancelable(cancelable);
        // Outside taps never close a loading dialog, whatever cancelable says.
        toast.setCanceledOnTouchOutside(false);
        return toast;
    }

    public static ProgressToast createProgressDialog(Context context, String message, boolean cancelable) {
        // These three aliases return an untracked dialog: it is not stored in loadingDialog, so
        // dismissLoading and its aliases do not close it.
        return createProgressToast(context, message, cancelable);
    }

    public static ProgressToast createLoadingDialog(Context context, String message, boolean cancelable) {
        return createProgressToast(context, message, cancelable);
    }

    public static ProgressToast createMessageDialog(Context context, String message, boolean cancelable) {
        return createProgressToast(context, message, cancelable);
    }

    public static void showLoading(Context context) {
        // No message, and not cancelable by the back key.
        showCancelableLoading(context, null, false);
    }

    public static void showLoading(Context context, String message) {
        showCancelableLoading(context, message, false);
    }

    public static void showDialog(Context context) {
        // Despite its name, this one-argument showDialog opens the shared loading dialog, not a
        // message dialog.
        showCancelableLoading(context, null, false);
    }

    public static void showProgressDialog(Context context) {
        showCancelableLoading(context, null, false);
    }

    public static void showLoadingDialog(Context context, String message) {
        showCancelableLoading(context, message, false);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        // Apart from showCancelableLoading itself, the only entry that passes a caller-chosen
        // cancelable flag.
        showCancelableLoading(context, message, cancelable);
    }

    /** Replaces the shared loading dialog with a new one showing message. */
    public static void showCancelableLoading(Context context, String message, boolean cancelable) {
        // Dismissing first means a second show never leaves an earlier dialog on screen untracked.
        // If the context is not alive, the method returns with loadingDialog already null, so
        // nothing is shown and nothing is left to dismiss.
        dismissLoading();
        if (!isAlive(context)) {
            return;
        }
        // The new dialog becomes the one dismissLoading will close.
        loadingDialog = createProgressToast(context, message, cancelable);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // The field is read into a local and cleared before dismissing, so a repeated call, or a
        // dismiss that throws, leaves no stale reference behind.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        // A dialog the user already cancelled with the back key is not showing, so dismiss is
        // skipped, yet the field has still been cleared.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window went away with its activity
            }
        }
    }

    /**
     * hideLoading, dismissDialog, dismissProgressDialog and hideProgress all do exactly what
     * dismissLoading does.
     */
    public static void hideLoading() {
        dismissLoading();
    }

    public static void dismissDialog() {
        dismissLoading();
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    // ---- helpers ----

    private static String okText(Context context) {
        return context.getString(android.R.string.ok);
    }

    private static boolean isAlive(Context context) {
        // An application or service context is never an Activity, so show and
        // showCancelableLoading display nothing for it; a finishing or destroyed Activity fails
        // the same way.
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    private static Dialog createDialog(Context context, String title, CharSequence message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Requests a non-cancelable dialog that also ignores outside taps.
        Builder builder = new Builder(context).setMessage(message).setCancelable(false)
                .setCanceledOnTouchOutside(false);
        // Skipping null keeps the custom builder's own title; going through Builder.setTitle with
        // null would set an empty string instead.
        if (title != null) {
            builder.setTitle(title);
        }
        // A null label adds no button at all, and a listener given with it is dropped.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private static Dialog show(Context context, Dialog dialog) {
        // The dialog is returned whether or not it was shown; its isShowing tells which.
        if (isAlive(context)) {
            dialog.show();
        }
        return dialog;
    }

    /** Fluent settings for a {@link CustomDialog}, in the form of the platform's AlertDialog.Builder. */
    public static class Builder {
        private final Context context;
        /**
         * All text, view and button settings go straight to this wrapped builder; only the
         * outside-tap flag is kept here.
         */
        private final CustomDialog.Builder builder;
        /**
         * Kept here and applied in create, since it is set on the built dialog rather than on
         * CustomDialog.Builder; defaults to true.
         */
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
            this.builder = new CustomDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title == null ? "" : title);
            return this;
        }

        public Builder setTitle(int resId) {
            // Resource ids are resolved through the context given to the constructor.
            return setTitle(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setView(View view) {
            builder.setContentView(view);
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButtonText(text == null ? null : text.toString(), listener);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButtonText(text == null ? null : text.toString(), listener);
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        /**
         * The custom dialog has two buttons; the neutral choice ("later") is its close control,
         * which leaves the dialog without choosing either.
         */
        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setCloseListener(listener);
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = builder.create();
            // Applied on every create, so a change to setCanceledOnTouchOutside after an earlier
            // create affects only later dialogs.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public CustomDialog show() {
            // Unlike the outer show helper, this shows without the live-Activity check.
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
