/*
 * Drives the app from a logged-in main screen into settings and the language list, picks and saves
 * languages, then checks the saved choice, the app's locale and the texts of the reopened screens.
 * The helpers chain: openSettings taps the last tab and the settings icon, openLanguages goes on
 * to the language list, and pick taps a row and Save, then builds the main screen from the started
 * intent. Each pick therefore returns the main screen that the next step must use. After each
 * test, the cleanup resets the default locale and the saved choice, logs out and stops the mock
 * server.
 */
package com.priberio.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;

import java.util.Locale;

import locale.SpUtil;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Cloud;
import testsupport.Finger;
import testsupport.Launcher;
import testsupport.Routes;

/**
 * App preferences: from the launcher, the language chosen in Me → settings → Language is
 * kept, and the main screen and the screens opened after it come up in that language, however often
 * it changes; the login page's default country stays the phone's region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class LanguageTest {
    /**
     * The preferences store and the resources are read through this application object, so the
     * saved index and locale checked here are app-wide.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void backToTheHostLocale() throws Exception {
        // JUnit runs this cleanup even when an assertion fails, so a failed test leaves no Chinese
        // locale or saved row index behind.
        Locale.setDefault(Locale.US);
        // -1 clears the saved row index, which the test reads back as 1 after choosing the second
        // row.
        SpUtil.getInstance(app).setLanguageSelect(-1);
        AscManager.logout();
        server.shutdown();
    }

    /** Me → settings on the main screen. */
    private static ContentActivity openSettings(NewMainActivity main) throws Exception {
        // The Me tab is found as the last tab by count; the test later reads the label of tab 3 as
        // "Me".
        Finger.tapTab(main, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() - 1);
        Finger.tap(main.findViewById(R.id.iv_setting));
        // Robolectric only records started intents, so the settings screen is built by hand from
        // the recorded one.
        return Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Me → settings → Language on the main screen: the list of languages, its rows by name. */
    private MultilingualActivity openLanguages(NewMainActivity main) throws Exception {
        ContentActivity settings = openSettings(main);
        Finger.tap(settings.findViewById(R.id.tv_multilingual));
        return Robolectric.buildActivity(MultilingualActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Taps the language's row and Save: the main screen it reopens. */
    private NewMainActivity pick(MultilingualActivity screen, int row, String name) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so only visible rows
        // can be picked. The name check below confirms the index still maps to the expected
        // language.
        View item = ((RecyclerView) screen.findViewById(R.id.multi_language_rv)).findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, ((TextView) item.findViewById(R.id.tv_language_name)).getText().toString());
        Finger.tap(item);
        Finger.tap(screen.findViewById(R.id.save_tv));
        Intent main = shadowOf(screen).getNextStartedActivity();
        // Save must reopen the main screen with CLEAR_TOP and finish the list. The returned screen
        // is built fresh, so it reads the new locale.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
    }

    /** The settings page's clear-cache question and its cancel button, then cancelled. */
    private static String clearCache(ContentActivity settings) {
        Finger.tap(settings.findViewById(R.id.ll_clean_cache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.negativeButton);
        // Message and button text are joined with a space into one string, e.g. "Clear the cache?
        // Cancel".
        String shown = ((TextView) dialog.findViewById(R.id.message)).getText() + " " + cancel.getText();
        Finger.tap(cancel);
        return shown;
    }

    private static String tab(Activity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Each label sits in the tab's custom view under tv_tab, not in the tab's own text.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    @Test
    public void chosenLanguageIsKeptAndTheScreensReopenInIt() throws Exception {
        server = Cloud.start();
        Routes.restart();
        NewMainActivity main = Launcher.logIn();
        assertEquals("Devices", tab(main, 0));

        // Row 1 must be Simplified Chinese; the saved index 1 and Locale.CHINA show the pick
        // reached both the preferences and the configuration.
        main = pick(openLanguages(main), 1, "简体中文");
        assertEquals(1, SpUtil.getInstance(app).getLanguageSelect());
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("设备", tab(main, 0));
        assertEquals("我的", tab(main, 3));
        MultilingualActivity languages = openLanguages(main);
        assertEquals("保存", ((TextView) languages.findViewById(R.id.save_tv)).getText().toString());

        main = pick(languages, 0, "English");
        assertEquals("Devices", tab(main, 0));
        assertEquals("Me", tab(main, 3));
        assertEquals("Clear the cache? Cancel", clearCache(openSettings(main)));

        // Going through Traditional Chinese and back to Simplified Chinese checks that every later
        // change still takes effect.
        main = pick(openLanguages(main), 2, "繁體中文（台灣）");
        main = pick(openLanguages(main), 1, "简体中文");
        ContentActivity settings = openSettings(main);
        // The online count is formatted with a device number, so only its pattern is matched.
        assertTrue(((TextView) main.findViewById(R.id.tv_online_count)).getText().toString().matches("\\d+ 台设备在线"));
        assertEquals("要清除缓存吗？ 取消", clearCache(settings));

        // Settings → account → log out: the login page offers the phone's region, not the language's.
        Finger.tap(settings.findViewById(R.id.ll_account));
        ContentActivity account = Robolectric.buildActivity(ContentActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Finger.tap(account.findViewById(R.id.setting_btn_logout));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        // Logout finishes the account screen asynchronously, so the test waits for that before
        // taking the login screen's intent.
        Cloud.until(account::isFinishing);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, Launcher.started(NewLoginActivity.class)).setup().get();
        assertEquals("United States", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }
}
