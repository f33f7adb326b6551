// Stand-in for the third-party ad platforms (Beizi splash, Beizi feed, Pangle), whose SDKs are ad
// services and are not rebuilt: every request is answered as a platform with no advert to serve.
package adplatform

import ad.callback.AdCallback
import ad.infostream.InfoStreamAdCallback
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.splash.SplashAd

/**
 * A platform with nothing to serve: a splash request fails at once, so the splash flow goes on, and
 * an info-stream request is dismissed without showing anything.
 */
abstract class NoFillAdPlatform(val appName: String) : SplashAd {
    override fun init(context: Context) {}

    override fun preloadSplashAd() {}

    override fun showSplashAd(act: Activity, container: ViewGroup, callback: AdCallback?) {
        callback?.onAdFailed()
    }

    override fun requestAd(act: Activity, callback: InfoStreamAdCallback?) {
        callback?.onAdDismiss()
    }

    override fun cancelSplashAd() {}
}

/** The Beizi splash advert platform (platform code 1). */
class BeiziSplashAdPlatform(appName: String) : NoFillAdPlatform(appName)

/** The Beizi feed advert platform (platform code 2). */
class BeiziFeedAdPlatform(appName: String) : NoFillAdPlatform(appName)

/** The Pangle advert platform (platform code 3). */
class PangleAdPlatform(appName: String) : NoFillAdPlatform(appName)
