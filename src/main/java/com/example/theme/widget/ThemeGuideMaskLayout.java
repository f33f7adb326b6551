/*
 * Guide mask layout whose mask color, bubble background color and bubble tip text color follow the
 * active skin. The constructor only reads the three resource ids from the XML attributes and
 * stores them. The colors reach the layout when applySkin runs, in the order mask, bubble
 * background, tip text. The two bubble colors are written into the layout's shared
 * BubbleStyleParam with a read, change and write-back cycle.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.example.widget.R;

import textlayout.BubbleStyleParam;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeGuideMaskLayout extends GuideMaskLayout implements SkinCompatSupportable {
    /**
     * Color resource ids; for each, 0 means that color is not changed on applySkin.
     */
    private int maskBackgroundColorResId;
    private int bubbleBackgroundColorResId;
    private int bubbleTipTextColorResId;

    public ThemeGuideMaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeGuideMaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideMaskLayout);
        maskBackgroundColorResId = typedArray.getResourceId(R.styleable.GuideMaskLayout_maskBackgroundColor, 0);
        bubbleBackgroundColorResId = typedArray.getResourceId(R.styleable.GuideMaskLayout_bubbleBackgroundColor, 0);
        bubbleTipTextColorResId = typedArray.getResourceId(R.styleable.GuideMaskLayout_bubbleTipTextColor, 0);
        typedArray.recycle();
    }

    private void applyColors() {
        applyMaskBackgroundColor();
        applyBubbleBackgroundColor();
        applyBubbleTipTextColor();
    }

    private void applyMaskBackgroundColor() {
        // The checked id is stored back; a nonzero result sets the mask color and redraws.
        maskBackgroundColorResId = SkinCompatHelper.checkResourceId(maskBackgroundColorResId);
        if (maskBackgroundColorResId != 0) {
            withMaskColor(SkinCompatResources.getColor(getContext(), maskBackgroundColorResId));
            invalidate();
        }
    }

    private void applyBubbleBackgroundColor() {
        bubbleBackgroundColorResId = SkinCompatHelper.checkResourceId(bubbleBackgroundColorResId);
        if (bubbleBackgroundColorResId != 0) {
            setBubbleBackgroundColor(SkinCompatResources.getColor(getContext(), bubbleBackgroundColorResId));
            invalidate();
        }
    }

    private void applyBubbleTipTextColor() {
        bubbleTipTextColorResId = SkinCompatHelper.checkResourceId(bubbleTipTextColorResId);
        if (bubbleTipTextColorResId != 0) {
            setBubbleTipTextColor(SkinCompatResources.getColor(getContext(), bubbleTipTextColorResId));
            invalidate();
        }
    }

    /**
     * Changes only the background color of the current style param and hands it back so the layout
     * uses the new value, then redraws.
     */
    private void setBubbleBackgroundColor(int bubbleBackgroundColor) {
        BubbleStyleParam layoutParams = getBubbleStyleParam();
        // With no params set yet, new ones are made, and their other fields keep BubbleStyleParam
        // defaults.
        if (layoutParams == null) {
            layoutParams = new BubbleStyleParam();
        }
        layoutParams.setBackgroundColor(bubbleBackgroundColor);
        setBubbleStyleParam(layoutParams);
        invalidate();
    }

    /**
     * Same read, change and write-back cycle as setBubbleBackgroundColor, changing only the text
     * color, so other fields of the current param keep their values.
     */
    private void setBubbleTipTextColor(int bubbleTipTextColor) {
        BubbleStyleParam layoutParams = getBubbleStyleParam();
        if (layoutParams == null) {
            layoutParams = new BubbleStyleParam();
        }
        layoutParams.setTextColor(bubbleTipTextColor);
        setBubbleStyleParam(layoutParams);
        invalidate();
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
