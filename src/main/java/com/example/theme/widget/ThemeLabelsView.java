/*
 * Labels view whose family and dangerous label text colors follow the active skin. The constructor
 * reads both color resource ids from the XML attributes and applies them at once. applySkin
 * applies the same two in the same order, so a skin switch re-resolves both from the stored ids.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.theme.R;
import com.example.widget.SpecialLabelsView.SpecialLabelsView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeLabelsView extends SpecialLabelsView implements SkinCompatSupportable {

    /**
     * Text color resource for family labels; 0 means not set and nothing is applied.
     */
    private int familyLabelTextColorResId;
    /**
     * Text color resource for dangerous labels; 0 means not set and nothing is applied.
     */
    private int dangerousLabelTextColorResId;

    public ThemeLabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialLabelsView);
        familyLabelTextColorResId = typedArray.getResourceId(R.styleable.SpecialLabelsView_familyLabelTextColor, 0);
        dangerousLabelTextColorResId = typedArray.getResourceId(R.styleable.SpecialLabelsView_dangerousLabelTextColor, 0);
        applyFamilyLabelTextColor();
        applyDangerousLabelTextColor();
    }


    private void applyFamilyLabelTextColor() {
        // The checked id replaces the stored one, so later skin switches use it.
        familyLabelTextColorResId = SkinCompatHelper.checkResourceId(familyLabelTextColorResId);
        if (familyLabelTextColorResId != 0) {
            // Resolved as a color state list against the skin active at call time.
            setFamilyLabelTextColor(SkinCompatResources.getColorStateList(getContext(), familyLabelTextColorResId));
        }
    }

    private void applyDangerousLabelTextColor() {
        dangerousLabelTextColorResId = SkinCompatHelper.checkResourceId(dangerousLabelTextColorResId);
        if (dangerousLabelTextColorResId != 0) {
            // Resolved as a color state list against the current skin, like the family label
            // color.
            setDangerousLabelTextColor(SkinCompatResources.getColorStateList(getContext(), dangerousLabelTextColorResId));
        }
    }

    @Override
    public void applySkin() {
        applyFamilyLabelTextColor();
        applyDangerousLabelTextColor();
    }
}
