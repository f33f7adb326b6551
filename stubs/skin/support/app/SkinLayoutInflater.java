// Stand-in for skin-support's SkinLayoutInflater (library not served by Maven Central).
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Creates a skinnable view for a layout tag, or returns null to leave the tag to the next inflater. */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
