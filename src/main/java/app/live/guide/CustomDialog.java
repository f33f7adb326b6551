/*
 * Builds and shows a centered dialog from one inflated layout, with an optional title, a message
 * or custom content view, up to two buttons and a close icon. Builder collects the settings.
 * create() makes the dialog, attaches the builder to it and has ThemeDialogView fill in the views.
 * After that, the builder's title, button and close setters also update the live views. Because
 * the dialog keeps its builder, notifyButton and setTitle on a created dialog route back through
 * it. show() proceeds only for a live Activity context and then sizes the window to three quarters
 * of the screen width or height.
 */
package app.live.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.widget.R;

/**
 * description：自定义弹窗
 */
public class CustomDialog extends Dialog {
    /**
     * Attached only by Builder.create(). It stays null otherwise, which turns notifyButton and
     * both setTitle overrides into no-ops.
     */
    private Builder builder;
    /**
     * Kept only when the context is an Activity. show() needs it, so a dialog built from any other
     * context is never shown.
     */
    private Activity activity;

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Changes a button's text and listener on a created dialog through the builder, which pushes
     * them to the visible views. Any value of which other than BUTTON_POSITIVE, including
     * BUTTON_NEUTRAL, updates the negative button.
     */
    public void notifyButton(int which, String content, android.content.DialogInterface.OnClickListener actionListener) {
        if (builder == null) {
            return;
        }
        if (DialogInterface.BUTTON_POSITIVE == which) {
            builder.setPositiveButtonText(content, actionListener);
        } else {
            builder.setNegativeButtonText(content, actionListener);
        }
    }

    /**
     * Replaces Dialog's own title handling: the resource id goes to the builder instead of super,
     * and nothing happens when no builder is attached.
     */
    @Override
    public void setTitle(int titleId) {
        if (builder != null) {
            builder.setTitleRes(titleId);
        }
    }

    @Override
    public void show() {
        // Skips showing when the activity is missing, finishing or destroyed, so no window is
        // added for a dead activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        super.show();
        // The window size is set after super.show() on every call, so showing again after a
        // rotation recomputes it. Landscape uses the screen height and portrait uses the width. On
        // a 1080 by 2340 portrait screen the width is 3 * 1080 / 4 = 810 pixels, and in landscape
        // the height of 1080 gives the same 810.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = 3 * getContext().getResources().getDisplayMetrics().heightPixels / 4;
        } else {
            params.width = 3 * getContext().getResources().getDisplayMetrics().widthPixels / 4;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * A null title is passed on as null; any other text is converted to a String before it goes to
     * the builder.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        if (builder != null) {
            builder.setTitleText(title == null ? null : title.toString());
        }
    }

    /**
     * Values set before create() are only stored, and create() reads them all at once. After
     * create(), viewHolder is set, so the title, button and close setters also refresh the views.
     * setMessage, setContentView, setSoftInputEnabled and setCancelable still affect only later
     * create() calls.
     */
    public static class Builder {
        private Context context;
        private CustomDialog dialog;
        /**
         * Null until create(). Each create() replaces it and the dialog with new instances, so
         * live updates go to the most recently created dialog.
         */
        private ThemeDialogView viewHolder;
        private String title;
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private boolean softInputEnabled;
        private boolean cancelable;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener closeListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleRes(int resId) {
            String text = context.getResources().getString(resId);
            return setTitleText(text);
        }
        public Builder setMessageRes(int resId) {
            String text = context.getResources().getString(resId);
            return setMessage(text);
        }

