package app.highlight;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;

/** The smallest circle around the area's centre that covers its longer side. */
public class CircleShape implements HighLightShape {

    @Override
    public Path createPath(Context context, Rect area) {
        Path path = new Path();
        path.addCircle(area.exactCenterX(), area.exactCenterY(), Math.max(area.width(), area.height()) / 2f, Path.Direction.CW);
        return path;
    }
}
