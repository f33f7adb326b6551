/*
 * Shows the account screen: a header with the signed-in account, a subscription summary read from
 * encrypted preferences, a grid of intelligent-service shortcuts, and rows that open web pages or
 * other activities when tapped. onViewCreated sets up the screen: it sends every clickable row to
 * the single onClick dispatcher, builds the grid, and hides rows that are not offered. onResume
 * and the device-list callback recompute the plan and camera counts through refreshServiceStatus.
 * The favorite-clips guide runs as a loop through EventBus: onResume posts ME_FAVORITE_1_EVENT,
 * and this fragment's own main-thread subscriber receives it and shows the mask on the
 * favorite-clips row 300 ms later.
 */
package app.mine

import analytics.TrackerManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import app.auth.AppConfigManager
import app.base.EventBusEnabled
import app.guide.DeviceEvent
import app.guide.EventType
import app.secure.EncryptPreference
import app.util.BlockedAccountChecker
import app.util.WeakHandler
import app.util.WebNavigator
import app.util2.GsonUtils2
import app.util2.GuideMaskHelper
import app.util2.TimeUtils
import app.util2.WebPageIntents
import app.web.UrlConfig
import com.priberio.devicecomponents.CameraDevice
import com.priberio.devicecomponents.CameraManager
import com.priberio.devicecomponents.StorageType
import com.priberio.main.IPCamApplication
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity
import com.priberio.main.newface.familymanager.FamilyCircleActivity
import com.priberio.main.vimain.ContentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevio.clhttpclient.api.model.PurchaseMealResult
import com.bradevio.clsdk.model.MessageDoorbellActive
import com.bradevio.clsdk.model.XmppUpdateResponse
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.dramevex.easelifeEn.R
import dispatch.EventDispatcher
import image.ImageLoaderFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.ui.StatusBarUtils
import user.behavior.UserBehaviorDataModel

@EventBusEnabled
class PersonSettingFragment : CameraApInfoBase(), View.OnClickListener {

