// Stand-in for skin-support's SkinCardViewInflater (library not served by Maven Central).
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/** Creates the CardView tag. */
public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "androidx.cardview.widget.CardView".equals(name) ? new CardView(context, attrs) : null;
    }
}
