// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served by Maven Central).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** Setters that generated bindings call for android:text and android:drawableTop. */
public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so an unchanged value keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && TextUtils.equals(text.toString(), oldText.toString())) {
            return;
        }
        view.setText(text);
    }

    /** Replaces the top compound drawable (relative start/end are kept). */
    public static void setDrawableTop(TextView view, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(drawables[0], drawable, drawables[2], drawables[3]);
    }
}
