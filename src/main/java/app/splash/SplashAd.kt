/*
 * Contract for a splash ad source: initialise with a context, optionally preload, then show into a
 * container or request an info-stream ad, and cancel.
 */
package app.splash

import ad.callback.AdCallback
import ad.infostream.InfoStreamAdCallback
import android.app.Activity
import android.content.Context
import android.view.ViewGroup

interface SplashAd {
    fun init(context: Context)

    fun preloadSplashAd()

    fun showSplashAd(act: Activity, container: ViewGroup, callback: AdCallback?)

    fun requestAd(act: Activity, callback: InfoStreamAdCallback?)

    fun cancelSplashAd()
}