    private var familyMemberCount = 0
    /**
     * Stays null until setupIntelligentServices builds the grid, and stays null for blocked
     * accounts because that method returns before creating it.
     */
    private var serviceAdapter: IntelligentServiceAdapter? = null
    /**
     * Assigned in onViewCreated, so it is null for any refreshServiceStatus call made before the
     * view exists.
     */
    private var prefs: EncryptPreference? = null
    /**
     * Used only to delay showing the favorite-clips guide in receiveHighAreaLocation.
     */
    private val handler = WeakHandler(null)

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_person_setting_priberio, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so plan and camera counts saved while another
        // screen was open show up on return.
        refreshServiceStatus()
        refreshCampaignZone()
        if (GuideMaskHelper.shouldShowGuide(
                IPCamApplication.getContext(),
                EventType.ME_FAVORITE_1_EVENT
            )
        ) {
            // The fragment is its own subscriber for this event: receiveHighAreaLocation picks it
            // up on the main thread and shows the guide.
            EventBus.getDefault().post(EventType.ME_FAVORITE_1_EVENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before refreshServiceStatus runs at the end of this method, because the
        // purchased-plan list is read from these preferences.
        prefs = EncryptPreference.getInstance(activity, "GeneralInfo")
        view.findViewById<View>(R.id.fl_title)
            .setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
        view.findViewById<ConstraintLayout>(R.id.cl_manage_plans).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_another_plan).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_code_exchange_service).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_code_exchange_no_service).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_get_it_free).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_favorite_clips).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_my_rewards).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_priberio_community).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_campaign_zone).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_automation).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_smart_home).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_account_settings).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_help_feedback).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_diagnostics).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_about).setOnClickListener(this)
        // Runs after the listeners are set and before the visibility changes below. For blocked
        // accounts it hides the service card instead of filling it.
        setupIntelligentServices()
        view.findViewById<TextView>(R.id.tv_user_account).text =
            VIoTUserInfoCenter.getInstance().account
        refreshServiceStatus()
        // These rows are hidden on every view creation, whatever the account state. Their
        // listeners above are still attached, so their onClick branches run only if something else
        // makes them visible again.
        view.findViewById<TextView>(R.id.tv_smart_home).visibility = View.GONE
        view.findViewById<View>(R.id.divider_4).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_automation).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.ll_campaign_zone).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.ll_my_rewards).visibility = View.GONE
        view.findViewById<View>(R.id.divider_2).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_diagnostics).visibility = View.GONE
        view.findViewById<View>(R.id.divider_6).visibility = View.GONE
        // Double negation: this branch runs only when the account is blocked, and it removes the
        // top card and the help row as well.
        if (!BlockedAccountChecker.isNotBlocked()) {
            view.findViewById<ConstraintLayout>(R.id.cl_mine_top).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_help_feedback).visibility = View.GONE
        }
    }

    // endregion

    // region Service Status

    private fun refreshServiceStatus() {
        // Guard for calls from device callbacks that may arrive while the fragment is detached.
        // The view!! calls below still assume the view has been created.
        if (!isAdded) return
        // The key is scoped per account, as "<account>.userMealList". A missing entry falls back
        // to "[]", which parses to an empty list and selects the no-service layout.
        val mealList = GsonUtils2.parseList(
            prefs?.getString("${VIoTUserInfoCenter.getInstance().account}.userMealList", "[]"),
            PurchaseMealResult.BeanGoodDetail::class.java
        )
        if (mealList.isEmpty()) {
            view!!.findViewById<View>(R.id.cl_no_service_layout).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.cl_has_service_layout).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.cl_no_service_layout).visibility = View.GONE
            view!!.findViewById<View>(R.id.cl_has_service_layout).visibility = View.VISIBLE
            // Only status 1 or 2 counts as active. For example, stored statuses [1, 2, 3] give 2,
            // which selects the plural active_plans string.
            var activePlanCount = 0
            for (orderModel in mealList) {
                if (orderModel.status == 1 || orderModel.status == 2) {
                    activePlanCount++
                }
            }
            view!!.findViewById<TextView>(R.id.tv_active_plans).text =
                if (activePlanCount <= 1) String.format(getString(R.string.active_plan), activePlanCount)
                else String.format(getString(R.string.active_plans), activePlanCount)
            var notAddedCount = 0
            // Counts every device that is expired and not a private share. For example, three
            // devices, of which two are expired and one of those is privately shared, give 1 and
            // the singular camera_not_add text.
            for (device in CameraManager.getInstance().getDeviceList()) {
                if (device.isExpired && !device.isPrivateShare) {
                    notAddedCount++
                }
            }
            view!!.findViewById<TextView>(R.id.tv_camera_not_added).text =
                if (notAddedCount <= 1) String.format(getString(R.string.camera_not_add), notAddedCount)
                else String.format(getString(R.string.cameras_not_add), notAddedCount)
        }
    }

    // endregion

    // region Actions

    private fun openContentPage(fragmentType: Int) {
        // ContentActivity reads the ".fragmentType" extra to pick which page to show. onClick
        // passes 4 for account settings and 3 for about.
        startActivity(Intent(activity, ContentActivity::class.java).apply {
            putExtra(".fragmentType", fragmentType)
        })
    }

    /**
     * Both entry points go through here. A normal tap passes false, and the guide's click callback
     * passes true so CloudAlbumActivity gets ".showCloudAlbumGuide" set.
     */
    private fun openCloudAlbum(showGuide: Boolean) {
        TrackerManager.getInstance().logCustomEvent("1_Mine_FavoriteClips")
        EventDispatcher.post(UserBehaviorDataModel(10))
        startActivity(Intent(activity, CloudAlbumActivity::class.java).apply {
            putExtra(".CLOUD_CHANGE", true)
            putExtra(".showCloudAlbumGuide", showGuide)
        })
    }

    // endregion

    // region Intelligent Services

    private fun setupIntelligentServices() {
        // Blocked accounts get no grid at all: the whole card is hidden, and serviceAdapter is
        // left null.
        if (!BlockedAccountChecker.isNotBlocked()) {
            view!!.findViewById<CardView>(R.id.cv_function_block_4).visibility = View.GONE
            return
        }
        val serviceList = arrayListOf<IntelligentServiceModel>()
        // Each whitespace character, including a newline in the string resource, becomes one
        // space, one for one. For example, "Family\nCare" becomes "Family Care" in the grid label.
        val familyCare = Regex("\\s").replace(getString(R.string.mine_family_care), " ")
        serviceList.add(IntelligentServiceModel("family_care", R.drawable.image_me_btn_family_care, familyCare))
        val dailyMemories = Regex("\\s").replace(getString(R.string.mine_daily_memories), " ")
        serviceList.add(IntelligentServiceModel("daily_memories", R.drawable.image_me_btn_daily_memory, dailyMemories))
        val packageDetection = Regex("\\s").replace(getString(R.string.mine_package_detection), " ")
        serviceList.add(IntelligentServiceModel("package_detection", R.drawable.image_me_btn_package_detection, packageDetection))
        val abnormalPicture = Regex("\\s").replace(getString(R.string.mine_abnormal_picture), " ")
        serviceList.add(IntelligentServiceModel("screen_abnormal_inspection", R.drawable.image_me_btn_screen_abnormal_inspection, abnormalPicture))
        serviceAdapter = IntelligentServiceAdapter(serviceList)
        // With three columns, the four services fill one full row plus a single cell on the second
        // row.
        view!!.findViewById<RecyclerView>(R.id.rv_intelligent_service).layoutManager = GridLayoutManager(activity, 3)
        view!!.findViewById<RecyclerView>(R.id.rv_intelligent_service).adapter = serviceAdapter
        // Dispatch keys on the tag that IntelligentServiceAdapter.convert stores from
        // IntelligentServiceModel.tag, so a new service needs its tag string added both to
        // serviceList and to this when.
        serviceAdapter?.setOnItemClickListener { _, view, _ ->
            when (view.tag) {
                "family_care" -> {
                    // Each AI service logs the same event name with its own "type" value, here 1,
                    // 2, 4 and 3. All of them send "source" "2".
                    TrackerManager.getInstance().logCustomEvent("1_Preferences_AIService_Setting", "type", "1", "source", "2")
                    WebNavigator.openWebPage(UrlConfig.getInstance().familyCareDevicesUrl, 0)
                }
                "daily_memories" -> {
                    TrackerManager.getInstance().logCustomEvent("1_Preferences_AIService_Setting", "type", "2", "source", "2")
                    WebNavigator.openWebPage(UrlConfig.getInstance().miniatureDevicesUrl, 0)
                }
                "family_members" -> {
                    if (familyMemberCount > 0 || CameraManager.getInstance().hasFaceRecognitionDevice()) {
                        TrackerManager.getInstance().logCustomEvent("1_Mine_FamilyMember")
                        startActivity(Intent(activity, FamilyCircleActivity::class.java).apply {
                            putExtra(".src", "")
                            putExtra(".DvrServiceDays", "")
                            putExtra(".FromDiscover", true)
                        })
                    } else {
                        WebNavigator.openWebPage(UrlConfig.getInstance().faceDetectionUrl, 0)
                    }
                }
                "facial_recognition" -> {
                }
                "screen_abnormal_inspection" -> {
                    TrackerManager.getInstance().logCustomEvent("1_Preferences_AIService_Setting", "type", "4", "source", "2")
                    WebNavigator.openWebPage(UrlConfig.getInstance().abnormalDetectionDevicesUrl, 0)
                }
                "package_detection" -> {
                    TrackerManager.getInstance().logCustomEvent("1_Preferences_AIService_Setting", "type", "3", "source", "2")
                    WebNavigator.openWebPage(UrlConfig.getInstance().packageDetectionDevicesUrl, 0)
                }
            }
        }
    }

    // endregion

    // region Campaign Zone

    private fun refreshCampaignZone() {
        // Asks AdsManager for the advert in slot "41". A null result means there is nothing to
        // show, and the default icon is set.
        val adverts = AdsManager.getInstance().getAdvertToShow("41")
        if (adverts != null) {
            // The default campaign drawable is passed for both drawable arguments, so the icon
            // keeps that image until the advert's imageUrl has loaded.
            ImageLoaderFactory.instance.getLoader().loadPlaceholder(
                activity!!,
                adverts.imageUrl,
                view?.findViewById<ImageView>(R.id.iv_campaign_zone_icon),
                R.drawable.image_me_btn_campaign,
                R.drawable.image_me_btn_campaign
            )
            // Logged on every resume that finds an advert, with the configured country, even
            // though onViewCreated hides the campaign row.
            TrackerManager.getInstance().logCustomEvent(
                "1_Advertise_DealsZone39show",
                "country",
                AppConfigManager.getInstance().country
            )
        } else {
            view!!.findViewById<ImageView>(R.id.iv_campaign_zone_icon).setImageResource(R.drawable.image_me_btn_campaign)
        }
    }

    // endregion

    // region Camera Event Callbacks

    override fun onDeviceListLoaded(cameras: List<CameraDevice>?, type: StorageType) {
        // Only the device-list load triggers a recount, since the not-added camera count depends
        // on CameraManager's current list.
        if (isAdded) refreshServiceStatus()
    }

    /**
     * The remaining camera callbacks override CameraApInfoBase with empty bodies. This screen does
     * not react to them.
     */
    override fun onDeviceUpdated(camera: CameraDevice) {}

    override fun onSwitchChanged(camId: String, newState: Boolean) {}

    override fun onDeviceStatusChanged(camera: CameraDevice, status: Int) {}

    override fun onJsonMessage(jsonObj: JSONObject) {}

    override fun onShareChanged(camId: String, childId: String, shared: Boolean) {}

    override fun onDeviceOnline(camera: CameraDevice) {}

    override fun onDeviceOffline(camera: CameraDevice) {}

    override fun onUpdateResponse(camera: CameraDevice, result: XmppUpdateResponse) {}

    override fun onMessageReceived(id: String, message: String) {}

    override fun onDoorbellActive(camId: String, from: String, model: MessageDoorbellActive) {}

    override fun onDoorbellRing(camId: String, from: String, model: MessageDoorbellActive) {}

    override fun onDoorbellMissed(camId: String, from: String, model: MessageDoorbellActive) {}

    override fun onDoorbellAnswered(camId: String, from: String, model: MessageDoorbellActive) {}

    override fun onSessionExpired(account: String) {}

    override fun onDeviceDeleted(camera: CameraDevice) {}

    override fun onDeviceShared(camera: CameraDevice) {}

    override fun onDeviceReset(camera: CameraDevice) {}

    // endregion

    // region Click Handler

    override fun onClick(view: View?) {
        // Returns early whenever TimeUtils.isFastClick() reports true, so a repeated tap does not
        // open the same page twice.
        if (TimeUtils.isFastClick()) return
        if (view != null) {
            when (view.id) {
                R.id.cl_another_plan -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_SubscribeToAnotherPlan")
                    val cameras = CameraManager.getInstance().getDeviceList()
                    // With exactly one camera, the purchase page opens for that camera's srcId.
                    // With zero or several cameras, the operate-history page opens instead.
                    if (cameras.size == 1) {
                        WebNavigator.openDevicePage(activity, cameras[0].srcId, 0, 0, 25)
                    } else {
                        WebNavigator.openOperateHistory(25)
                    }
                }
                R.id.cl_manage_plans -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_ManagePlans")
                    startActivity(WebPageIntents.buildDeviceWebIntent(activity, "", 1))
                }
                // The integer selects which page ContentActivity shows (see openContentPage).
                R.id.iv_account_settings -> openContentPage(4)
                R.id.ll_priberio_community -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_Forum_Click")
                    WebNavigator.openWebPage(UrlConfig.getInstance().zendeskLoginUrl, 0)
                }
                R.id.ll_campaign_zone -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_CampaignZone")
                    startActivity(WebPageIntents.buildFeatureWebIntent(activity))
                }
                R.id.ll_favorite_clips -> openCloudAlbum(false)
                R.id.ll_my_rewards -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_MyRewards")
                    startActivity(WebPageIntents.buildRewardsIntent(activity))
                }
                R.id.tv_about -> openContentPage(3)
                R.id.tv_automation -> startActivity(WebPageIntents.buildCloudHybirdIntent(activity, 0))
                // The two code-exchange buttons, one named for each service state, log the same
                // event and open the same page.
                R.id.tv_code_exchange_no_service, R.id.tv_code_exchange_service -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_HaveACode")
                    WebNavigator.openWebPage(UrlConfig.getInstance().haveACodeUrl, 0)
                }
                R.id.tv_diagnostics -> startActivity(WebPageIntents.buildDiagnosisIntent(activity))
                R.id.tv_get_it_free -> {
                    TrackerManager.getInstance().logCustomEvent("1_Mine_GetItFree")
                    // Passes an empty device id, unlike the another-plan branch, which passes a
                    // real srcId when there is exactly one camera.
                    WebNavigator.openDevicePage(activity, "", 1, 0, 0)
                }
                R.id.tv_help_feedback -> startActivity(WebNavigator.createFeedbackIntent(activity))
                R.id.tv_smart_home -> WebNavigator.openWebPage(UrlConfig.getInstance().voiceUrl, 0)
            }
        }
    }

    // endregion

    // region Event Bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHighAreaLocation(eventType: EventType) {
        // Checked when the event arrives. It stops the delayed work from being queued for a
        // fragment that is no longer attached.
        if (!isAdded) return
        // The guide appears 300 ms after the event. isAdded is checked when the event arrives; the
        // delayed block returns if the view is gone by then.
        handler.postDelayed({
            // Other EventType values posted on the bus reach this subscriber too, but they do
            // nothing after the delay.
            if (eventType == EventType.ME_FAVORITE_1_EVENT) {
                val cloudLayout = view?.findViewById<LinearLayout>(R.id.ll_favorite_clips) ?: return@postDelayed
                // The guide is anchored to the favorite-clips row. The final flag tells
                // GuideMaskHelper whether that row is currently GONE.
                GuideMaskHelper.showGuideForViewWithListener(
                    activity,
                    eventType,
                    view?.findViewById(R.id.ll_favorite_clips),
                    cloudLayout!!.visibility == View.GONE
                ) { guideLayout ->
                    guideLayout?.dismiss(true)
                    // Tapping the guide dismisses the mask first, then opens the album with its
                    // own guide enabled.
                    openCloudAlbum(true)
                }
            }
        }, 300L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNotify(deviceEvent: DeviceEvent) {
        throw NullPointerException()
    }

    // endregion

    // region Inner Classes

    data class IntelligentServiceModel(
        val tag: String,
        val imageResId: Int,
        val content: String
    )

    /**
     * Backs the service grid. Each model becomes one item_intelligent_service cell, with
     * BaseQuickAdapter handling view holders and item clicks.
     */
    class IntelligentServiceAdapter(
        data: MutableList<IntelligentServiceModel>
    ) : BaseQuickAdapter<IntelligentServiceModel, BaseViewHolder>(
        R.layout.item_intelligent_service,
        data
    ) {
        /**
         * Called for each bound cell. It fills the cell's single text view from the model.
         */
        override fun convert(holder: BaseViewHolder, item: IntelligentServiceModel) {
            val textView = holder.getView<TextView>(R.id.tv_intelligent_service_item)
            // Only the top slot gets a drawable, so the icon sits above the label at its intrinsic
            // size.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getDrawable(item.imageResId),
                null,
                null
            )
            textView.text = item.content
            // The click listener in setupIntelligentServices reads this tag to decide which page
            // to open.
            textView.tag = item.tag
        }
    }

    // endregion
}
