package app.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * The outline of the area a guide mask leaves open. The mask either cuts the path out of itself,
 * or draws the area's picture inside the path; a border may follow the path.
 */
public interface HighLightShape {

    Path createPath(Context context, Rect area);

    /** Draws the area's picture clipped to the shape; without a picture nothing is drawn. */
    default void drawShape(Context context, Canvas canvas, Rect area, Bitmap bitmap, Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.clipPath(createPath(context, area));
        canvas.drawBitmap(bitmap, null, area, paint);
        canvas.restore();
    }

    /** A white 2 dp line along the shape. */
    default void drawBorder(Context context, Canvas canvas, Rect area, Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        canvas.drawPath(createPath(context, area), paint);
    }
}