        /**
         * Stores the text and refreshes the title view when a dialog exists. A null argument
         * throws NullPointerException at toString().
         */
        public Builder setTitle(CharSequence message) {
            title = message.toString();
            if (viewHolder != null) {
                viewHolder.setTitleText(title);
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSoftInputEnabled(boolean enabled) {
            this.softInputEnabled = enabled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Behaves the same as setNegativeButtonRes: both resolve the string and delegate to
         * setNegativeButtonText.
         */
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButtonText(context.getResources().getString(resId), listener);
        }

        public Builder setNegativeButtonRes(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButtonText(context.getResources().getString(resId), listener);
        }

        /**
         * Both button texts and both listeners are passed again on every change, because
         * ThemeDialogView.setButtons works out the bottom bar's visibility from the pair.
         */
        public Builder setNegativeButtonText(String title, DialogInterface.OnClickListener listener) {
            this.negativeText = title;
            this.negativeListener = listener;
            if (viewHolder != null) {
                viewHolder.setButtons(positiveText, negativeText, positiveListener, negativeListener);
            }
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            String text = context.getResources().getString(resId);
            return setPositiveButtonText(text, listener);
        }

        public Builder setPositiveButtonText(String title, DialogInterface.OnClickListener listener) {
            this.positiveText = title;
            this.positiveListener = listener;
            if (viewHolder != null) {
                viewHolder.setButtons(positiveText, negativeText, positiveListener, negativeListener);
            }
            return this;
        }

        public Builder setTitleText(String title) {
            return this;
        }

        /**
         * A null listener hides the close icon; a non-null one shows it.
         */
        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            if (viewHolder != null) {
                viewHolder.setCloseListener(listener);
            }
            return this;
        }

        public CustomDialog create() {
            // The theme is chosen from softInputEnabled here, so that flag must be set before
            // create().
            dialog = new CustomDialog(context, softInputEnabled ? R.style.dialogNoBgWithSoftInput : R.style.dialogNoBg);
            dialog.setCancelable(cancelable);
            // Attaching the builder lets notifyButton and setTitle on the dialog reach the views.
            dialog.setBuilder(this);
            dialog.getWindow().setGravity(Gravity.CENTER);
            viewHolder = new ThemeDialogView(dialog);
            viewHolder.setTitleText(title);
            // A non-empty message takes precedence over contentView.
            viewHolder.setMessage(contentView, message);
            viewHolder.setButtons(positiveText, negativeText, positiveListener, negativeListener);
            viewHolder.setCloseListener(closeListener);
            dialog.setContentView(viewHolder.root);
            return dialog;
        }

    }

    /**
     * Wraps the views of one inflated dialog layout and applies builder values to them. Each
     * instance belongs to one dialog, which its bottom buttons dismiss.
     */
    static class ThemeDialogView {
        private Dialog dialog;
        private View root, bottomView, dividerView;
        private TextView titleView;
        private LinearLayout contentLayout;
        private TextView messageTextView;
        private Button positiveButton, negativeButton;
        private ImageView closeButton;

        public ThemeDialogView(Dialog dialog) {
            this.dialog = dialog;
            // Inflated from the application context with no parent. The views therefore take the
            // application's theme rather than the dialog's, and the root's layout attributes get
            // no parent to apply to.
            root = LayoutInflater.from(dialog.getContext().getApplicationContext()).
                    inflate(R.layout.theme_custom_dialog, null);
            titleView = root.findViewById(R.id.title);
            contentLayout = root.findViewById(R.id.content);
            messageTextView = root.findViewById(R.id.message);
            bottomView = root.findViewById(R.id.bottom);
            positiveButton = root.findViewById(R.id.positiveButton);
            negativeButton = root.findViewById(R.id.negativeButton);
            dividerView = root.findViewById(R.id.divider_right);
            closeButton = root.findViewById(R.id.iv_dialog_close);
        }

        /**
         * Reports BUTTON_POSITIVE when the clicked view is the positive button and BUTTON_NEGATIVE
         * for any other view, then dismisses the dialog. Dismissal runs after the listener and
         * also when the listener is null, so a button with no listener just closes the dialog.
         */
        class ButtonClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;
            private Dialog dialog;

            public ButtonClickListener(Dialog dialog, DialogInterface.OnClickListener listener) {
                this.listener = listener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, v.getId() == R.id.positiveButton ?
                            DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        }

        /**
         * Visibility follows the texts: a null or empty text hides its button, and the bottom bar
         * hides only when both texts are empty. For positive "OK" and negative null, the bar and
         * the positive button show while the negative button and its divider hide. Each call
         * replaces the earlier click wrappers with new ones.
         */
        public ThemeDialogView setButtons(String positiveText, String negativeText,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener) {
            //bottom buttons
            bottomView.setVisibility(TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText) ?
                    View.GONE : View.VISIBLE);
            positiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new ButtonClickListener(dialog, positiveListener));
            negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
            // The divider follows only the negative text, so it stays visible when the negative
            // text exists even if the positive text is empty.
            dividerView.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new ButtonClickListener(dialog, negativeListener));
            return this;
        }

        /**
         * The close icon passes 0 as which and, unlike the bottom buttons, does not dismiss the
         * dialog, so the listener must do that itself.
         */
        public ThemeDialogView setCloseListener(final DialogInterface.OnClickListener listener) {
            if (listener != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, 0);
                    }
                });
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setOnClickListener(null);
                closeButton.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Picks one content source. A non-empty message goes into the text view. Otherwise a
         * non-null contentView replaces every child of the content area at full width and wrapped
         * height. With neither, the content area is hidden, and this method never makes it visible
         * again.
         */
        public ThemeDialogView setMessage(View contentView, CharSequence message) {
            if (!TextUtils.isEmpty(message)) {
                messageTextView.setText(message);
            } else if (contentView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            // Set in every branch so that link spans inside the message can be clicked.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            return this;
        }

        /**
         * A null or empty title hides the title view instead of leaving a blank line.
         */
        public ThemeDialogView setTitleText(String title) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

    }

}
