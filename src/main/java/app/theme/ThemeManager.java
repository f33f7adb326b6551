/*
 * Holds one app-wide theme controller that reads the user's saved theme choice from an encrypted
 * preference store and applies it through the skin library. init must run before getInstance
 * returns anything but null. When skin handling is on, it registers the view inflaters and loads
 * the current skin. The apply methods pair a theme model with a skin name and pass both to
 * switchTheme, which stores the model's theme string under .themeType only after a successful
 * load. Colour and drawable lookups and configuration changes branch on the static skinEnabled
 * switch, using plain resources when it is off.
 */
package app.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import app.secure.EncryptPreference;

import com.example.theme.R;
import com.example.theme.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.widget.SkinCompatHelper;

public class ThemeManager {
    /**
     * Set once by the first init call and kept afterwards; getInstance returns null until then.
     */
    private static ThemeManager instance;
    private static boolean skinEnabled;
    private Context context;
    // 最近一次配置变更时系统是否处于夜间模式
    private boolean nightModeOverride = false;
    private EncryptPreference preferences;
    /**
     * Shared by every getThemeOptions call, which clears and refills this same list.
     */
    private List<Integer> themeOptions;

    /**
     * Skin setup runs before the preference store is opened, since it reads only the static
     * skinEnabled; the application context is kept for later resource lookups.
     */
    private ThemeManager(Application application) {
        context = application.getApplicationContext();
        initSkinSupport(application);
        preferences = EncryptPreference.getInstance(application.getApplicationContext(),"GeneralInfo");
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public static ThemeManager init(Application application, boolean enableSkin) {
        // This is overwritten on every init call, even after the instance exists; a later call that
        // enables skin handling runs initSkinSupport if the skin library is not yet initialised.
        skinEnabled = enableSkin;
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager(application);
                }
            }
        } else if (enableSkin && SkinCompatManager.getInstance() == null) {
            synchronized (ThemeManager.class) {
                if (SkinCompatManager.getInstance() == null) {
                    instance.initSkinSupport(application);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once when skinEnabled is false, so the constructor can always call it. Otherwise
     * it registers ThemeViewInflater beside the library inflaters and loads the current skin.
     */
    private void initSkinSupport(Application application) {
        if (!skinEnabled){
            return;
        }
        // 支持 app 换肤
        SkinCompatManager.withoutActivity(application)
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .addInflater(new ThemeViewInflater())
                .setSkinWindowBackgroundEnable(true)
                .loadSkin();

    }
    /**
     * With skin handling off this returns without calling the listener, so a caller waiting on
     * onChange gets no callback. On success the model's theme string is saved, not the skin name,
     * so SYSTEM is stored as SYSTEM even when the dark skin was loaded. A failed load leaves the
     * saved choice unchanged.
     */
    private void switchTheme(String skinName, ThemeModel themeModel, OnThemeChangeListener listener) {
        if (!skinEnabled){
            return;
        }

        SkinCompatManager.getInstance().loadSkin(skinName, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                Log.d("ThemeManager","switch theme start,themeMode:"+themeModel.getTheme()+",skinName:"+skinName);

            }

            @Override
            public void onSuccess() {
                Log.d("ThemeManager","switch theme success,themeMode:"+themeModel.getTheme()+",skinName:"+skinName);
                preferences.putString(".themeType",themeModel.getTheme()).save();
                if (listener != null){
                    listener.onChange(true);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                Log.d("ThemeManager","switch theme failed,themeMode:"+themeModel.getTheme()+",skinName:"+skinName+",errMsg:"+errMsg);
                if (listener != null){
                    listener.onChange(false);
                }
            }
        }, 1);
    }

    /**
     * The default is SYSTEM on Android 10 (Q) and later and LIGHT below it, matching
     * getThemeOptions, which offers the system option only there. A stored string that matches
     * none of the three models also yields SYSTEM.
     */
    public ThemeModel getThemeModel(){
        ThemeModel defaultModel = ThemeModel.LIGHT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            defaultModel = ThemeModel.SYSTEM;
        }
        String themeType = preferences.getString(".themeType",defaultModel.getTheme());
        if (ThemeModel.SYSTEM.getTheme().equals(themeType)){
            return ThemeModel.SYSTEM;
        }else if (ThemeModel.LIGHT.getTheme().equals(themeType)){
            return ThemeModel.LIGHT;
        }else if (ThemeModel.DARK.getTheme().equals(themeType)){
            return ThemeModel.DARK;
        }
        return ThemeModel.SYSTEM;
    }

    public AppCompatDelegate getDelegate(Activity activity,AppCompatCallback callback){
        return SkinAppCompatDelegateImpl.get(activity,callback);
    }

    /**
     * With skin handling off, this reads plain app resources. Otherwise the id must pass
     * checkResourceId before the lookup goes through SkinCompatResources.
     */
    public int getColor(int resId){
        if (!skinEnabled){
            return context.getResources().getColor(resId);
        }
        int checkCode = SkinCompatHelper.checkResourceId(resId);
        if (checkCode != SkinCompatHelper.INVALID_ID){
            return SkinCompatResources.getColor(context,resId);
        }
        // Returns 0 for an id the skin helper rejects, just as getDrawable returns null.
        return 0;
    }

    public Drawable getDrawable(int resId){
        if (!skinEnabled){
            return context.getResources().getDrawable(resId);
        }
        int checkCode = SkinCompatHelper.checkResourceId(resId);
        if (checkCode != SkinCompatHelper.INVALID_ID){
            return SkinCompatResources.getDrawable(context,resId);
        }
        return null;
    }

    /**
     * Because the shared list is returned, a list from an earlier call is cleared and refilled
     * too. Example: on Android 10 or later it holds the system, light and dark string ids (three);
     * below that only light and dark (two), so list positions differ by API level.
     */
    public List<Integer> getThemeOptions() {
        if (themeOptions == null){
            themeOptions = new ArrayList<>();
        }else{
            themeOptions.clear();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            themeOptions.add(R.string.theme_system);
        }
        themeOptions.add(R.string.theme_light);
        themeOptions.add(R.string.theme_dark);
        return themeOptions;
    }

    /**
     * True for a stored DARK, or for SYSTEM while isSystemDark holds; LIGHT always gives false.
     * The preferences may be read twice here.
     */
    public boolean isDarkMode(){
        return (getThemeModel().getIndex() == ThemeModel.DARK.getIndex())
                || (getThemeModel().getIndex() == ThemeModel.SYSTEM.getIndex() && isSystemDark());
    }

    /**
     * Once onConfigurationChanged has seen night mode, this returns true without reading the
     * configuration. Otherwise it tests the night bits of the current uiMode. Example: override
     * false and night bits equal to UI_MODE_NIGHT_YES give true.
     */
    public boolean isSystemDark(){
        int mode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        return nightModeOverride || (!nightModeOverride && (mode == Configuration.UI_MODE_NIGHT_YES));
    }

    /**
     * Uses the same API-level default as getThemeModel. A stored string matching no model applies
     * nothing and never calls the listener, whereas getThemeModel maps it to SYSTEM.
     */
    public void applySavedTheme(OnThemeChangeListener listener){
        ThemeModel defaultModel = ThemeModel.LIGHT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            defaultModel = ThemeModel.SYSTEM;
        }
        String themeType = preferences.getString(".themeType",defaultModel.getTheme());
        if (ThemeModel.SYSTEM.getTheme().equals(themeType)){
            applySystemTheme(listener);
        }else if (ThemeModel.LIGHT.getTheme().equals(themeType)){
            applyLightTheme(listener);
        }else if (ThemeModel.DARK.getTheme().equals(themeType)){
            applyDarkTheme(listener);
        }
    }


    public void applyDarkTheme(OnThemeChangeListener listener) {
        switchTheme("dark",ThemeModel.DARK,listener);
    }

    public void applyLightTheme(OnThemeChangeListener listener) {
        switchTheme("",ThemeModel.LIGHT,listener);
    }

    /**
     * SYSTEM is stored either way; only the loaded skin follows the current night state.
     */
    public void applySystemTheme(OnThemeChangeListener listener) {
        if (isSystemDark()) {
            switchTheme("dark",ThemeModel.SYSTEM,listener);
        } else {
            switchTheme("",ThemeModel.SYSTEM,listener);
        }
    }

    /**
     * Ignored entirely while skin handling is off, so nightModeOverride then keeps its initial
     * false.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (!skinEnabled){
            return;
        }

        if (newConfig != null) {
            // 把新的 uiMode 同步到应用资源的配置上
            context.getResources().getConfiguration().uiMode = newConfig.uiMode;
            // Set after the uiMode copy. A switch back to day sets this false, so isSystemDark
            // falls back to the copied configuration.
            nightModeOverride = ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            // Only a SYSTEM choice follows the device; LIGHT and DARK keep their skin. No listener
            // is passed, so the outcome is only logged.
            if (getThemeModel() == ThemeModel.SYSTEM){
                applySystemTheme(null);
            }
        }
    }

    public interface OnThemeChangeListener {
        void onChange(boolean success);
    }
}
