/*
 * Code-entry view whose text color and per-box background follow the active skin. The constructor
 * reads both resource ids from the XML attributes and applies them. applySkin runs the same two
 * steps again, so a skin switch re-resolves both values from the stored ids.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.widget.CodeInputView.CodeInputView;
import com.example.widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class ThemeCodeInputView extends CodeInputView implements SkinCompatSupportable {
    /**
     * Color resource for the entered code; 0 means not set.
     */
    private int codeTextColorResId;
    /**
     * Drawable resource for each child box background; 0 means not set.
     */
    private int childBackgroundResId;

    public ThemeCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.codeInputView);
        codeTextColorResId = typedArray.getResourceId(R.styleable.codeInputView_codeTextColor, 0);
        childBackgroundResId = typedArray.getResourceId(R.styleable.codeInputView_child_background, 0);
        typedArray.recycle();
        applyColors();
    }

    private void applyColors() {
        // Text color is applied before the child background; each step is skipped independently
        // when its id is 0.
        applyCodeTextColor();
        applyChildBackground();
    }

    private void applyCodeTextColor() {
        codeTextColorResId = SkinCompatHelper.checkResourceId(codeTextColorResId);
        if (codeTextColorResId != 0) {
            // Resolved as a color state list against the current skin.
            setCodeTextColor(SkinCompatResources.getColorStateList(getContext(), codeTextColorResId));
        }
    }

    private void applyChildBackground() {
        childBackgroundResId = SkinCompatHelper.checkResourceId(childBackgroundResId);
        if (childBackgroundResId != 0) {
            // Resolved as a drawable against the current skin, so every switch replaces the child
            // background with the new skin's version.
            setChildBackground(SkinCompatResources.getDrawable(getContext(), childBackgroundResId));
        }
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
