/*
 * Draws a thin bracket under the text field: a short left tick, a bottom line and a short right
 * tick. It then lets the normal EditText drawing run on top. The stroke colour depends on focus
 * and on lineEnabled, and the path is shifted by the scroll offset so it stays at the visible
 * bottom edge.
 */
package com.example.widget.EditTextWithBottomLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithBottomLine extends EditText {
    private boolean lineEnabled = true;

    public EditTextWithBottomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Focus wins over lineEnabled; when the field is neither focused nor lineEnabled, the
        // stroke is transparent, so no line is visible.
        if (isFocused()) {
            paint.setColor(Color.parseColor("#cccccc"));
        } else if (lineEnabled) {
            paint.setColor(Color.rgb(200, 200, 200));
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        Path path = new Path();
        //左侧竖线上端
        path.setLastPoint(0 + getScrollX() + 3, this.getHeight() - 5
                + getScrollY() - 3);
        // The scroll offsets are added so the bracket stays at the visible bottom while the text
        // scrolls. For a height of 100 with no scroll, each tick runs from y=92 to y=97, inset 3
        // px from both side edges.
        path.moveTo(0 + getScrollX() + 3, this.getHeight() - 5 + getScrollY() - 3);
        //左下角
        path.lineTo(0 + getScrollX() + 3, this.getHeight() + getScrollY() - 3);
        path.moveTo(0 + getScrollX() + 3, this.getHeight() + getScrollY() - 3);
        //右下角
        path.lineTo(this.getWidth() + getScrollX() - 3, this.getHeight()
                + getScrollY() - 3);
        path.moveTo(this.getWidth() + getScrollX() - 3, this.getHeight()
                + getScrollY() - 3);
        //右侧竖线上端
        path.lineTo(this.getWidth() + getScrollX() - 3, this.getHeight() - 5
                + getScrollY() - 3);
        path.moveTo(this.getWidth() + getScrollX() - 3, this.getHeight() - 5
                + getScrollY() - 3);
        canvas.drawPath(path, paint);

        // Called after the path is drawn so the text and cursor paint over the line.
        super.onDraw(canvas);
    }
}
