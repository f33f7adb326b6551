package factory;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.base.AppConfig;
import app.renbetor.H5Protocol;
import home.tabs.BaseTabController;
import home.tabs.DiscoverTabController;
import home.tabs.MainTabController;
import home.tabs.ShopTabController;
import home.tabs.SimpleMainTabController;

/**
 * Picks the main screen's tab layout: a Shop tab when the build supports the shop, a Service
 * (Discover) tab for the overseas app, the three tabs with SettingsFragment for the other apps
 * whose flavours SettingsFragment handles (EaseLife, EaseLife-Jsgd, Camgo), and the simple three
 * tabs with PersonSettingFragment otherwise.
 */
public final class TabControllerFactory {

    private TabControllerFactory() {
    }

    public static BaseTabController create(FragmentActivity activity, Bundle extras) {
        if (H5Protocol.supportShop) {
            return new ShopTabController(activity, extras);
        }
        if (AppConfig.isEaseLifeEn()) {
            return new DiscoverTabController(activity, extras);
        }
        if (AppConfig.isEaseLife() || AppConfig.isEaseLifeJsgd() || AppConfig.isCamgo()) {
            return new MainTabController(activity, extras);
        }
        return new SimpleMainTabController(activity, extras);
    }
}
