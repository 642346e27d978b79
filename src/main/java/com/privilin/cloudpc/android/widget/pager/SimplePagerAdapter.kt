/*
 * A fragment pager adapter whose page count and titles come from an array of string resource IDs,
 * with subclasses supplying each page's fragment. instantiateItem caches the fragment for its
 * position and destroyItem clears that slot. As a result, getFragmentAtIndex returns null for
 * pages that are not currently instantiated.
 */
package com.privilin.cloudpc.android.widget.pager

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class SimplePagerAdapter(
    private val context: Context,
    private val tabTitleStringIDs: IntArray,
    fm: FragmentManager,
) : FragmentPagerAdapter(fm, 1) {
    abstract fun getChildItem(position: Int): Fragment?

    private val fragments: Array<Fragment?> = Array(tabTitleStringIDs.size) { null }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragments[position] = null
    }

    override fun getCount(): Int {
        return TAB_COUNT
    }

    fun getFragmentAtIndex(index: Int): Fragment? {
        // An index at or past the tab count throws IllegalArgumentException; a negative index
        // passes this check and fails on the array access instead.
        require(index < TAB_COUNT) { "There is no fragment at position: $index" }
        return fragments[index]
    }

    override fun getItem(pos: Int): Fragment {
        // A null from the subclass becomes an IllegalStateException naming the position.
        return checkNotNull(getChildItem(pos)) { "Position $pos is not valid!" }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(tabTitleStringIDs[position])
    }

    val TAB_COUNT: Int
        get() = tabTitleStringIDs.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Super may return a fragment that the FragmentManager already holds rather than one from
        // getItem, so the cache is filled here and not in getItem.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }
}
