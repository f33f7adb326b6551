/*
 * Offers a free trial for one device. setTrialParams stores the device, goods config, activity id
 * and trial length, and bindButton shows the length on the action button. A click shows a loading
 * dialog and sends a single-entry trial request through the connection service. In the callback it
 * hides the loading dialog, opens a result page marked as success or failure, and logs the
 * outcome.
 */
package app.trial.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import dispatch.EventDispatcher
import app.services.Services
import app.util.WebNavigator
import analytics.TrackerManager
import com.v4.nhe.ads.cas.model.VIoTDeviceServiceInfo
import com.v4.nhe.ads.cas.model.VIoTTrailServiceModel
import com.dramevex.easelifeEn.R
import http.ApiException2 as ApiException
import http.ResultCallback
import user.behavior.UserBehaviorDataModel
import app.ui.DialogUtils

class SingleDeviceTrialDialog(context: Context) : BaseTrialDialog(context), View.OnClickListener {

   private var srcId: String = ""
   private var goodsConfId: String = ""
   private var trialDays: Int = 0
   /**
    * Created once with the dialog and reused for every click.
    */
   private val loadingDialog = DialogUtils.createProgressToast(context, "", false)
   private var actId: String = ""

   override fun createContentView(parent: ViewGroup): View {
      val view = LayoutInflater.from(context)
         .inflate(R.layout.dialog_single_device_trail, parent, false)
      return view
   }

   override fun bindButton(button: Button) {
      // trialDays is read here only once, at onCreate, so setTrialParams must run before the first
      // show. The ids are read later, at click time.
      button.text = String.format(context.getString(R.string.single_device_trial_use), trialDays)
      button.setOnClickListener(this)
   }

   override fun onClick(view: View?) {
      loadingDialog.show()
      Services.getConnectionService().requestTrial(
         arrayOf(VIoTDeviceServiceInfo(srcId, goodsConfId, actId)).toList(),
         object : ResultCallback<VIoTTrailServiceModel> {
            override fun onResult(item: VIoTTrailServiceModel?) {
               loadingDialog.dismiss()
               // A null body or any code other than 200 counts as failure and leaves the dialog
               // open, while success closes it.
               if (item == null || item.code != 200) {
                  WebNavigator.openServiceResultPage(srcId, goodsConfId, false)
                  TrackerManager.getInstance().logCustomEvent("1_DeviceList_GuidancePopup_ClickFreeTrial","result","1")
               } else {
                  WebNavigator.openServiceResultPage(srcId, goodsConfId, true)
                  dismiss()
                  TrackerManager.getInstance().logCustomEvent("1_DeviceList_GuidancePopup_ClickFreeTrial","result","0")
               }
            }

            override fun onError(error: ApiException?) {
               loadingDialog.dismiss()
               WebNavigator.openServiceResultPage(srcId, goodsConfId, false)
               TrackerManager.getInstance().logCustomEvent("1_DeviceList_GuidancePopup_ClickFreeTrial","result","1")
            }
         })
      // Dispatched right after requestTrial returns, whatever the outcome of the request.
      EventDispatcher.dispatch(UserBehaviorDataModel(15))
   }

   fun setTrialParams(
      srcId: String,
      trialDays: Int,
      goodsConfId: String,
      actId: String
   ) {
      this.srcId = srcId
      this.trialDays = trialDays
      this.goodsConfId = goodsConfId
      this.actId = actId
   }
}
