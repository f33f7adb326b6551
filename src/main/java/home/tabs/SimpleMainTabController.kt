/*
 * Configures a three-page layout with device list, library and me tabs in page order, so both
 * index maps return their input unchanged. The person page here is PersonSettingFragment and gets
 * no refresh on selection. Only pages 0 and 1 log analytics, and page 0 also refreshes the camera
 * list.
 */
package home.tabs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import analytics.TrackerManager
import app.camera.trail.CameraListFragment
import app.eventlist.EventListFragment
import app.guide.MainTabs
import app.mine.PersonSettingFragment
import com.google.android.material.tabs.TabLayout
import com.dramevex.easelifeEn.R

/**
 * 三个tab模式控制器
 */
class SimpleMainTabController(
    private val activity: FragmentActivity,
    private val bundle: Bundle
) : BaseTabController(activity) {

    /**
     * Held as fields so toTabIndex can refresh the same camera list instance the adapter shows.
     */
    private val cameraListFragment = CameraListFragment.newInstance(bundle)
    private val messageFragment = EventListFragment.newInstance(Bundle())
    private val personFragment = PersonSettingFragment()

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

    override fun populate(adapter: TabPagerAdapter) {
        adapter.addTab(cameraListFragment, activity.getString(R.string.homepage_device), "CAMERA_LIST")
        adapter.addTab(messageFragment, activity.getString(R.string.live_message), "MESSAGE")
        adapter.addTab(personFragment, activity.getString(R.string.homepage_person), "PERSON_SETTING")
    }

    /**
     * Runs on each page change through the base listener; for example, returning to page 0 logs
     * and refreshes again, while page 2 falls through with no side effect.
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
        return index
    }

    override fun toPageIndex(index: Int): Int {
        return index
    }

    override fun addTabs(tabLayout: TabLayout) {
        // All three arrays have three entries, so count is 3 and tabTypes[i] stays in range.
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
