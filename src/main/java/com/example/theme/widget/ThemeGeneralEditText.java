/*
 * Edit text whose background, text colors and compound drawables follow the active skin, with a
 * cursor drawable taken from a custom attribute. Both constructors run the same three steps: set
 * the cursor, create and load the background helper, then create and load the text helper.
 * applySkin refreshes only the two helpers, so the cursor keeps the drawable set at construction.
 * The setter overrides call super first and then report the new resource id to the helper that
 * tracks it.
 */
package com.example.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.example.theme.R;
import com.example.widget.GeneralEditText.GeneralEditText;

import java.lang.reflect.Field;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class ThemeGeneralEditText extends GeneralEditText implements SkinCompatSupportable {

    /**
     * Assigned after super returns, so methods the superclass constructor calls on this view find
     * it null; every use is guarded.
     */
    private SkinCompatBackgroundHelper backgroundHelper;

    private SkinCompatTextHelper textHelper;

    public ThemeGeneralEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCursorDrawable(context, attrs);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);
        textHelper = SkinCompatTextHelper.create(this);
        textHelper.loadFromAttributes(attrs, 0);
    }

    public ThemeGeneralEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCursorDrawable(context, attrs);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        textHelper = SkinCompatTextHelper.create(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Reads textCursorDrawable from the GeneralEditText styleable; an id of 0 skips the cursor
     * change.
     */
    private void applyCursorDrawable(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralEditText);
        int resId = typedArray.getResourceId(R.styleable.GeneralEditText_textCursorDrawable, 0);
        if (resId != 0) {
            // The cursor drawable is set through TextView's private field via reflection
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(this, resId);
            } catch (Exception e) {
                // A failed lookup or write only prints the stack trace, and the view keeps its
                // default cursor.
                e.printStackTrace();
            }
        }
        // Recycled on every path, including when the id is 0 or reflection threw.
        typedArray.recycle();
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (textHelper != null) {
            textHelper.applySkin();
        }
    }

    public int getTextColorResId() {
        // Returns 0 when no text helper exists yet.
        return textHelper != null ? textHelper.getTextColorResId() : 0;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(context, resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Routes through the two-argument form so the text helper is told once, with this view's
        // context.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (textHelper != null) {
            // Lets the text helper keep the drawable ids so applySkin can resolve them again for a
            // new skin.
            textHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textHelper != null) {
            textHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
}
