// Stand-in for skin-support's SkinCompatBackgroundHelper (library not served by Maven Central).
package skin.support.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

/** Remembers a view's background resource and reloads it from the active skin. */
public class SkinCompatBackgroundHelper extends SkinCompatHelper {
    private final View view;
    private int backgroundResId = INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        backgroundResId = readResourceId(view.getContext(), attrs, android.R.attr.background, defStyleAttr);
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        backgroundResId = checkResourceId(backgroundResId);
        if (backgroundResId == INVALID_ID) {
            return;
        }
        Drawable drawable = SkinCompatResources.getDrawable(view.getContext(), backgroundResId);
        if (drawable != null) {
            // A new background may carry its own padding; the view keeps the padding it has.
            int left = view.getPaddingLeft();
            int top = view.getPaddingTop();
            int right = view.getPaddingRight();
            int bottom = view.getPaddingBottom();
            view.setBackground(drawable);
            view.setPadding(left, top, right, bottom);
        }
    }
}
