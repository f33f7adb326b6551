package app.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * The outline of the area a guide mask leaves uncovered (rectangle, circle ...).
 */
public interface HighLightShape {

    /** The shape's outline around area, to clear from the mask; null for none. */
    Path createPath(Context context, Rect area);

    /** Draws the shape over area, filled with bitmap where one is given. */
    void drawShape(Context context, Canvas canvas, Rect area, Bitmap bitmap, Paint paint);

    /** Draws the outline of the shape around area. */
    void drawBorder(Context context, Canvas canvas, Rect area, Paint paint);
}
