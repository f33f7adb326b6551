/*
 * Ad manager that displays no ads: a splash request immediately reports dismissal to its callback,
 * double feed is reported unsupported with no fragment, and every other call does nothing.
 */
package ad.stub

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ad.AdManager
import ad.callback.AdCallback

class NoOpAdProvider: AdManager {
  override fun loadSplashAd(activity: Activity, container: ViewGroup, callback: AdCallback) {
    callback.onAdDismissed()
  }

  override fun cancelSplashAd() { }

  override fun isSupportDoubleFeedAds() = false

  override fun createDoubleFeed(): Fragment? = null

  override fun setPersonalRec(enabled: Boolean) { }

  override fun init(context: Context, appId: Int, appName: String, area: String) { }
}
