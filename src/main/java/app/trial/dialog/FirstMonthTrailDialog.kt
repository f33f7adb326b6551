/*
 * Shows a free first-month trial offer for one device whose id and prices are fixed in the
 * constructor. On creation both prices are truncated to two decimals and inserted together into
 * one text. In that text the trial price is enlarged and highlighted, the original price is greyed
 * and struck through, and an icon is appended. The dialog itself handles the button click, which
 * logs an event, opens the device page, closes the dialog and dispatches a behaviour event.
 */
package app.trial.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dispatch.EventDispatcher
import app.util.WebNavigator
import analytics.TrackerManager
import user.behavior.UserBehaviorDataModel
import com.dramevex.easelifeEn.R
import java.math.BigDecimal

class FirstMonthTrailDialog(context: Context, private val srcId: String, private val price: Double, private val originalPrice: Double) : BaseTrialDialog(context), View.OnClickListener{

   @Suppress("DEPRECATION")
   override fun createContentView(parent: ViewGroup): View {
      val view = LayoutInflater.from(context)
         .inflate(R.layout.dialog_first_month_trail, parent, false)

      val priceText = view.findViewById<TextView>(R.id.tv_first_month_trail_price)
      applyPriceStyle(priceText)

      return view
   }

   @Suppress("DEPRECATION")
   private fun applyPriceStyle(view: TextView) {
      // Each price string ends with a space, so 4.5 gives "$4.50 " and 0.0 gives "$0 ", and both
      // strings are passed together as one format argument.
      val trailPriceStr = "$".plus(if(price != 0.0) BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN) else 0).plus(" ")
      val oldPriceStr = "$".plus(if(originalPrice != 0.0) BigDecimal(originalPrice).setScale(2, BigDecimal.ROUND_DOWN) else 0).plus(" ")
      val resources = context.getString(R.string.first_month_trail_free_price, trailPriceStr + oldPriceStr)

      val mergeString = "$resources "

      // Styling relies on the formatted text containing both strings; lastIndexOf takes the last
      // occurrence of each.
      val trailPriceIndex = mergeString.lastIndexOf(trailPriceStr)
      val trailPriceEndIndex = trailPriceIndex + trailPriceStr.length

      val oldPriceIndex = mergeString.lastIndexOf(oldPriceStr)
      val originalPriceEndIndex = oldPriceIndex + oldPriceStr.length

      // Appends a four-character placeholder that the image span below draws over with the icon.
      val objectString = SpannableString("$mergeString" + "logo")

      val colorSpan = ForegroundColorSpan(Color.parseColor("#FFFF9B2E"))
      val absoluteSizeSpan = AbsoluteSizeSpan(30, true)

      val oldColorSpan = ForegroundColorSpan(Color.parseColor("#FF999999"))
      val strikethroughSpan = StrikethroughSpan()

      val imageSpan = ImageSpan(context, R.drawable.icon_first_month_trail_exclamatory_mark, ImageSpan.ALIGN_BASELINE)
      // Covers exactly the placeholder, from the end of mergeString to four characters later.
      objectString.setSpan(imageSpan, mergeString.length, mergeString.length + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


      objectString.setSpan(colorSpan, trailPriceIndex, trailPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      objectString.setSpan(absoluteSizeSpan, trailPriceIndex, trailPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

      // The original price gets a grey colour and a strikethrough rather than the trial price's
      // size and highlight.
      objectString.setSpan(oldColorSpan, oldPriceIndex, originalPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      objectString.setSpan(strikethroughSpan, oldPriceIndex, originalPriceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

      view.text = objectString

   }

   override fun bindButton(button: Button) {
      button.text = context.getString(R.string.opt_in_now)
      button.setOnClickListener(this)
   }

   /**
    * Runs only for the action button; BaseTrialDialog handles the close icon.
    */
   override fun onClick(view: View?) {
      TrackerManager.getInstance().logCustomEvent("1_DeviceList_\$0FristMoPopup_ClickOptInNow")
      WebNavigator.openDevicePageWithAction(context, srcId, 0, 0, 22, 2)
      dismiss()
      EventDispatcher.dispatch(UserBehaviorDataModel(17))
   }
}
