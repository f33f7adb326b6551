// Stand-in for skin-support's SkinMaterialViewInflater (library not served by Maven Central).
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import skin.support.app.SkinLayoutInflater;

/** Creates the Material TabLayout tag. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "com.google.android.material.tabs.TabLayout".equals(name) ? new TabLayout(context, attrs) : null;
    }
}
