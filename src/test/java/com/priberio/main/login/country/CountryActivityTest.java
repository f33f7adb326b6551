/*
 * A Robolectric test of the country picker opened from login. It scrolls the list to position 8,
 * checks that the row is the United Kingdom, taps it and then taps Continue. It then checks the
 * name shown on the screen, the locale saved in encrypted preferences, the country code and server
 * region in AppConfigManager, and that the screen is finishing.
 */
package com.priberio.main.login.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.AppConfigManager;
import app.secure.EncryptPreference;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Finger;

/** Choose the country: the row tapped on the screen is stored and sets the server region. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class CountryActivityTest {

    /**
     * Runs once for the class, before the application or any activity is built.
     */
    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Test
    public void tappedCountryIsStoredAndPicksTheEuropeanRegion() {
        // Sets the ".fromLogin" extra to true, as it is when the picker is opened from login.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class)
                .putExtra(".fromLogin", true);
        CountryActivity screen = Robolectric.buildActivity(CountryActivity.class, fromLogin).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_country_list);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the test scrolls there and idles before reading row 8.
        list.scrollToPosition(8);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(8);
        assertEquals("United Kingdom", ((TextView) row.itemView.findViewById(R.id.tv_country)).getText().toString());

        Finger.tap(row.itemView);
        // Picking a row alone is not checked; the values below are read only after Continue is
        // tapped.
        Finger.tap(screen.findViewById(R.id.tv_continue));

        assertEquals("United Kingdom", ((TextView) screen.findViewById(R.id.tv_country_name)).getText().toString());
        // The chosen country is saved as the locale string "en_GB" under ".selectCountry" in the
        // "GeneralInfo" preferences.
        assertEquals("en_GB", EncryptPreference.getInstance(screen, "GeneralInfo").getString(".selectCountry", ""));
        assertEquals(44, AppConfigManager.getInstance().getCountryCode());
        // The server region must be 2, the value this test expects for the United Kingdom.
        assertEquals(2, AppConfigManager.getInstance().getServerRegion());
        // After Continue, the screen closes itself.
        assertTrue(screen.isFinishing());
    }
}
