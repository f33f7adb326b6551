/*
 * Wraps one third-party ad platform behind the AdManager interface and records analytics events
 * for its shows and clicks. init must run first: it stores the area, picks the platform object
 * from an integer code and marks the singleton initialized, and any later init call does nothing.
 * Load calls are dropped until then, while the cancel methods run regardless. Caller callbacks are
 * wrapped so each platform event is forwarded and, depending on the runtime type of mAdPlat at
 * that moment, may also become a BuryPointEvent that setBuryPoint sends to TrackerManager tagged
 * with the stored area.
 */
package com.telnevo.adverts

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ad.callback.AdCallback
import ad.AdManager
import ad.infostream.InfoStreamAdCallback
import adplatform.BeiziFeedAdPlatform
import adplatform.BeiziSplashAdPlatform
import adplatform.PangleAdPlatform
import analytics.TrackerManager
import app.splash.SplashAd

/**
 * As a Kotlin object, all state below is process-wide and shared by every caller and by both
 * callback wrappers.
 */
object VIThirdAdManager : AdManager {
    const val TAG = "VIThirdAdManager"

    /**
     * 埋点事件
     */
    internal enum class BuryPointEvent {
        /**
             * 贝孜广告展示
         */
        BEIZI_ADS_SHOW,
        /**
             * 贝孜广告点击跳转
         */
        BEIZI_ADS_CLICK,
        /**
             * 贝孜广告跳过展示
         */
        BEIZI_ADS_SKIP,
        /**
             * 贝孜信息流广告展示
         */
        BEIZI_ADS_INFO_STREAM_SHOW,
        /**
             * 贝孜信息流广告点击跳转
         */
        BEIZI_ADS_INFO_STREAM_CLICK,
        /**
             * 穿山甲广告展示
         */
        PANGLE_ADS_SHOW,
        /**
             * 穿山甲广告点击跳转
         */
        PANGLE_ADS_CLICK,
    }

    /**
     * Set true only at the end of init and never reset, so the first platform and area chosen stay
     * fixed for the process lifetime.
     */
    private var isInit: Boolean = false
    /**
     * Set true only by cancelStreamInfoAd and never cleared.
     */
    private var mStreamInfoAdHasCancel: Boolean = false

    // 第三方广告平台
    internal var mAdPlat: SplashAd? = null
    /**
     * Sent as the "area" parameter with every tracked event; it stays empty until init runs.
     */
    private var mArea: String = ""

    /**
     * 检查当前是否已经初始化过
     *
     * @return isInit
     */
    private fun checkInit(): Boolean {
        // Logs each time a load call is rejected, so repeated calls before init each produce a log
        // line.
        if (!isInit) {
            Log.d(TAG, "advert manager is not init")
        }
        return isInit
    }

    private fun setBeiziBuryPoint(event: BuryPointEvent) {
        // Each event maps to one fixed event name plus the same "area" key and mArea value; the
        // when covers every enum constant, so adding a constant requires a new branch here.
        when(event) {
            BuryPointEvent.BEIZI_ADS_CLICK -> {
                TrackerManager.getInstance().logCustomEvent(
                    "1_Advertise_LaunchPageClick_Adscope",
                    "area", mArea
                )
            }
            BuryPointEvent.BEIZI_ADS_SHOW -> {
                TrackerManager.getInstance().logCustomEvent(
                    "MTA_launch_show_Adscope",
                    "area", mArea
                )
            }
            BuryPointEvent.BEIZI_ADS_SKIP -> {
                TrackerManager.getInstance().logCustomEvent(
                    "MTA_launch_skip_Adscope",
                    "area", mArea
                )
            }
            BuryPointEvent.BEIZI_ADS_INFO_STREAM_SHOW -> {
                TrackerManager.getInstance().logCustomEvent(
                    "MTA_launch_show_feedads",
                    "area", mArea
                )
            }
            BuryPointEvent.BEIZI_ADS_INFO_STREAM_CLICK -> {
                TrackerManager.getInstance().logCustomEvent(
                    "1_Advertise_LaunchPageClick_feedads",
                    "area", mArea
                )
            }
            BuryPointEvent.PANGLE_ADS_SHOW -> {
                TrackerManager.getInstance().logCustomEvent(
                    "MTA_launch_show_pangle",
                    "area", mArea
                )
            }
            BuryPointEvent.PANGLE_ADS_CLICK -> {
                TrackerManager.getInstance().logCustomEvent(
                    "1_Advertise_LaunchPageClick_pangle",
                    "area", mArea
                )
            }
        }
    }

    internal fun setBuryPoint(event: BuryPointEvent) {
        // Only BeiziFeedAdPlatform and PangleAdPlatform pass this filter; with
        // BeiziSplashAdPlatform or a null platform no event is logged at all.
        when(mAdPlat) {
            is BeiziFeedAdPlatform, is PangleAdPlatform -> {
                setBeiziBuryPoint(event)
            }
            else -> {
            }
        }
    }

