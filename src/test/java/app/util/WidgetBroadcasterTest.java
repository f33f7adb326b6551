package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 37, widgets: a refresh goes, by explicit broadcast, to each of the app's three widget providers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBroadcasterTest {

    @Test
    public void refreshReachesTheThreeProviders() {
        Application app = RuntimeEnvironment.getApplication();

        WidgetBroadcaster.refreshAllWidgets(app);
        WidgetBroadcaster.restartWidgets(app);

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(6, sent.size());
        String[] providers = {"DeviceSwitchWidget", "NightVisionWidget", "TapRunWidget"};
        for (int i = 0; i < 6; i++) {
            Intent intent = sent.get(i);
            assertEquals(i < 3 ? "action_refresh_all" : "action_refresh_widget", intent.getAction());
            assertEquals(app.getPackageName(), intent.getComponent().getPackageName());
            assertEquals("com.priberio.appwidget.provider." + providers[i % 3], intent.getComponent().getClassName());
        }
    }
}
