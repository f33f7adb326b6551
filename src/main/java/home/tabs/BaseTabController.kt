/*
 * Drives a bottom TabLayout and a ViewPager from one TabSource and keeps their selections in step.
 * bindTabs first has the subclass add its tabs and registers a tab listener that maps tab
 * positions to pages through toPageIndex. It then fills the shared adapter through populate and
 * registers a page listener that maps back through toTabIndex. A mapped index of -1, or one
 * outside the recorded counts, leaves the other widget where it is.
 */
package home.tabs

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.guide.MainTabs
import com.google.android.material.tabs.TabLayout
import com.dramevex.easelifeEn.R

abstract class BaseTabController(
    private val activity: FragmentActivity
) : TabSource {

    /**
     * Created with the controller, so populate fills the same adapter that getFragment later reads
     * by tag.
     */
    private val adapter = TabPagerAdapter(activity)
    private val newTipViews = mutableMapOf<MainTabs.Tab, ImageView>()
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Both counts stay 0 until bindTabs runs, and they bound the indices the listeners pass on.
     */
    private var pageCount: Int = 0
    private var tabCount: Int = 0

    /**
     * 绑定 TabLayout + ViewPager，完成所有初始化
     */
    fun bindTabs(tabLayout: TabLayout, viewPager: ViewPager) {
        this.tabLayout = tabLayout
        this.viewPager = viewPager

        attachTabListener()
        setupViewPager()
    }

    /**
     * 子类可覆盖，做额外的 Tab 刷新工作
     */
    open fun onPostBind() {}

    private fun attachTabListener() {
        tabLayout?.apply {
            addTabs(this)
            // Inside apply the bare tabCount is the TabLayout's own, copied here after the
            // subclass has added every tab.
            this@BaseTabController.tabCount = tabCount
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val targetIndex = toPageIndex(it.position)
                    if (targetIndex != -1) viewPager?.setCurrentItem(targetIndex)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val targetIndex = toPageIndex(it.position)
                    if (targetIndex != -1 && targetIndex >= 0 && targetIndex < pageCount) {
                        viewPager?.setCurrentItem(targetIndex)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupViewPager() {
        populate(adapter)
        pageCount = adapter.count
        // With at most four pages, as the subclasses here add, a limit of 3 keeps every page alive
        // from any position.
        viewPager?.offscreenPageLimit = 3
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val targetIndex = toTabIndex(position)
                if (targetIndex != -1 && targetIndex >= 0 && targetIndex < tabCount) {
                    tabLayout?.getTabAt(targetIndex)?.select()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
        })
        // The adapter is set last, after pageCount is read and the page listener is in place.
        viewPager?.adapter = adapter
    }

    fun getFragment(tag: String): Fragment? {
        return adapter.getFragmentByTag(tag)
    }

    protected fun createTabView(
        title: String,
        iconRes: Int,
        tab: MainTabs.Tab?
    ): View {
        return LayoutInflater.from(activity.applicationContext)
            .inflate(R.layout.tab_layout_view, null).apply {
                findViewById<TextView>(R.id.tv_tab).text = title
                findViewById<ImageView>(R.id.iv_tab).setImageResource(iconRes)
                val view = findViewById<ImageView>(R.id.iv_new_tip)
                if (tab != null) {
                    newTipViews[tab] = view
                }
            }
    }
}
