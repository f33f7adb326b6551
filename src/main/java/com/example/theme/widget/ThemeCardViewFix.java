/*
 * Card view whose background color follows the active skin. The constructor reads the
 * cardBackgroundColor resource id from the XML attributes and applies it. applySkin repeats the
 * same step when the skin changes, so the stored id is the only state the two share.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.theme.R;
import com.example.widget.CardViewFix.CardView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeCardViewFix extends CardView implements SkinCompatSupportable {
    /**
     * Resource id of the background color; 0 means none was given, and then no color is applied.
     */
    private int backgroundColorResId = 0;

    public ThemeCardViewFix(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCardViewFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        backgroundColorResId = typedArray.getResourceId(R.styleable.CardView_cardBackgroundColor, 0);
        typedArray.recycle();
        applyCardBackgroundColor();
    }

    private void applyCardBackgroundColor() {
        // The checked id is stored back, so later skin switches reuse it; only a nonzero result
        // leads to a color change.
        backgroundColorResId = SkinCompatHelper.checkResourceId(backgroundColorResId);
        if (backgroundColorResId != 0) {
            // Resolved through SkinCompatResources as a color state list, so each call picks up
            // the value from the skin active at that time.
            setCardBackgroundColor(SkinCompatResources.getColorStateList(getContext(), backgroundColorResId));
        }
    }

    @Override
    public void applySkin() {
        applyCardBackgroundColor();
    }
}
