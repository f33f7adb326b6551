/*
 * Circular image view whose border color, image source and background follow the active skin. The
 * border color id is read from the XML attributes and applied first. After that, helper objects
 * load the image and background attributes. applySkin re-resolves all three, and the resource
 * setters report new ids to the matching helper.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import de.hdodenhof.circleimageview.CircleImageView;
import de.hdodenhof.circleimageview.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeCircleImageView extends CircleImageView implements SkinCompatSupportable {
    /**
     * Border color resource id; 0 leaves the border color untouched.
     */
    private int borderColorResId;

    private SkinCompatImageHelper imageHelper;
    private SkinCompatBackgroundHelper backgroundHelper;

    public ThemeCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderColorResId = typedArray.getResourceId(com.example.theme.R.styleable.CircleImageView_civ_border_color, 0);
        typedArray.recycle();
        applyBorderColor();

        // Helpers are assigned only after super returns, so overridden setters called from the
        // superclass constructor see them as null; hence the null checks below.
        imageHelper = new SkinCompatImageHelper(this);
        imageHelper.loadFromAttributes(attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    private void applyBorderColor() {
        borderColorResId = SkinCompatHelper.checkResourceId(borderColorResId);
        if (borderColorResId != 0) {
            // Uses a single color value rather than a state list.
            setBorderColor(SkinCompatResources.getColor(getContext(), borderColorResId));
        }
    }



    @Override
    public void applySkin() {
        if (null != imageHelper) {
            imageHelper.applySkin();
        }

        if (null != backgroundHelper) {
            backgroundHelper.applySkin();
        }
        applyBorderColor();
    }
    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // The image is set only through imageHelper, never through super, so the helper sees every
        // id passed here; while the helper is still null the call has no effect.
        if (null != imageHelper) {imageHelper.setImageResource(resId);}
    }
}
