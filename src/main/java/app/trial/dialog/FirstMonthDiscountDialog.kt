/*
 * Shows a first-month discount offer. setPrices stores the target ids and both prices as
 * two-decimal strings. On creation those strings fill a highlighted discount line with a trailing
 * icon, a plain original-price line and the button label. Pressing the button logs an event and
 * opens either a single device page or an operation history page, depending on how many ids were
 * given. It then closes the dialog and dispatches a behaviour event.
 */
package app.trial.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dispatch.EventDispatcher
import user.behavior.UserBehaviorDataModel
import app.util.WebNavigator
import analytics.TrackerManager
import com.dramevex.easelifeEn.R
import java.math.BigDecimal

class FirstMonthDiscountDialog(context: Context) : BaseTrialDialog(context) {
   /**
    * Stored already formatted, without the dollar sign, and "0" until setPrices runs.
    */
   private var discountPrice: String = "0"
   private var originalPrice: String = "0"
   private var srcIds: List<String> = ArrayList()

   @Suppress("DEPRECATION")
   override fun createContentView(parent: ViewGroup): View {
      val view = LayoutInflater.from(context)
         .inflate(R.layout.dialog_first_month_discount, parent, false)
      val newPriceText = view.findViewById<TextView>(R.id.tv_first_month_discount_new_price)
      val oldPriceText = view.findViewById<TextView>(R.id.tv_first_month_discount_old_price)

      val discountPriceStr = "$".plus(discountPrice)
      val resources = context.getString(R.string.first_month_renewal_content_1, discountPriceStr)
      // The trailing space separates the text from the icon that replaces the "logo" placeholder
      // appended below.
      val mergeString = "$resources "

      // The formatted text must contain discountPriceStr; its last occurrence is the one styled.
      val discountPriceIndex = mergeString.lastIndexOf(discountPriceStr)
      val discountPriceEndIndex = discountPriceIndex + discountPriceStr.length

      val objectString = SpannableString("$mergeString" + "logo")
      val absoluteSizeSpan = AbsoluteSizeSpan(30, true)

      val colorSpan = ForegroundColorSpan(Color.parseColor("#FFFF9B2E"))
      val imageSpan = ImageSpan(context, R.drawable.icon_first_month_trail_exclamatory_mark, ImageSpan.ALIGN_BASELINE)

      // The span covers the four characters of "logo", so the image is drawn instead of the word.
      // For a mergeString of "Now $4.50 " with length 10, it spans 10 to 14.
      objectString.setSpan(imageSpan, mergeString.length, mergeString.length + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

      objectString.setSpan(colorSpan, discountPriceIndex, discountPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      // The size is 30 dip because the second argument is true.
      objectString.setSpan(absoluteSizeSpan, discountPriceIndex, discountPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

      newPriceText.text = objectString

      val oldPriceStr = "$".plus(originalPrice)
      val resourcesOld = context.getString(R.string.first_month_renewal_content_2, oldPriceStr)
      oldPriceText.text = resourcesOld
      return view
   }

   override fun bindButton(button: Button) {
      val discountPriceStr = "$".plus(discountPrice)
      button.text = context.getString(R.string.first_month_renewal_grab, discountPriceStr)
      button.setBackgroundResource(R.drawable.bg_first_month_discount_grab)
      button.setTextColor(Color.WHITE)
      // Button.textSize takes scaled pixels.
      button.textSize = 20F
      button.setOnClickListener {
         TrackerManager.getInstance().logCustomEvent("1_DeviceList_\$2.00FristMoPopup_ClickLockInThe \$2.99Price")
         // Exactly one id opens that device's page. An empty list or several ids open the history
         // page with the whole list.
         if (srcIds.size == 1) {
            WebNavigator.openDevicePageWithAction(context, srcIds.first(), 0, 0, 23, 4)
         } else {
            WebNavigator.openOperateHistoryPage(2, srcIds, 24)
         }
         dismiss()
         EventDispatcher.dispatch(UserBehaviorDataModel(19))
      }
   }


   /**
    * Must run before the dialog is first shown, because createContentView and bindButton read the
    * prices only once, at onCreate.
    */
   fun setPrices(srcIds: List<String>, discountPrice: Double, originalPrice: Double) {
      this.srcIds = srcIds
      this.discountPrice =
         if (discountPrice != 0.0) {
            // ROUND_DOWN truncates, so 1.999 becomes "1.99" and 4.5 becomes "4.50". A price of
            // exactly 0.0 becomes "0", with no decimals.
            BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_DOWN).toString()
         } else {
            0.toString()
         }
      this.originalPrice =
         if (originalPrice != 0.0) {
            BigDecimal(originalPrice).setScale(2, BigDecimal.ROUND_DOWN).toString()
         } else {
            0.toString()
         }
   }
}
