/*
 * Builds a new Path on each call, converting 4 dp to pixels by the screen density; the interface's
 * default drawShape and drawBorder clip and stroke along it.
 */
package app.highlight;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/** The area itself, with corners rounded by 4 dp. */
public class RectangleShape implements HighLightShape {

    @Override
    public Path createPath(Context context, Rect area) {
        // At density 2.0 this gives 8 px for each corner, in both x and y.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        Path path = new Path();
        path.addRoundRect(new RectF(area), radius, radius, Path.Direction.CW);
        return path;
    }
}
