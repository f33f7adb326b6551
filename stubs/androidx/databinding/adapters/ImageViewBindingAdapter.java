// Stand-in for androidx.databinding:databinding-adapters' ImageViewBindingAdapter (not served by Maven Central).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Setter that generated bindings call for android:src with a drawable value. */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
