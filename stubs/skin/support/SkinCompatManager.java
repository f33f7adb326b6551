// Stand-in for skin-support's SkinCompatManager (library not served by Maven Central).
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Keeps the active skin and applies it to every open activity. A built-in skin named N replaces
 * each resource R of the app by R_N where the app defines one; the empty name is the default skin.
 * The chosen skin is saved and loadSkin() restores it at start.
 */
public class SkinCompatManager {
    /** Go back to the default skin. */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    /** A skin built into the app's own resources (suffix "_" + skin name). */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final String PREFS = "skin-support";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";

    private static volatile SkinCompatManager sInstance;

    private final Context appContext;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final Map<Activity, Boolean> activities = Collections.synchronizedMap(new WeakHashMap<>());
    private boolean skinWindowBackgroundEnable = true;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** Creates the manager and follows every activity of the application (no base activity needed). */
    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(application);
                    application.registerActivityLifecycleCallbacks(sInstance.new ActivityTracker());
                }
            }
        }
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    /** Asks the added inflaters, in order, for a skinnable view; null lets the default inflater create it. */
    public View createView(Context context, String name, AttributeSet attrs) {
        for (SkinLayoutInflater inflater : inflaters) {
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Restores the saved skin; with none saved the default skin stays. */
    public void loadSkin() {
        SharedPreferences prefs = prefs();
        String name = prefs.getString(KEY_NAME, "");
        int strategy = prefs.getInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE);
        if (name.isEmpty() || strategy == SKIN_LOADER_STRATEGY_NONE) {
            SkinCompatResources.setSkinName("");
            return;
        }
        loadSkin(name, null, strategy);
    }

    /** Switches to the named skin, saves it and re-skins the open activities. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN && strategy != SKIN_LOADER_STRATEGY_NONE) {
            if (listener != null) {
                listener.onFailed("unknown skin loader strategy " + strategy);
            }
            return;
        }
        String name = strategy == SKIN_LOADER_STRATEGY_NONE || skinName == null ? "" : skinName;
        SkinCompatResources.setSkinName(name);
        prefs().edit().putString(KEY_NAME, name)
                .putInt(KEY_STRATEGY, name.isEmpty() ? SKIN_LOADER_STRATEGY_NONE : strategy).apply();
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities.keySet());
        }
        for (Activity activity : open) {
            applySkin(activity);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void applySkin(Activity activity) {
        if (skinWindowBackgroundEnable) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int resId = SkinCompatHelper.checkResourceId(a.getResourceId(0, SkinCompatHelper.INVALID_ID));
            a.recycle();
            if (resId != SkinCompatHelper.INVALID_ID) {
                Drawable background = SkinCompatResources.getDrawable(activity, resId);
                if (background != null) {
                    activity.getWindow().setBackgroundDrawable(background);
                }
            }
        }
        if (activity instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) activity).applySkin();
        }
        applySkin(activity.getWindow().getDecorView());
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    /** Tracks open activities and, where no factory is set yet, creates their views through the inflaters. */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.put(activity, Boolean.TRUE);
            LayoutInflater inflater = activity.getLayoutInflater();
            if (inflater.getFactory() == null) {
                inflater.setFactory2(new LayoutInflater.Factory2() {
                    @Override
                    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                        return createView(context, name, attrs);
                    }

                    @Override
                    public View onCreateView(String name, Context context, AttributeSet attrs) {
                        return createView(context, name, attrs);
                    }
                });
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
