/*
 * Touch-handling constraint layout whose background follows the active skin through one background
 * helper. The constructor loads the background attributes, applySkin re-resolves them, and
 * setBackgroundResource reports each new id.
 */
package com.example.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.widget.TouchConstraintLayout.TouchConstraintLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeTouchConstraintLayout extends TouchConstraintLayout implements SkinCompatSupportable {
    /**
     * Created only after the superclass constructor returns, so calls made during that constructor
     * find it null.
     */
    private SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);

    public ThemeTouchConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (null != backgroundHelper) {
            backgroundHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (null != backgroundHelper) {
            // Records the new id in the helper so the next applySkin resolves it for the active
            // skin.
            backgroundHelper.onSetBackgroundResource(resid);
        }
    }
}
