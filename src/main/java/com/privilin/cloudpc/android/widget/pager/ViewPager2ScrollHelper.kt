/*
 * Sits between a ViewPager2 and one client callback, forwarding page events only after checking
 * the scroll data. Once the pager is attached, it registers its own page callback, plus a scroll
 * listener on the pager's first child if that child is a RecyclerView. A negative or out-of-range
 * offset, or a leftward scroll while the pager reports idle, stops the scroll and schedules a move
 * back to a valid page 100 ms later. A global layout listener marks layout as complete, and no
 * correction runs before that. release() removes everything, and every later call returns without
 * effect.
 */
package com.privilin.cloudpc.android.widget.pager

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

class ViewPager2ScrollHelper(private val viewPager: ViewPager2) {
    private var lastPosition = 0
    private var lastOffset = 0f
    private var scrollRunnable: Runnable? = null
    /**
     * Only one client callback is held; registering another replaces it.
     */
    private var currentCallback: OnPageChangeCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Prevents corrections from stacking; it is cleared when the posted runnable finishes or when
     * the pager reports idle.
     */
    private var isHandlingInvalidScroll = false
    /**
     * A leftward scroll seen while this is false counts as invalid in the RecyclerView listener.
     */
    private var isScrolling = false
    private var lastScrollState = ViewPager2.SCROLL_STATE_IDLE
    private var isReleased = false
    private var isLayoutComplete = false
    /**
     * Nothing sets this back to false, so once any layout pass has happened the checks stay
     * enabled.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { isLayoutComplete = true }
    private var pageCallback: OnPageChangeCallback? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) {
        if (isReleased) return
        currentCallback = callback
    }

    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback) {
        if (isReleased) return
        // Unregistering a callback other than the stored one leaves the stored one in place.
        if (currentCallback == callback) {
            currentCallback = null
        }
    }

    fun release() {
        if (isReleased) return

        isReleased = true
        currentCallback = null

        // Cancelling the pending correction keeps it from moving the pager after release.
        scrollRunnable?.let { mainHandler.removeCallbacks(it) }
        scrollRunnable = null

        viewPager.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        pageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageCallback = null

        // If the first child is not a RecyclerView, the listener removal and stopScroll are
        // skipped.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        scrollListener = null
        recyclerView?.stopScroll()
    }

    // Stops the current scroll and, after a short delay, moves back to a valid page
    private fun handleInvalidScroll(position: Int) {
        // Skipped while a correction is pending, after release, or before the first layout pass.
        if (isHandlingInvalidScroll || isReleased || !isLayoutComplete) return

        isHandlingInvalidScroll = true

        // If the first child is not a RecyclerView, this returns with the guard still set, and it
        // stays set until the pager next reports idle.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
        recyclerView.stopScroll()

        scrollRunnable?.let { mainHandler.removeCallbacks(it) }
        scrollRunnable = Runnable {
            if (isReleased || !isLayoutComplete) return@Runnable
            try {
                val adapter = viewPager.adapter
                if (adapter != null && adapter.itemCount > 0) {
                    // For example, with 5 items, position -1 becomes 0 and position 7 becomes 4.
                    val targetPosition = position.coerceIn(0, adapter.itemCount - 1)
                    if (viewPager.currentItem != targetPosition) {
                        viewPager.setCurrentItem(targetPosition, true)
                    }
                }
            } catch (e: Exception) {
                Log.e("ViewPager2ScrollHelper", "Error handling invalid scroll", e)
            } finally {
                // Cleared after the move attempt, even if it threw, so a later invalid scroll can
                // schedule a new correction.
                isHandlingInvalidScroll = false
            }
        }

        // Runs on the main thread after 100 ms; any earlier runnable that was still pending was
        // removed above.
        mainHandler.postDelayed(scrollRunnable!!, 100)
    }

    init {
        // If the pager is not attached yet, setup waits for the first attach, and the one-shot
        // listener removes itself afterwards.
        if (viewPager.isAttachedToWindow) {
            initScrollHelper()
        } else {
            viewPager.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    initScrollHelper()
                    viewPager.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    viewPager.removeOnAttachStateChangeListener(this)
                }
            })
        }

        // The layout listener is added at once, whether or not the pager is attached.
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun initScrollHelper() {
        if (isReleased) return

        pageCallback = object : OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                if (isReleased || !isLayoutComplete) return

                try {
                    // For example, an offset of 1.2 or -5 offset pixels fails this check: the
                    // event is not forwarded, and a correction toward that position is scheduled.
                    if (positionOffsetPixels < 0 || position < 0 ||
                        positionOffset < 0f || positionOffset > 1f
                    ) {
                        if (!isHandlingInvalidScroll) {
                            handleInvalidScroll(position)
                        }
                        return
                    }

                    lastPosition = position
                    lastOffset = positionOffset

                    currentCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                } catch (e: IllegalStateException) {
                    Log.e(
                        "ViewPager2ScrollHelper",
                        "Invalid scroll offset: $positionOffsetPixels",
                        e
                    )
                    if (!isHandlingInvalidScroll) {
                        handleInvalidScroll(position)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Selection and state events are forwarded without the layout check that scroll
                // events need.
                if (isReleased) return

                lastPosition = position
                currentCallback?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (isReleased) return

                lastScrollState = state
                isScrolling = state != ViewPager2.SCROLL_STATE_IDLE
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Idle clears the guard even if a correction is still pending, so a new
                    // invalid scroll can schedule another that replaces it.
                    isHandlingInvalidScroll = false
                }
                currentCallback?.onPageScrollStateChanged(state)
            }
        }.also { viewPager.registerOnPageChangeCallback(it) }

        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
        // If the first child is not a RecyclerView, this listener is created but never added.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dx while the pager reports idle triggers a correction back to the
                // current item.
                if (!isReleased && isLayoutComplete &&
                    dx < 0 &&
                    !isScrolling &&
                    !isHandlingInvalidScroll
                ) {
                    handleInvalidScroll(viewPager.currentItem)
                }
            }
        }.also { recyclerView?.addOnScrollListener(it) }
    }
}
