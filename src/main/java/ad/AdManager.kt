package ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ad.callback.AdCallback

/**
 * An advert provider: the splash advert and the double-feed (info-stream) adverts.
 */
interface AdManager {
    /** appId is the provider's platform id, area the user's region. */
    fun init(context: Context, appId: Int, appName: String, area: String)

    /** Whether adverts may be personalised. */
    fun setPersonalRec(enabled: Boolean)

    fun loadSplashAd(activity: Activity, container: ViewGroup, callback: AdCallback)

    fun cancelSplashAd()

    fun isSupportDoubleFeedAds(): Boolean

    /** The fragment that shows the double-feed adverts, or null when there are none. */
    fun createDoubleFeed(): Fragment?
}
