// Stand-in for skin-support's SkinCompatTextHelper (library not served by Maven Central).
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

/** Remembers a TextView's text colours and compound drawables and reloads them from the active skin. */
public class SkinCompatTextHelper extends SkinCompatHelper {
    private final TextView view;
    private int textColorResId = INVALID_ID;
    private int textColorHintResId = INVALID_ID;
    // left, top, right, bottom, start, end
    private final int[] drawableResIds = new int[6];
    private boolean drawablesSet;

    protected SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    /**
     * This stub always returns this one helper, which also handles start and end drawables;
     * skin-support returns a subclass that handles relative drawables on API 17 and up.
     */
    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int appearance = readResourceId(context, attrs, android.R.attr.textAppearance, defStyleAttr);
        if (appearance != INVALID_ID) {
            readAppearance(context, appearance);
        }
        int color = readResourceId(context, attrs, android.R.attr.textColor, defStyleAttr);
        if (color != INVALID_ID) {
            textColorResId = color;
        }
        int hint = readResourceId(context, attrs, android.R.attr.textColorHint, defStyleAttr);
        if (hint != INVALID_ID) {
            textColorHintResId = hint;
        }
        int[] attrIds = {android.R.attr.drawableLeft, android.R.attr.drawableTop, android.R.attr.drawableRight,
                android.R.attr.drawableBottom, android.R.attr.drawableStart, android.R.attr.drawableEnd};
        for (int i = 0; i < attrIds.length; i++) {
            drawableResIds[i] = readResourceId(context, attrs, attrIds[i], defStyleAttr);
            drawablesSet |= drawableResIds[i] != INVALID_ID;
        }
        applySkin();
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public void onSetTextAppearance(Context context, int resId) {
        readAppearance(context, resId);
        applyTextColors();
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setDrawableIds(left, top, right, bottom, INVALID_ID, INVALID_ID);
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        setDrawableIds(INVALID_ID, top, INVALID_ID, bottom, start, end);
    }

    private void setDrawableIds(int left, int top, int right, int bottom, int start, int end) {
        drawableResIds[0] = left;
        drawableResIds[1] = top;
        drawableResIds[2] = right;
        drawableResIds[3] = bottom;
        drawableResIds[4] = start;
        drawableResIds[5] = end;
        drawablesSet = true;
        applyCompoundDrawables();
    }

    private void readAppearance(Context context, int appearance) {
        TypedArray a = context.obtainStyledAttributes(appearance, new int[]{android.R.attr.textColor});
        int color = a.getResourceId(0, INVALID_ID);
        a.recycle();
        if (color != INVALID_ID) {
            textColorResId = color;
        }
        a = context.obtainStyledAttributes(appearance, new int[]{android.R.attr.textColorHint});
        int hint = a.getResourceId(0, INVALID_ID);
        a.recycle();
        if (hint != INVALID_ID) {
            textColorHintResId = hint;
        }
    }

    @Override
    public void applySkin() {
        applyTextColors();
        applyCompoundDrawables();
    }

    private void applyTextColors() {
        Context context = view.getContext();
        textColorResId = checkResourceId(textColorResId);
        if (textColorResId != INVALID_ID) {
            view.setTextColor(SkinCompatResources.getColorStateList(context, textColorResId));
        }
        textColorHintResId = checkResourceId(textColorHintResId);
        if (textColorHintResId != INVALID_ID) {
            view.setHintTextColor(SkinCompatResources.getColorStateList(context, textColorHintResId));
        }
    }

    private void applyCompoundDrawables() {
        if (!drawablesSet) {
            return;
        }
        Drawable[] d = new Drawable[6];
        for (int i = 0; i < 6; i++) {
            drawableResIds[i] = checkResourceId(drawableResIds[i]);
            d[i] = drawableResIds[i] == INVALID_ID ? null
                    : SkinCompatResources.getDrawable(view.getContext(), drawableResIds[i]);
        }
        if (d[4] != null || d[5] != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(d[4], d[1], d[5], d[3]);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
        }
    }
}
