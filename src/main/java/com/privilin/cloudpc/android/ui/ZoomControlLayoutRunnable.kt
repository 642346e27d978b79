/*
 * After a layout pass, checks whether the zoom control ended up at the expected position held in
 * the shared IntRefs, and if not, places it there again through the drag layout. The refs are read
 * when run executes, so values written after the runnable was created are used. kind only changes
 * the log tag: 0 logs under hiding on touch input, and any other value logs under toggling.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref

// Re-applies the zoom control position if the last layout did not take effect
class ZoomControlLayoutRunnable(
    val activity: GameActivity,
    val leftRef: Ref.IntRef,
    val topRef: Ref.IntRef,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val left = activity.binding.zoomControlView.left
                val top = activity.binding.zoomControlView.top
                LogUtils.d("hideZoomControlOnTouchInput", "检查最终位置: ($left, $top), 期望位置: (${leftRef.element}, ${topRef.element})")
                // A difference on either axis triggers a relayout. For example, an actual position
                // of (100, 50) against an expected (100, 60) moves the view to (100, 60).
                if (left != leftRef.element || top != topRef.element) {
                    LogUtils.d("hideZoomControlOnTouchInput", "位置未生效，再次调整: ($left, $top) -> (${leftRef.element}, ${topRef.element})")
                    val binding = activity.binding
                    val id = activity.binding.zoomControlView.id
                    val targetLeft = leftRef.element
                    val targetTop = topRef.element
                    binding.dragLayout.layoutChildImmediate(id, targetLeft, targetTop)
                }
            }
            else -> {
                val left = activity.binding.zoomControlView.left
                val top = activity.binding.zoomControlView.top
                LogUtils.d("toggleZoomControlView", "检查最终位置: ($left, $top), 期望位置: (${leftRef.element}, ${topRef.element})")
                if (left != leftRef.element || top != topRef.element) {
                    LogUtils.d("toggleZoomControlView", "位置未生效，再次调整: ($left, $top) -> (${leftRef.element}, ${topRef.element})")
                    val binding = activity.binding
                    val id = activity.binding.zoomControlView.id
                    val targetLeft = leftRef.element
                    val targetTop = topRef.element
                    binding.dragLayout.layoutChildImmediate(id, targetLeft, targetTop)
                }
            }
        }
    }
}
