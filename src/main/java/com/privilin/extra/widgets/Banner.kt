/*
 * Runs a ViewPager2 carousel with optional endless wrapping, a timer that moves to the next page
 * and an attached RectangleIndicator. setAdapter tells the adapter how many copy pages to add and
 * resets the pager through dataObserver. The callback registered in init maps each adapter
 * position with getRealPosition before the indicator and listeners see it, and moves off copy
 * pages once scrolling stops. The timer is a Runnable on the main looper that posts itself again;
 * window attachment and an optional lifecycle owner start and stop it.
 */
package com.privilin.extra.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privilin.extra.adapter.BannerAdapter
import com.privilin.extra.config.IndicatorConfig
import com.privilin.extra.indicator.RectangleIndicator
import com.privilin.extra.listener.OnBannerListener
import com.privilin.extra.listener.OnPageChangeListener

/**
 * A ViewPager2 of banner pages that turns by itself every loopTime ms. In an infinite loop the
 * adapter holds two extra pages at each end (copies of the last and first pages); when the pager
 * settles on one, it jumps without animation to the same page among the real ones, so swiping
 * never runs out. Listeners and the indicator see real positions.
 */
class Banner<T, BA : BannerAdapter<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    val viewPager2 = ViewPager2(context)
    var adapter: BA? = null
        private set

    private var indicator: RectangleIndicator? = null
    private var indicatorAttached = false
    private var indicatorGravity = IndicatorConfig.Direction.CENTER
    private var indicatorMargins: IndicatorConfig.Margins? = null
    private val pageChangeListeners = ArrayList<OnPageChangeListener>()
    private var bannerListener: OnBannerListener<T>? = null
    private var infiniteLoop = true
    private var loopTime = 3000L
    private var autoLoop = true
    private val loopHandler = Handler(Looper.getMainLooper())

    /**
     * Advances one adapter position, copy pages included, and wraps to 0 after the last one. It
     * posts itself again only while there are at least two pages and autoLoop is on.
     */
    private val loopTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1 && autoLoop) {
                val next = viewPager2.currentItem + 1
                viewPager2.setCurrentItem(if (next >= count) 0 else next, true)
                loopHandler.postDelayed(this, loopTime)
            }
        }
    }

    /**
     * Only whole-data changes reach this method. In an infinite loop with more than one page, the
     * pager returns to adapter position 2, which is the first real page, and the timer is
     * rescheduled.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            val start = if (infiniteLoop && realCount > 1) START_OFFSET else 0
            viewPager2.setCurrentItem(start, false)
            indicator?.onPageChanged(realCount, 0)
            start()
        }
    }

    init {
        addView(viewPager2, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val real = realPosition(position)
                pageChangeListeners.forEach { it.onPageScrolled(real, positionOffset, positionOffsetPixels) }
            }

            override fun onPageSelected(position: Int) {
                val real = realPosition(position)
                indicator?.onPageSelected(real)
                pageChangeListeners.forEach { it.onPageSelected(real) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Copy pages are swapped only once the pager is idle. With 3 real pages, positions
                // 0, 1, 5 and 6 are copies: at 5 (page 0) the pager jumps to 2, and at 1 (page 2)
                // it jumps to 4.
                if (state == ViewPager2.SCROLL_STATE_IDLE && isIncrease()) {
                    val position = viewPager2.currentItem
                    val count = realCount
                    if (position < START_OFFSET || position >= count + START_OFFSET) {
                        viewPager2.setCurrentItem(realPosition(position) + START_OFFSET, false)
                    }
                }
                pageChangeListeners.forEach { it.onPageScrollStateChanged(state) }
            }
        })
    }

    private val realCount: Int
        get() = adapter?.realCount ?: 0

    /**
     * Positions are mapped only when the adapter holds exactly the copy count this banner set.
     */
    private fun isIncrease(): Boolean = infiniteLoop && realCount > 1 && adapter?.mIncreaseCount == INCREASE_COUNT

    private fun realPosition(position: Int): Int = getRealPosition(isIncrease(), position, realCount)

    fun setAdapter(adapter: BA): Banner<T, BA> = setAdapter(adapter, true)

    fun setAdapter(adapter: BA, isInfiniteLoop: Boolean): Banner<T, BA> {
        // Unregistered so later changes in the old adapter no longer reset this pager.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.adapter = adapter
        infiniteLoop = isInfiniteLoop
        // Set before the pager gets the adapter, so the pager's first item count already includes
        // the copies.
        adapter.setIncreaseCount(if (isInfiniteLoop) INCREASE_COUNT else 0)
        bannerListener?.let { applyBannerListener(adapter, it) }
        viewPager2.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        // Called directly to place the pager, reset the indicator and start the timer for the new
        // data.
        dataObserver.onChanged()
        return this
    }

    fun setIndicator(indicator: RectangleIndicator): Banner<T, BA> = setIndicator(indicator, true)

    /** With attachToBanner the indicator is shown over the pages; otherwise it stays where it is. */
    fun setIndicator(indicator: RectangleIndicator, attachToBanner: Boolean): Banner<T, BA> {
        // An indicator this banner attached earlier is removed; one placed elsewhere is left
        // alone.
        if (indicatorAttached) this.indicator?.let { removeView(it) }
        this.indicator = indicator
        indicatorAttached = attachToBanner
        if (attachToBanner) {
            (indicator.parent as? ViewGroup)?.removeView(indicator)
            addView(indicator, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Must come after addView, since it writes into the FrameLayout params that addView
            // sets.
            applyIndicatorLayout()
        }
        indicator.onPageChanged(realCount, realPosition(viewPager2.currentItem))
        return this
    }

    fun setIndicatorGravity(gravity: Int): Banner<T, BA> {
        indicatorGravity = gravity
        applyIndicatorLayout()
        return this
    }

    fun setIndicatorMargins(margins: IndicatorConfig.Margins): Banner<T, BA> {
        indicatorMargins = margins
        applyIndicatorLayout()
        return this
    }

    private fun applyIndicatorLayout() {
        val view = indicator ?: return
        if (!indicatorAttached) return
        // Only FrameLayout params can take a gravity; with other params the layout stays
        // unchanged.
        val lp = view.layoutParams as? LayoutParams ?: return
        val horizontal = when (indicatorGravity) {
            IndicatorConfig.Direction.LEFT -> Gravity.START
            IndicatorConfig.Direction.RIGHT -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        // The indicator always sits at the bottom; Direction picks the side, and any unknown value
        // is centred.
        lp.gravity = Gravity.BOTTOM or horizontal
        indicatorMargins?.let { lp.setMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
        view.layoutParams = lp
    }

    fun addOnPageChangeListener(listener: OnPageChangeListener): Banner<T, BA> {
        pageChangeListeners.add(listener)
        return this
    }

    fun setOnBannerListener(listener: OnBannerListener<T>): Banner<T, BA> {
        // Kept so that a later setAdapter passes it on to the new adapter.
        bannerListener = listener
        adapter?.let { applyBannerListener(it, listener) }
        return this
    }

    /**
     * The casts let a listener typed by T reach an adapter with a wildcard item type; nothing
     * checks that the two types match.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applyBannerListener(adapter: BA, listener: OnBannerListener<T>) {
        (adapter as BannerAdapter<Any?>).setOnBannerListener(listener as OnBannerListener<Any?>)
    }

    fun setLoopTime(loopTime: Long): Banner<T, BA> {
        // Takes effect the next time the task is posted; a run already waiting keeps the old
        // delay.
        this.loopTime = loopTime
        return this
    }

    fun isAutoLoop(autoLoop: Boolean): Banner<T, BA> {
        this.autoLoop = autoLoop
        // Turning autoLoop on does not start the timer; start, window attachment or the owner's
        // onStart does.
        if (!autoLoop) stop()
        return this
    }

    /** Shows part of the neighbouring pages: the pages are inset by padding on each side. */
    fun setRecyclerViewPadding(padding: Int): Banner<T, BA> {
        // If the pager's first child is not a RecyclerView, nothing changes.
        val recyclerView = viewPager2.getChildAt(0) as? RecyclerView ?: return this
        recyclerView.setPadding(padding, 0, padding, 0)
        // With clipToPadding off, the neighbouring pages are drawn inside the padding.
        recyclerView.clipToPadding = false
        return this
    }

    /** Loops only while the owner is started; stops for good when it is destroyed. */
    fun addLifecycleOwner(owner: LifecycleOwner): Banner<T, BA> {
        owner.lifecycle.addObserver(this)
        return this
    }

    fun start(): Banner<T, BA> {
        // Removing first keeps repeated start calls from running several loops at once.
        loopHandler.removeCallbacks(loopTask)
        if (autoLoop) loopHandler.postDelayed(loopTask, loopTime)
        return this
    }

    fun stop(): Banner<T, BA> {
        loopHandler.removeCallbacks(loopTask)
        return this
    }

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        // Once removed, later lifecycle events from this owner no longer start or stop the banner.
        owner.lifecycle.removeObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Extra pages an infinite loop adds: two at each end. */
        const val INCREASE_COUNT = 4
        private const val START_OFFSET = INCREASE_COUNT / 2

        /**
         * The data position shown at adapter position [position]. With [isIncrease] the adapter
         * has two copies before and after the real pages: e.g. with 3 pages, positions 0..6 show
         * 1, 2, 0, 1, 2, 0, 1. Without it the position is the data position.
         */
        @JvmStatic
        fun getRealPosition(isIncrease: Boolean, position: Int, realCount: Int): Int {
            if (!isIncrease || realCount <= 0) return position
            // Adding realCount before the second modulo keeps the result non-negative, since %
            // takes the sign of the dividend: position 1 with 3 pages gives (-1 % 3 + 3) % 3 = 2.
            return ((position - START_OFFSET) % realCount + realCount) % realCount
        }
    }
}
