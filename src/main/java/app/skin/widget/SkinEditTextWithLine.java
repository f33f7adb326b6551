/*
 * Makes an EditTextWithBottomLine follow skin changes by pairing it with a background helper and a
 * text helper. Both helpers load their resource ids from the layout attributes in the constructor.
 * Each setter override calls the framework method first and then reports the same ids to the
 * matching helper. That way a later applySkin resolves values set in code as well as in XML.
 */
package app.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.example.widget.EditTextWithBottomLine.EditTextWithBottomLine;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class SkinEditTextWithLine extends EditTextWithBottomLine implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;
    private SkinCompatTextHelper textHelper;

    public SkinEditTextWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);
        textHelper = SkinCompatTextHelper.create(this);
        textHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void applySkin() {
        // Background is re-applied before text. A helper is null only if this runs before the
        // constructor body assigns it.
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (textHelper != null) {
            textHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        // The raw drawable ids are forwarded so the text helper can reload them under a new skin.
        // Bounds come from each drawable's intrinsic size in the framework call.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (textHelper != null) {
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

    @Override
    public void setTextAppearance(int resid) {
        // Sends the one-argument form through the two-argument override, so the text helper sees
        // every text appearance change.
        setTextAppearance(getContext(), resid);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(context, resid);
        }
    }
}
