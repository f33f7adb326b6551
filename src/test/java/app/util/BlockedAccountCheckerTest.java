/*
 * Checks BlockedAccountChecker against the login account saved as .LoginWith in the encrypted
 * GeneralInfo preferences. init runs once, yet each save is seen by the next isNotBlocked call, so
 * the value is read when asked rather than at init. An empty account counts as not blocked.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.secure.EncryptPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch ads: the store-review account is blocked from third-party splash ads. */
@RunWith(RobolectricTestRunner.class)
public class BlockedAccountCheckerTest {

    @Test
    public void onlyTheReviewAccountIsBlocked() {
        Context context = RuntimeEnvironment.getApplication();
        EncryptPreference prefs = EncryptPreference.getInstance(context, "GeneralInfo");
        BlockedAccountChecker.INSTANCE.init(context);

        prefs.putString(".LoginWith", "review.account@mail.example").save();
        assertFalse(BlockedAccountChecker.INSTANCE.isNotBlocked());

        prefs.putString(".LoginWith", "someone@mail.example").save();
        assertTrue(BlockedAccountChecker.INSTANCE.isNotBlocked());

        prefs.putString(".LoginWith", "").save();
        assertTrue(BlockedAccountChecker.INSTANCE.isNotBlocked());
    }
}
