/*
 * Turns horizontal flings on the sign history screen into month changes. Only onFling acts,
 * comparing the x positions of the start and end events with activity.pageSize.
 */
package com.privilin.cloudpc.android.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 手势监听：左右滑动读取上一页、下一页信息
 */
class SignHistoryGestureListener(
    private val activity: SignHistoryActivity
) : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without a start event there is no start point, so the fling is not consumed.
        if (e1 == null) return false

        val xDown = e1.x
        val xMove = e2.x

        // With pageSize 100, a start at x 400 and an end at x 250 give 150 > 100, a left swipe, so
        // the next month shows if the right arrow is visible.
        if (xDown - xMove > activity.pageSize) {
            //左滑
            if (activity.binding.ivRight.visibility == View.VISIBLE) {
                activity.showNextMonth()
            }
            // The fling is consumed even when the arrow is hidden and no month changes.
            return true
        } else if (xMove - xDown > activity.pageSize) {
            //右滑
            if (activity.binding.ivLeft.visibility == View.VISIBLE) {
                activity.showPreviousMonth()
            }
            return true
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
