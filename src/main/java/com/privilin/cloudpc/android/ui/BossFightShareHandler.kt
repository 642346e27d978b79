/*
 * Opens a share bottom sheet for BossFightDetailActivity when invoked with share info.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.ShareBottomDialog
import com.privilin.cloudpc.android.network.entity.ShareInfo

// BOSS战相关处理器类
// Handlers for Boss Fight functionality

class BossFightShareHandler(private val activity: BossFightDetailActivity) : Function1<ShareInfo, Unit> {
  override fun invoke(shareInfo: ShareInfo) {
    // Every open dialog is dismissed first, so the share sheet never stacks on another dialog.
    DialogManager.dismissAll()
    val shareDialog =
      ShareBottomDialog(activity, shareInfo)
    shareDialog.show()
  }
}
