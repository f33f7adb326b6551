/*
 * Configures a four-page home layout whose tabs are device list, library, discover and me, with
 * one page per tab in the same order, so both index maps return their input. Each page selection
 * runs a side effect in toTabIndex: analytics for the first two pages, a camera list refresh, a
 * one-time discover load and an online-info refresh on the me page.
 */
package home.tabs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import analytics.TrackerManager
import app.camera.trail.CameraListFragment
import discover.DiscoverFragment
import app.eventlist.EventListFragment
import app.guide.MainTabs
import app.mine.SettingsFragment
import com.google.android.material.tabs.TabLayout
import com.dramevex.easelifeEn.R

/**
 * 四个Tab模式控制器；Discover 为 Fragment 页面
 */
class DiscoverTabController(
    private val activity: FragmentActivity,
    private val bundle: Bundle
) : BaseTabController(activity) {

    /**
     * The four fragments are made once per controller and held, so toTabIndex calls into the same
     * instances the adapter shows.
     */
    private val cameraListFragment = CameraListFragment.newInstance(bundle)
    private val messageFragment = EventListFragment.newInstance(Bundle())
    private val discoverFragment = DiscoverFragment()
    private val personFragment = SettingsFragment()

    private val tabIcons = intArrayOf(
        R.drawable.homepage_tab_device,
        R.drawable.homepage_tab_message,
        R.drawable.homepage_tab_discover,
        R.drawable.homepage_tab_mine
    )

    private val tabTitles = intArrayOf(
        R.string.homepage_device,
        R.string.library_title,
        R.string.discover_title,
        R.string.homepage_person
    )

    private val tabTypes = arrayOf(
        MainTabs.Tab.DeviceList,
        MainTabs.Tab.Media,
        MainTabs.Tab.Discover,
        MainTabs.Tab.ME
    )

    override fun populate(adapter: TabPagerAdapter) {
        adapter.addTab(cameraListFragment, activity.getString(R.string.homepage_device), "CAMERA_LIST")
        adapter.addTab(messageFragment, activity.getString(R.string.live_message), "MESSAGE")
        adapter.addTab(discoverFragment, activity.getString(R.string.homepage_service), "DISCOVER")
        adapter.addTab(personFragment, activity.getString(R.string.homepage_person), "PERSON_SETTING")
    }

    /**
     * Called by the base page listener on every page change, so this work repeats each time a page
     * is shown; for example, returning to page 0 logs and refreshes the camera list again.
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

            2 -> {
                // 只在第一次切到 Discover 时加载
                if (!DiscoverFragment.isLoaded) {
                    discoverFragment.loadData()
                    DiscoverFragment.isLoaded = true
                }
            }

            3 -> {
                personFragment.refreshOnlineInfo()
            }
        }
        return index
    }

    override fun toPageIndex(index: Int): Int {
        return index
    }

    override fun addTabs(tabLayout: TabLayout) {
        // All three arrays hold four entries, so count is 4 and tabTypes[i] stays in range.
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
}
