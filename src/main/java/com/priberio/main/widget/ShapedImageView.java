/*
 * Image view that can mask its content to a rounded rectangle, or for shape type 2 to a shape
 * whose radius is half the shorter side. The shape type and corner radius are read from styled
 * attributes at construction. onLayout builds a round-rect shape once and resizes it on each
 * change. For types 1 and 2, onDraw draws the image, opens a layer with a DST_IN paint and draws
 * the shape into it. When the layer is restored, only the image under the shape is kept.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.priberio.main.R;

import java.util.Arrays;

public class ShapedImageView extends AppCompatImageView {

    private Paint paint;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Shape shape;

    private int shapeType = 0;

    private float cornerRadius = 0;

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            // Styleable indices 1 and 0; type defaults to 0, which onDraw leaves unmasked, and
            // radius defaults to 0.
            shapeType = a.getInt(1, 0);
            cornerRadius = a.getDimension(0, 0f);

            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xFF000000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }



    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            if (shapeType == 2) {
                // Example: a 200×120 view gets radius 60.
                cornerRadius = Math.min(getWidth(), getHeight()) / 2f;
            }

            // Built once, with the radius at first layout; later changes only resize it and keep
            // that radius.
            if (shape == null) {
                float defaultCornerRadius = cornerRadius;
                float[] radii = new float[8];
                Arrays.fill(radii, defaultCornerRadius);
                shape = new RoundRectShape(radii, null, null);
            }

            shape.resize(getWidth(), getHeight());
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        int sc = canvas.getSaveCount();

        canvas.save();

        super.onDraw(canvas);

        // Before the first layout the shape is null and the image is drawn unmasked.
        if (shapeType == 1 || shapeType == 2) {
            if (shape != null) {
                canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                shape.draw(canvas, maskPaint);
            }
        }

        // Restoring to the count taken before drawing pops both the save and the layer, which
        // composites the mask.
        canvas.restoreToCount(sc);
    }

}
