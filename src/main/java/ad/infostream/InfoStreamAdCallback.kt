package ad.infostream

import android.view.View

/**
 * Events of an info-stream (feed) advert.
 */
interface InfoStreamAdCallback {
    fun onAdShow()

    fun onAdExposure(view: View)

    fun onAdClick()

    fun onAdClose()

    fun onAdDismiss()
}
