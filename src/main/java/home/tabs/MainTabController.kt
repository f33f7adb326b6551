/*
 * Configures a three-page home layout with device list, library and me tabs, each tab at the same
 * position as its page, so toTabIndex and toPageIndex return their input. Showing a page triggers
 * its side effect: analytics and a camera list refresh for page 0, analytics for page 1, and an
 * online-info refresh for page 2.
 */
package home.tabs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import analytics.TrackerManager
import app.camera.trail.CameraListFragment
import app.eventlist.EventListFragment
import app.guide.MainTabs
import app.mine.SettingsFragment
import com.google.android.material.tabs.TabLayout
import com.dramevex.easelifeEn.R

class MainTabController(
    private val activity: FragmentActivity,
    private val bundle: Bundle
) : BaseTabController(activity) {

    private val cameraListFragment = CameraListFragment.newInstance(bundle)
    /**
     * Only the camera list receives the controller's bundle, while the message page gets an empty
     * one.
     */
    private val messageFragment = EventListFragment.newInstance(Bundle())
    private val personFragment = SettingsFragment()

    private val tabIcons = intArrayOf(
        R.drawable.homepage_tab_device,
        R.drawable.homepage_tab_message,
        R.drawable.homepage_tab_mine
    )

    private val tabTitles = intArrayOf(
        R.string.homepage_device,
        R.string.library_title,
        R.string.homepage_person
    )

    private val tabTypes = arrayOf(
        MainTabs.Tab.DeviceList,
        MainTabs.Tab.Media,
        MainTabs.Tab.ME
    )

    /**
     * Pages are added in tab order, and the tags are the keys getFragment accepts; for example,
     * "MESSAGE" returns messageFragment.
     */
    override fun populate(adapter: TabPagerAdapter) {
        adapter.addTab(
            cameraListFragment,
            activity.getString(R.string.homepage_device),
            "CAMERA_LIST"
        )
        adapter.addTab(
            messageFragment,
            activity.getString(R.string.live_message),
            "MESSAGE"
        )
        adapter.addTab(
            personFragment,
            activity.getString(R.string.homepage_person),
            "PERSON_SETTING"
        )
    }

    /**
     * Runs on every page change from the base listener, so these calls repeat each time the user
     * returns to a page.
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
                personFragment.refreshOnlineInfo()
            }

        }
        return index
    }

    override fun toPageIndex(index: Int): Int {
        return index
    }

    override fun addTabs(tabLayout: TabLayout) {
        // Icons, titles and types hold three entries each, so count is 3, and tab i gets
        // tabTypes[i] as the key for its new-tip view.
        val count = minOf(tabIcons.size, tabTitles.size)

        for (i in 0 until count) {
            val icon = tabIcons[i]
            val title = activity.getString(tabTitles[i])

            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(icon)
                    .setCustomView(
                        createTabView(
                            title,
                            icon,
                            tabTypes[i]
                        )
                    )
            )
        }
    }
}
