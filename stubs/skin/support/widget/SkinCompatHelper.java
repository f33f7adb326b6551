// Stand-in for skin-support's SkinCompatHelper (library not served by Maven Central).
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Base of the per-view helpers that remember resource ids and reload them from the active skin. */
public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** Framework resources (package 0x01) and 0 cannot be skinned: they give INVALID_ID. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();

    static int readResourceId(Context context, AttributeSet attrs, int attr, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return a.getResourceId(0, INVALID_ID);
        } finally {
            a.recycle();
        }
    }
}
