/*
 * Enables the report screen's submit button once the user picks a comment report reason.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.CommentReportData
import com.privilin.cloudpc.android.ui.adapter.CommentReportAdapter
import com.just.agentweb.R

/**
 * 游戏举报评论监听器
 * Game report comment listener
 */
class GameReportCommentListener(private val activity: GameReportActivity) :
  CommentReportAdapter.ReportSelectListener {
  /**
   * Casts binding to ActivityReportBinding, so this listener only works when the activity uses
   * that binding, and any other type throws. The chosen item itself is not read here.
   */
  override fun onReportSelected(item: CommentReportData) {
    // 启用提交按钮
    // Enable submit button
    (activity.binding as app.ui.binding.ActivityReportBinding).btnConfirm.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.white))
    (activity.binding as app.ui.binding.ActivityReportBinding).btnConfirm.isEnabled = true
  }
}
