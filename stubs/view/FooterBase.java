// Stand-in for SmartRefreshLayout's base of headers and footers (library not served by Maven Central).
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import level.Mode;

/** A header or footer view with the way it moves while the layout is pulled. */
public abstract class FooterBase extends RelativeLayout {
    protected Mode spinnerStyle = Mode.MODE_0;

    protected FooterBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A footer draws itself (dispatchDraw), which a ViewGroup skips unless told.
        setWillNotDraw(false);
    }
}
