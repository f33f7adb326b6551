/*
 * Configures four tabs over three pages, where the third tab (shop) has no page and hands off to
 * the hosting NewMainActivity instead. toTabIndex and toPageIndex shift indices around that gap.
 * toPageIndex also tracks the last two tab positions, so a shop tap can restore the previous tab's
 * look. onPostBind swaps the shop tab's icon for an advert image when AdsManager returns one.
 */
package home.tabs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics.TrackerManager
import app.ads.AdsManager
import app.auth.AppConfigManager
import app.camera.trail.CameraListFragment
import app.eventlist.EventListFragment
import app.guide.MainTabs
import app.mine.PersonSettingFragment
import ap.util.DisplayUtils
import com.priberio.main.vimain.main.NewMainActivity
import com.google.android.material.tabs.TabLayout
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel
import com.dramevex.easelifeEn.R
import image.ImageLoaderFactory

/**
 * 四个Tab模式控制器；Shop Tab 没有对应页面，点击时交给 NewMainActivity 处理
 */
class ShopTabController(
    private val activity: FragmentActivity,
    private val bundle: Bundle
) : BaseTabController(activity) {

    private val cameraListFragment = CameraListFragment.newInstance(bundle)
    private val messageFragment = EventListFragment.newInstance(Bundle())
    private val personFragment = PersonSettingFragment()

    /**
     * Both hold tab positions, not page positions, and previousPage lets a shop tap fall back to
     * the tab shown before it.
     */
    private var currentPage = 0
    private var previousPage = currentPage
    /**
     * Captured in addTabs because the base class keeps its own reference private; onPostBind and
     * updateTabSelection read it.
     */
    private var tabLayout: TabLayout? = null

    private val tabIcons = intArrayOf(
        R.drawable.homepage_tab_device,
        R.drawable.homepage_tab_message,
        R.drawable.homepage_tab_shop,
        R.drawable.homepage_tab_mine
    )

    private val tabTitles = intArrayOf(
        R.string.homepage_device,
        R.string.library_title,
        R.string.homepage_shop,
        R.string.homepage_person
    )

    /**
     * The shop tab has no type, so createTabView records no new-tip view for it.
     */
    private val tabTypes = arrayOf(
        MainTabs.Tab.DeviceList,
        MainTabs.Tab.Media,
        null,
        MainTabs.Tab.ME
    )

    override fun populate(adapter: TabPagerAdapter) {
        adapter.addTab(cameraListFragment, activity.getString(R.string.homepage_device), "CAMERA_LIST")
        adapter.addTab(messageFragment, activity.getString(R.string.live_message), "MESSAGE")
        adapter.addTab(personFragment, activity.getString(R.string.homepage_person), "PERSON_SETTING")
    }

    /**
     * Pages 0 and 1 keep their position, while page 2, the person settings page, maps to tab 3,
     * skipping the shop tab; no page maps to tab 2.
     */
    override fun toTabIndex(index: Int): Int {
        when (index) {
            0 -> {
                TrackerManager.getInstance().logCustomEvent("1_DeviceList_Tab")
                cameraListFragment.refreshOnEvent()
            }
            1 -> {
                TrackerManager.getInstance().logCustomEvent("1_Library_Tab")
            }
        }
        // pageIndex -> tabIndex
        return if (index >= 2) index + 1 else index
    }

    /**
     * Receives tab positions from the base tab listener; for example, tab 3 gives page 2 and tab 1
     * gives page 1.
     */
    override fun toPageIndex(index: Int): Int {
        previousPage = currentPage
        currentPage = index
        // For tab 2, the activity is asked to switch to its shop tab, the previous tab's custom
        // view is marked selected again, currentPage is rolled back, and -1 tells the base
        // listener to leave the pager where it is.
        if (index == 2) {
            if (activity is NewMainActivity) {
                activity.switchToShopTab(true)
            }
            updateTabSelection(previousPage)
            currentPage = previousPage
            return -1
        }
        // tabIndex -> pageIndex
        return if (index >= 2) index - 1 else index
    }

    override fun addTabs(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        val count = minOf(tabIcons.size, tabTitles.size)
        for (i in 0 until count) {
            val icon = tabIcons[i]
            val title = activity.getString(tabTitles[i])
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(icon)
                    .setCustomView(createTabView(title, icon, tabTypes[i]))
            )
        }
    }

    override fun onPostBind() {
        super.onPostBind()
        // A null advert restores the default shop icon and title below, so calling this again
        // undoes an earlier advert.
        val advertModel: VIoTServiceAdvertModel.Adverts? = AdsManager.getInstance().getAdvertToShow("40")
        tabLayout?.let { tabLayout ->
            if (tabLayout.tabCount <= 2) {
                return
            }
            val ivTab = tabLayout.getTabAt(2)?.customView?.findViewById<ImageView>(R.id.iv_tab)
            val tvTab = tabLayout.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tv_tab)
            if (advertModel != null) {
                tvTab?.visibility = View.GONE
                // The title is hidden and the icon view enlarged to 40 dp so the advert image
                // fills the tab, and the shop icon serves as placeholder and error image while the
                // URL loads.
                ivTab?.layoutParams?.width = DisplayUtils.dpToPx(40).toInt()
                ivTab?.layoutParams?.height = DisplayUtils.dpToPx(40).toInt()
                ImageLoaderFactory.instance.getLoader().loadPlaceholder(
                    activity, advertModel.imageUrl, ivTab,
                    tabIcons[2], tabIcons[2]
                )
                TrackerManager.getInstance().logCustomEvent(
                    "1_Advertise_shop40show",
                    "country",
                    AppConfigManager.getInstance().getCountry()
                )
            } else {
                tvTab?.visibility = View.VISIBLE
                ivTab?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                ivTab?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ivTab?.setImageResource(tabIcons[2])
            }
        }
    }

    /**
     * Only the custom views' selected and activated states change, so just the tab at position
     * shows as chosen.
     */
    private fun updateTabSelection(position: Int) {
        tabLayout?.let {
            val tabCount = it.tabCount
            for (i in 0 until tabCount) {
                val tab = it.getTabAt(i)
                tab?.customView?.isSelected = i == position
                tab?.customView?.isActivated = i == position
            }
        }
    }
}
