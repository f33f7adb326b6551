package home.tabs

import com.google.android.material.tabs.TabLayout

/**
 * Maps between ViewPager pages and bottom tabs; the counts may differ, and -1 means there is no
 * counterpart.
 */
interface TabSource {
    /**
     * 向 adapter 添加页面
     */
    fun populate(adapter: TabPagerAdapter)

    /**
     * ViewPager 的页面索引 -> 底部 TabLayout 的索引，无效返回 -1
     */
    fun toTabIndex(index: Int): Int

    /**
     * 底部 TabLayout 的索引 -> ViewPager 的页面索引，无效返回 -1
     */
    fun toPageIndex(index: Int): Int

    /**
     * 向 [tabLayout] 添加底部Tab
     */
    fun addTabs(tabLayout: TabLayout)
}
