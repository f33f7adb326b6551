/*
 * Adds skin support to SwipeRefreshLayout for its background only. The helper reads the background
 * from the layout attributes, re-applies it in applySkin, and tracks ids set later through
 * setBackgroundResource.
 */
package app.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * desc   :  改造SwipeRefreshLayout 主要是为了适应换肤
 */
public class SkinSwipeRefreshLayout extends SwipeRefreshLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper backgroundHelper;

    public SkinSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }

    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        // The helper is told after super, so a later skin change resolves this id again. The field
        // is null if this is called before the constructor assigns it.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }

    }

}
