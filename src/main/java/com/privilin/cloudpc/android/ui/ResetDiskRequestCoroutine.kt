/*
 * Asks the repository to reset the user's disk and reports the outcome in a one-button dialog on
 * CloudDriveActivity. Success and failure each build their dialog once and cache it in
 * resetDiskSuccess or resetDiskFail, and later calls reuse it. The confirm button goes to
 * CloudDriveClickHandler with 1 for success and 2 for failure. A dialog that is already showing is
 * not shown again.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

internal suspend fun CloudDriveActivity.resetDisk() {
    when (val result = repository.resetUserDisk(CommonRequest())) {
        is ApiResult.Success -> {
            LogUtils.d("--api CloudDriveActivity resetDiskRequest() Success")
            // 展示重置成功的弹窗
            LogUtils.d("showResetDiskSuccess")
            // The dialog is built only on first use, so a message from a later response does not
            // replace the one shown the first time.
            if (resetDiskSuccess == null) {
                val builder = CommonOneButtonDialog.Builder(this)
                builder.title = StringUtils.getString(R.string.reset_disk_success, null)
                // The server's info text wins; the string resource is used only when result or
                // info is null.
                builder.message = result.result?.info
                    ?: StringUtils.getString(R.string.reset_disk_success_tips, null)
                builder.buttonText = StringUtils.getString(R.string.client_confirm, null)
                builder.confirmListener = CloudDriveClickHandler(this, 1)
                resetDiskSuccess = builder.build()
            }
            // Copied to a local so the null check can smart-cast the mutable property.
            val successDialog = resetDiskSuccess
            if (successDialog != null && !successDialog.isShowing) {
                successDialog.show()
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(
                DialogHelper.failureToString(
                    result,
                    StringBuilder("--api CloudDriveActivity resetDiskRequest() Failure == "),
                    " , "
                )
            )
            // 展示重置失败的弹窗
            LogUtils.d("showResetDiskFail $result")
            if (resetDiskFail == null) {
                val builder = CommonOneButtonDialog.Builder(this)
                builder.title = StringUtils.getString(R.string.reset_disk_fail, null)
                // The server's msg comes first, and the reset_disk_fail_tips resource is used when
                // it is null.
                builder.message = result.msg
                    ?: StringUtils.getString(R.string.reset_disk_fail_tips, null)
                builder.buttonText = StringUtils.getString(R.string.client_confirm, null)
                builder.confirmListener = CloudDriveClickHandler(this, 2)
                resetDiskFail = builder.build()
            }
            val failDialog = resetDiskFail
            if (failDialog != null && !failDialog.isShowing) {
                failDialog.show()
            }
        }
    }
}
