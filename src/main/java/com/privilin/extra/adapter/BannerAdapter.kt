/*
 * Loop-capable banner adapter that reports extra item slots beyond the real data and maps each
 * adapter position back to a data index through Banner.getRealPosition. setNewInstance repeats
 * short lists before display, clicks reach bannerListener with the mapped index, and subclasses
 * fill each view in onConvert.
 */
package com.privilin.extra.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.extra.listener.OnBannerListener
import com.privilin.extra.widgets.Banner

abstract class BannerAdapter<T>(
    val layoutResId: Int
) : RecyclerView.Adapter<BaseViewHolder>() {

    var data: MutableList<T> = ArrayList()
        internal set

    var bannerListener: OnBannerListener<T>? = null
    var mRecyclerView: RecyclerView? = null
    /**
     * Extra slots added to the count when there is more than one item, and whether it equals 4 is
     * passed to Banner.getRealPosition.
     */
    var mIncreaseCount = 4

    /**
     * Reading this throws until onAttachedToRecyclerView has stored the view.
     */
    var recyclerView: RecyclerView
        get() = mRecyclerView
            ?: throw IllegalStateException("Please get it after onAttachedToRecyclerView()")
        set(value) {
            mRecyclerView = value
        }

    val realCount: Int
        get() = data.size

    override fun getItemCount(): Int {
        val realCount = realCount
        // For example, 3 items with the default of 4 give 7 positions, while 0 or 1 item gives 0
        // or 1 with no extra slots.
        return if (realCount > 1) realCount + mIncreaseCount else realCount
    }

    open fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(layoutResId))
    }


    fun getRealData(position: Int): T? {
        val realPosition = getRealPosition(position)
        // Returns null instead of throwing when the mapped index is past the end of data.
        return if (realPosition > data.size - 1) {
            null
        } else {
            data[realPosition]
        }
    }

    fun getRealPosition(position: Int): Int {
        return Banner.getRealPosition(mIncreaseCount == 4, position, realCount)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    fun setIncreaseCount(increaseCount: Int) {
        mIncreaseCount = increaseCount
    }

    fun setNewInstance(
        bannerList: List<T>,
        isInfiniteLoop: Boolean
    ) {
        data.clear()
        if (isInfiniteLoop) {
            // In loop mode one item becomes 3 entries and two items become 4, while larger lists
            // are copied unchanged.
            when (bannerList.size) {
                1 -> {
                    data.addAll(bannerList)
                    data.addAll(bannerList)
                    data.addAll(bannerList)
                }

                2 -> {
                    data.addAll(bannerList)
                    data.addAll(bannerList)
                }

                else -> {
                    data.addAll(bannerList)
                }
            }
        } else {
            data.addAll(bannerList)
        }
        notifyDataSetChanged()
    }

    fun setInstance(
        bannerList: List<T>,
        isInfiniteLoop: Boolean
    ) {
        data.clear()
        data.addAll(bannerList)
        notifyDataSetChanged()
    }

    fun setOnBannerListener(listener: OnBannerListener<T>) {
        this.bannerListener = listener
    }

    fun updateBannerHeight(height: Int) {
        // Before attachment the safe calls make this do nothing.
        val lp = mRecyclerView?.layoutParams
        lp?.height = height
        mRecyclerView?.layoutParams = lp
        mRecyclerView?.requestLayout()
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val item = data.get(realPosition)
        // The click handler keeps the item and index captured when this holder was bound.
        holder.itemView.setOnClickListener {
            if (bannerListener != null) {
                bannerListener?.onBannerClick(item, realPosition)
            }
        }
        onConvert(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent, layoutResId)
    }

    abstract fun onConvert(holder: BaseViewHolder, item: T)

    companion object{
        const val TAG = "BannerAdapter"
    }

}
