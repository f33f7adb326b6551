/*
 * Returns true only when the Google Play services availability check gives SUCCESS for the
 * context.
 */
package locale

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesCheck {
  fun isPlayServicesAvailable(context: Context) =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
