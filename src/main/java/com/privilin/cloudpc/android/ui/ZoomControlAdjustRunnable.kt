/*
 * Checks once whether a ZoomControlView ended up at its target position and, if not, forces it
 * there through dragLayout. Mode 0 logs under the collapsed tag and any other value under the
 * expanded tag. Both branches compare and relayout in the same way.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.widget.ZoomControlView
import kotlin.jvm.internal.Ref

/**
 * 辅助类：调整收起或展开模式的ZoomControlView位置
 * Runnable to adjust the position of ZoomControlView in collapsed or expanded mode
 */
class ZoomControlAdjustRunnable(
  private val zoomControlView: com.privilin.cloudpc.android.widget.ZoomControlView,
  private val leftTarget: Ref.IntRef,
  private val topTarget: Ref.IntRef,
  private val activity: GameActivity,
  private val mode: Int,
) : Runnable {
  /**
   * The targets are IntRefs read here at run time, not at construction, so the caller can still
   * change them after posting this Runnable.
   */
  override fun run() {
    if (mode == 0) {
      // 收起模式
      val finalLeft = zoomControlView.left
      val finalTop = zoomControlView.top

      LogUtils.d(
        "adjustZoomControlPositionToCollapsed",
        "检查最终位置: ($finalLeft, $finalTop), 期望位置: (${leftTarget.element}, ${topTarget.element})",
      )

      // For example, a view at (10, 20) with target (10, 25) differs in top, so it is laid out
      // again at (10, 25). A match on both axes does nothing.
      if (finalLeft != leftTarget.element || finalTop != topTarget.element) {
        LogUtils.d(
          "adjustZoomControlPositionToCollapsed",
          "位置未生效，再次调整: ($finalLeft, $finalTop) -> (${leftTarget.element}, ${topTarget.element})",
        )
        // Runs one relayout with no follow-up check, so this Runnable does not verify that the
        // second attempt worked.
        activity.binding.dragLayout.layoutChildImmediate(
          zoomControlView.id,
          leftTarget.element,
          topTarget.element,
        )
      }
    } else {
      // 展开模式
      val finalLeft = zoomControlView.left
      val finalTop = zoomControlView.top

      LogUtils.d(
        "adjustZoomControlPositionToExpanded",
        "检查最终位置: ($finalLeft, $finalTop), 期望位置: (${leftTarget.element}, ${topTarget.element})",
      )

      // Same comparison as the collapsed branch; only the log tag differs.
      if (finalLeft != leftTarget.element || finalTop != topTarget.element) {
        LogUtils.d(
          "adjustZoomControlPositionToExpanded",
          "位置未生效，再次调整: ($finalLeft, $finalTop) -> (${leftTarget.element}, ${topTarget.element})",
        )
        activity.binding.dragLayout.layoutChildImmediate(
          zoomControlView.id,
          leftTarget.element,
          topTarget.element,
        )
      }
    }
  }
}
