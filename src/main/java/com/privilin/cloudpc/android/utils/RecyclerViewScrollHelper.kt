/*
 * Scrolls a list that uses a LinearLayoutManager so that one item ends up fully visible. An item
 * with no laid-out view is left to RecyclerView's own smoothScrollToPosition. For an item on
 * screen, the helper measures how far its edges overhang the list along the layout orientation. It
 * then smooth-scrolls by exactly that overhang, or not at all when the item already fits.
 */
package com.privilin.cloudpc.android.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils

/**
 * RecyclerView滚动工具类
 */
object RecyclerViewScrollHelper {
    
    private val TAG = "RecyclerViewScrollHelper"
    
    /**
     * 平滑滚动到指定位置，目标项已部分可见时滚动使其完整显示
     * 
     * @param recyclerView RecyclerView实例
     * @param position 目标位置
     */
    fun smoothScrollToPositionAligned(recyclerView: RecyclerView, position: Int) {
        // Other layout managers are ignored, though subclasses such as GridLayoutManager pass this
        // cast.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        
        // 验证参数有效性
        if (position < 0 || position >= (recyclerView.adapter?.itemCount ?: 0)) {
            LogUtils.w(TAG, "Invalid position: $position")
            return
        }
        
        // 验证RecyclerView状态
        val recyclerViewWidth = recyclerView.width
        val recyclerViewHeight = recyclerView.height
        // A list that has not yet been measured has zero size, which would make every offset below
        // meaningless.
        if (recyclerViewWidth <= 0 || recyclerViewHeight <= 0) {
            LogUtils.w(TAG, "RecyclerView size is invalid: ${recyclerViewWidth}x${recyclerViewHeight}")
            return
        }
        
        // A null view means the item is not laid out right now, so the list's own positioning
        // decides where it lands.
        val target = layoutManager.findViewByPosition(position)
        if (target == null) {
            // 如果目标不在当前可见范围内，直接使用平滑滚动
            recyclerView.smoothScrollToPosition(position)
            return
        }
        
        var scrollBy = 0
        
        // Example with width 1000: left 900 and right 1100 give 100, bringing the right edge in.
        // Left -50 and right 150 give -50, bringing the left edge in. Left 10 and right 300 give
        // 0. An item wider than the list with left below 0 is aligned by its start.
        when (layoutManager.orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                val left = target.left
                val right = target.right
                if (right > 0) {
                    if (left < recyclerViewWidth) {
                        if (left >= 0) {
                            if (right > recyclerViewWidth) {
                                scrollBy = right - recyclerViewWidth
                            }
                        } else {
                            scrollBy = left
                        }
                    } else {
                        scrollBy = right - recyclerViewWidth
                    }
                } else {
                    scrollBy = left
                }
            }
            LinearLayoutManager.VERTICAL -> {
                val top = target.top
                val bottom = target.bottom
                if (bottom > 0) {
                    if (top < recyclerViewHeight) {
                        if (top >= 0) {
                            if (bottom > recyclerViewHeight) {
                                scrollBy = bottom - recyclerViewHeight
                            }
                        } else {
                            scrollBy = top
                        }
                    } else {
                        scrollBy = bottom - recyclerViewHeight
                    }
                } else {
                    scrollBy = top
                }
            }
        }
        
        if (scrollBy != 0) {
            if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                recyclerView.smoothScrollBy(0, scrollBy)
            } else {
                recyclerView.smoothScrollBy(scrollBy, 0)
            }
        }
    }
}
