/*
 * Reads a custom textCursorDrawable attribute and, when present, writes its resource id by
 * reflection into the private mCursorDrawableRes field of TextView, so the cursor uses that
 * drawable. Both constructors run the same step after the superclass has been set up.
 */
package com.example.widget.GeneralEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.example.widget.R;

import java.lang.reflect.Field;

public class GeneralEditText extends EditText {
    public GeneralEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCursorDrawable(context, attrs);
    }

    public GeneralEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCursorDrawable(context, attrs);
    }

    private void applyCursorDrawable(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GeneralEditText);
        int resId = a.getResourceId(R.styleable.GeneralEditText_textCursorDrawable, 0);
        // A resource id of 0 means the attribute was not given; reflection is skipped and the
        // default cursor stays.
        if (resId != 0) {
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(this, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recycled on every path, whether or not an id was found.
        a.recycle();
    }
}