    /**
     * The wrapped callback may be null and is invoked through safe calls; mAdPlat is read from the
     * enclosing object when each event fires, not when the wrapper is built.
     */
    class InfoStreamAdCallbackWrapper(private val callback: InfoStreamAdCallback?) : InfoStreamAdCallback {
        override fun onAdClose() {
            callback?.onAdClose()
        }

        override fun onAdExposure(view: View) {
            callback?.onAdExposure(view)
        }

        override fun onAdClick() {
            // Here the caller is notified before tracking, while the splash wrapper below tracks
            // before notifying.
            callback?.onAdClick()
            when(mAdPlat) {
                is BeiziFeedAdPlatform -> {
                    setBuryPoint(VIThirdAdManager.BuryPointEvent.BEIZI_ADS_INFO_STREAM_CLICK)
                }
                else -> {
                }
            }
        }

        override fun onAdDismiss() {
            callback?.onAdDismiss()
        }

        override fun onAdShow() {
            callback?.onAdShow()
            when(mAdPlat) {
                is BeiziFeedAdPlatform -> {
                    setBuryPoint(VIThirdAdManager.BuryPointEvent.BEIZI_ADS_INFO_STREAM_SHOW)
                }
                else -> {
                }
            }
        }

    }

    /**
     * Wraps the splash callback so tracking happens inside the platform's own event flow without
     * the caller having to know the platform type.
     */
    class SplashAdCallbackWrapper(private val callback: AdCallback) : AdCallback {
        override fun onAdLoaded() {
            callback.onAdLoaded()
        }

        override fun onAdDismissed() {
            callback.onAdDismissed()
        }

        override fun onAdShown() {
            when(mAdPlat) {
                is BeiziFeedAdPlatform -> {
                    setBuryPoint(BuryPointEvent.BEIZI_ADS_SHOW)
                }
                else -> {
                }
            }
            callback.onAdShown()
        }

        override fun onAdClicked() {
            when(mAdPlat) {
                is BeiziFeedAdPlatform -> {
                    setBuryPoint(BuryPointEvent.BEIZI_ADS_CLICK)
                }
                is PangleAdPlatform -> {
                    setBuryPoint(BuryPointEvent.PANGLE_ADS_CLICK)
                }
                else -> {
                }
            }
            callback.onAdClicked()
        }

        override fun onAdClosed() {
            // For BeiziFeedAdPlatform a close is recorded as a skip, not as a dismissal.
            when(mAdPlat) {
                is BeiziFeedAdPlatform -> {
                    setBuryPoint(BuryPointEvent.BEIZI_ADS_SKIP)
                }
                is PangleAdPlatform -> {
                    setBuryPoint(BuryPointEvent.PANGLE_ADS_SHOW)
                }
                else -> {
                }
            }
            callback.onAdClosed()
        }

        override fun onAdFailed() {
            callback.onAdFailed()
        }
    }

    override fun init(context: Context, platform: Int, appName: String, area: String) {
        // A second init is ignored even if it passes a different platform or area.
        if (isInit) {
            return
        }

        mArea = area

        // For example, platform 2 yields BeiziFeedAdPlatform(appName); a code such as 0 or 4
        // yields null, after which every platform call becomes a no-op through safe calls, yet
        // isInit still becomes true.
        mAdPlat = when (platform) {
            1 -> BeiziSplashAdPlatform(appName)
            2 -> BeiziFeedAdPlatform(appName)
            3 -> PangleAdPlatform(appName)
            else -> null
        }
        mAdPlat?.init(context)
        Log.d(TAG, "third advert init success, plat = $platform")
        isInit = true
    }

    override fun setPersonalRec(personalRec: Boolean) {
        // 第三方广告无需设置个性化推荐
    }

    override fun loadSplashAd(activity: Activity, container: ViewGroup, callback: AdCallback) {
        if (!checkInit()) {
            return
        }
        // If the platform is null, the caller's callback is never invoked, so the caller gets
        // neither a load nor a failure signal.
        mAdPlat?.showSplashAd(activity, container, SplashAdCallbackWrapper(callback))
    }

    override fun cancelSplashAd() {
        mAdPlat?.cancelSplashAd()
    }

    override fun isSupportDoubleFeedAds(): Boolean {
        // 第三方广告不支持双视能内容和info信息
        return false
    }

    override fun createDoubleFeed(): Fragment? {
        // 第三方广告不支持双视能内容和info信息
        return null
    }

    /**
     * Before init this returns silently and the callback is never invoked.
     */
    fun loadBottomInfoStreamAd(activity: Activity, callback: InfoStreamAdCallback) {
        if (!checkInit()) {
            return
        }
        mAdPlat?.requestAd(activity, InfoStreamAdCallbackWrapper(callback))
    }

    fun cancelStreamInfoAd() {
        mAdPlat?.preloadSplashAd()
        // Once set, this flag stays true for every later isCancelStreamInfoAd check.
        mStreamInfoAdHasCancel = true
    }

    fun isCancelStreamInfoAd(): Boolean {
        // Returns true after any earlier cancelStreamInfoAd call, even if a feed ad was requested
        // again afterwards.
        return mStreamInfoAdHasCancel
    }
}
