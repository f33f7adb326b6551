// Stand-in for skin-support's androidx.appcompat.app.SkinAppCompatDelegateImpl (library not served by Maven Central).
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

/**
 * AppCompat delegate that lets the skin manager's inflaters create views first; any tag they leave
 * is created by AppCompat as usual. One delegate per activity.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, callback);
                DELEGATES.put(activity, delegate);
            }
            return delegate;
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            View view = manager.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return super.createView(parent, name, context, attrs);
    }
}
