package com.priberio.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;

import java.util.Locale;

import locale.SpUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Finger;

/**
 * Job 12, app preferences: the language chosen on MultilingualActivity is kept, and the main
 * screen and the screens opened after it come up in that language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class LanguageTest {

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void backToTheHostLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void chosenLanguageIsKeptAndTheScreensReopenInIt() {
        Application app = RuntimeEnvironment.getApplication();
        MultilingualActivity screen = Robolectric.buildActivity(MultilingualActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.multi_language_rv);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("简体中文", ((TextView) row.findViewById(R.id.tv_language_name)).getText().toString());

        Finger.tap(row);
        Finger.tap(screen.findViewById(R.id.save_tv));

        assertEquals(1, SpUtil.getInstance(app).getLanguageSelect());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
        Intent about = new Intent(app, ContentActivity.class).putExtra(".fragmentType", 3);
        ContentActivity next = Robolectric.buildActivity(ContentActivity.class, about).setup().get();
        assertEquals(Locale.CHINA, next.getResources().getConfiguration().getLocales().get(0));
    }
}
