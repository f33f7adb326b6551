// Stand-in for skin-support's SkinCompatImageHelper (library not served by Maven Central).
package skin.support.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.content.res.SkinCompatResources;

/** Remembers an ImageView's source resource and reloads it from the active skin. */
public class SkinCompatImageHelper extends SkinCompatHelper {
    private final ImageView view;
    private int srcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        srcResId = readResourceId(view.getContext(), attrs, android.R.attr.src, defStyleAttr);
        applySkin();
    }

    /** Sets the image from a resource (read through the active skin); 0 clears it. */
    public void setImageResource(int resId) {
        srcResId = resId;
        if (resId == 0) {
            view.setImageDrawable(null);
            return;
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        srcResId = checkResourceId(srcResId);
        if (srcResId == INVALID_ID) {
            return;
        }
        Drawable drawable = SkinCompatResources.getDrawable(view.getContext(), srcResId);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}
