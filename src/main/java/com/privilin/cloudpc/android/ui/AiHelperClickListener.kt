/*
 * Handles clicks on the AI helper screen by the type fixed at construction: 0 closes the activity,
 * 1 starts a new dialog, and any other value calls onOptionClick.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch

/** AiHelperActivity 按类型分发的点击事件：返回、新建对话等 */
class AiHelperClickListener(val origin: AiHelperActivity, val type: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (type) {
      0 -> origin.finish()
      1 -> {
        EventReporter.report(ReportEvent.AI_NEW_DIALOG_CLICK)
        val viewModel = origin.viewModel
        // 正在新建或正在生成回复时不再新建对话
        if (!viewModel.isCreatingNewDialog && viewModel.sendingView.value != true) {
          // Set before the coroutine launches so that repeat taps are ignored. A null sendingView
          // value counts as not sending.
          viewModel.isCreatingNewDialog = true
          viewModel.viewModelScope.launch { viewModel.createNewDialog() }
        }
      }
      else -> origin.onOptionClick()
    }
  }
}
