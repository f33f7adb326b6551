package home.tabs

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Only the current page is resumed; the other live pages stay started.
 */
class TabPagerAdapter(
    private val activity: FragmentActivity
) : FragmentStatePagerAdapter(
    activity.supportFragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * fragments and titles are parallel by page index. Tags only serve lookups, and a repeated tag
     * keeps the last fragment.
     */
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    private val fragmentsByTag = mutableMapOf<String, Fragment>()

    fun addTab(fragment: Fragment, title: String, tag: String) {
        fragments.add(fragment)
        titles.add(title)
        fragmentsByTag[tag] = fragment
    }

    fun getFragmentByTag(tag: String): Fragment? {
        return fragmentsByTag[tag]
    }

    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemPosition(any: Any): Int {
        val fragment = any as Fragment
        // Pages that are no longer listed or not yet added report POSITION_NONE, so the pager
        // rebuilds them on notifyDataSetChanged.
        return if (fragment.isAdded && fragments.contains(fragment)) {
            fragments.indexOf(fragment)
        } else {
            POSITION_NONE
        }
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragments.contains(fragment)) {
            // Listed fragments go through the state-saving path. Others are removed at once,
            // allowing state loss.
            super.destroyItem(container, position, fragment)
        } else {
            // 不在列表中的 Fragment 直接移除
            activity.supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a cached or restored instance rather than the one held in fragments.
        val existedFragment = super.instantiateItem(container, position) as Fragment
        val expectedFragment = fragments[position]

        return if (existedFragment != expectedFragment) {
            // super removes the restored instance, keeping its saved state (view and child pages),
            // then adds the held instance with that state and keeps it as the page, so the page is
            // the same object the controllers call into, shows once and is saved with the pager.
            super.destroyItem(container, position, existedFragment)
            super.instantiateItem(container, position)
        } else {
            existedFragment
        }
    }
}
