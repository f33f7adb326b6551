/*
 * Checks the event type helper's two lookups over a fixed list of type codes. Each listed code
 * must map to a label other than the all-types string and to a non-zero icon, and both must
 * resolve in the app's resources. An unknown code, positive or negative, gets the all-types label
 * and icon 0.
 */
package app.eventlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dramevex.easelifeEn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Event messages: each event type of the filter has its label and its icon. */
@RunWith(RobolectricTestRunner.class)
public class EventTypeHelperTest {

    /**
     * In this list, codes 18 and 38 share a label and codes 19 and 28 share an icon, as the last
     * two asserts require.
     */
    private static final int[] TYPES = {1, 2, 3, 4, 15, 18, 19, 28, 38, 56, 57, 72};

    @Test
    public void everyKnownTypeHasALabelAndAnIconThatResolve() {
        for (int type : TYPES) {
            int text = EventTypeHelper.getTypeTextRes(type);
            int icon = EventTypeHelper.getTypeIconRes(type);
            assertNotEquals("label of type " + type, R.string.message_all_type, text);
            assertNotEquals("icon of type " + type, 0, icon);
            // getString and getResourceName throw if the id has no resource, so these two calls
            // are the resolve check.
            RuntimeEnvironment.getApplication().getString(text);
            RuntimeEnvironment.getApplication().getResources().getResourceName(icon);
        }
        assertEquals(EventTypeHelper.getTypeTextRes(18), EventTypeHelper.getTypeTextRes(38));
        assertEquals(EventTypeHelper.getTypeIconRes(19), EventTypeHelper.getTypeIconRes(28));
    }

    @Test
    public void anUnknownTypeFallsBackToAllTypesWithoutIcon() {
        assertEquals(R.string.message_all_type, EventTypeHelper.getTypeTextRes(999));
        assertEquals(0, EventTypeHelper.getTypeIconRes(999));
        assertEquals(0, EventTypeHelper.getTypeIconRes(-1));
    }
}
