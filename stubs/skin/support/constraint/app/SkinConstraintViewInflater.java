// Stand-in for skin-support's SkinConstraintViewInflater (library not served by Maven Central).
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import skin.support.app.SkinLayoutInflater;

/** Creates the ConstraintLayout tag. */
public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "androidx.constraintlayout.widget.ConstraintLayout".equals(name) ? new ConstraintLayout(context, attrs) : null;
    }
}
