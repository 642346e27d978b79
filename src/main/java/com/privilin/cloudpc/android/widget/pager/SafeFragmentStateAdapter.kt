/*
 * A FragmentStateAdapter over an internal fragment list that also keeps a map from position to
 * argument bundle. When a page's view leaves the window, the fragment's arguments are stored in
 * that map and a removal transaction is posted to the main thread. createFragment later builds a
 * fresh instance of the same class for any fragment that is no longer added, and hands it the
 * stored arguments. saveAdapterState and restoreAdapterState move the map into and out of a Bundle
 * under the key "savedState". Transactions run only while the FragmentManager is neither destroyed
 * nor past state saving, and exceptions are printed rather than thrown.
 */
package com.privilin.cloudpc.android.widget.pager

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import java.util.HashMap

open class SafeFragmentStateAdapter : FragmentStateAdapter {
    private var fragments: MutableList<Fragment> = mutableListOf()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the activity's supportFragmentManager or the fragment's childFragmentManager,
     * depending on the constructor used, and it backs every attach and remove transaction and
     * state check here.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * Filled on view detach and on save, and read when createFragment rebuilds an instance.
     */
    private var savedState: MutableMap<Int, Bundle> = mutableMapOf()

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        this.fragmentManager = fragmentActivity.supportFragmentManager
    }

    constructor(fragment: Fragment) : super(fragment) {
        this.fragmentManager = fragment.childFragmentManager
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        val fragment = fragments[position]
        try {
            if (fragment.isDetached || !fragment.isAdded) {
                // Reflection needs a public no-argument constructor; if this throws, the catch
                // leaves the old fragment in the list and that one is returned.
                val newFragment = fragment::class.java.newInstance()
                // If no bundle is stored for this position, the new instance keeps null arguments.
                savedState[position]?.let { bundle ->
                    newFragment.arguments = bundle
                }
                fragments[position] = newFragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fragments[position]
    }

    fun restoreAdapterState(savedState: Bundle) {
        try {
            // A missing key or a value that is not a HashMap gives null here, which leaves the
            // current map untouched.
            val state = savedState.getSerializable("savedState")
                    as? HashMap<Int, Bundle>

            state?.let {
                this.savedState.clear()
                this.savedState.putAll(it)
            }

            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the list is emptied, so the refresh reports zero items.
            fragments.clear()
            notifyDataSetChanged()
        }
    }

    fun saveAdapterState(): Bundle {
        val bundle = Bundle()
        // Only fragments that are added and not detached update the map; other positions keep
        // whatever bundle they already had.
        fragments.forEachIndexed { index, fragment ->
            if (fragment.isAdded && !fragment.isDetached) {
                fragment.arguments?.let {
                    savedState[index] = it
                }
            }
        }
        // The map is wrapped in a HashMap because putSerializable needs a value typed as
        // Serializable.
        bundle.putSerializable("savedState", HashMap(savedState))
        return bundle
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        try {
            // adapterPosition is -1 for a holder that is no longer bound, and the range check
            // filters that out.
            val position = holder.adapterPosition
            if (position >= 0 && position < fragments.size) {
                val fragment = fragments[position]
                if (fragment.isAdded && !fragment.isDetached) {
                    fragment.arguments?.let {
                        savedState[position] = it
                    }

                    if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                        // Posting delays the removal until this callback and the super call have
                        // finished; removeFragmentSafely checks the manager state again when it
                        // runs.
                        mainHandler.post { removeFragmentSafely(this, fragment) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The base adapter's detach handling still runs when the steps above threw, since the
        // catch does not return.
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base binding runs first, so the re-attach below sees the state it leaves behind.
        super.onBindViewHolder(holder, position, payloads)

        try {
            if (position >= 0 && position < fragments.size) {
                val fragment = fragments[position]

                // Re-attach a fragment that was detached while its view was off screen
                if (fragment.isAdded && fragment.isDetached) {
                    if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                        fragmentManager.beginTransaction().apply {
                            attach(fragment)
                            commitAllowingStateLoss()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The state check is repeated because the manager may have saved state or been destroyed
         * between posting and running.
         */
        fun removeFragmentSafely(adapter: SafeFragmentStateAdapter, fragment: Fragment) {
            try {
                val fm = adapter.fragmentManager
                if (!fm.isStateSaved && !fm.isDestroyed) {
                    fm.beginTransaction().apply {
                        remove(fragment)
                        commitAllowingStateLoss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
