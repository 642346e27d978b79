package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.mobile.R
import resources.ResStrings

/**
 * Resets the user disk, then shows a success or failure dialog. Each dialog is built once and
 * reused on later calls.
 */
private suspend fun CloudDriveActivity.ResetDiskRequestCoroutine() {
    when (val result = repository.resetUserDisk(CommonRequest())) {
        is ApiResult.Success -> {
            c_2.a("--api CloudDriveActivity resetDiskRequest() Success")
            // 展示重置成功的弹窗
            c_2.a("showResetDiskSuccess")
            // The dialog is built only on the first success, so its message comes from that first
            // result and later results never replace it.
            if (resetDiskSuccess == null) {
                val builder = CommonOneButtonDialog.Builder(this)
                builder.title = ResStrings.getString(R.string.reset_disk_success, null)
                // Uses the server's info text, falling back to the default success tips when it is
                // null.
                builder.message = result.result?.info
                    ?: ResStrings.getString(R.string.reset_disk_success_tips, null)
                builder.buttonText = ResStrings.getString(R.string.client_confirm, null)
                // Tag 1 marks the success dialog. The failure dialog passes 2.
                builder.clickListener = CloudDriveClickListener(this, 1)
                resetDiskSuccess = builder.build()
            }
            // The property is copied to a local so the null check smart-casts. The isShowing check
            // keeps the dialog from being shown twice.
            val successDialog = resetDiskSuccess
            if (successDialog != null && !successDialog.isShowing) {
                successDialog.show()
            }
        }

        is ApiResult.Failure -> {
            c_2.a(
                DialogHelper.appendFailure(
                    result,
                    StringBuilder("--api CloudDriveActivity resetDiskRequest() Failure == "),
                    " , "
                )
            )
            // 展示重置失败的弹窗
            c_2.a("showResetDiskFail $result")
            // As with success, the failure message is fixed by the first failure that builds the
            // dialog.
            if (resetDiskFail == null) {
                val builder = CommonOneButtonDialog.Builder(this)
                builder.title = ResStrings.getString(R.string.reset_disk_fail, null)
                builder.message = result.msg
                    ?: ResStrings.getString(R.string.reset_disk_fail_tips, null)
                builder.buttonText = ResStrings.getString(R.string.client_confirm, null)
                builder.clickListener = CloudDriveClickListener(this, 2)
                resetDiskFail = builder.build()
            }
            val failDialog = resetDiskFail
            if (failDialog != null && !failDialog.isShowing) {
                failDialog.show()
            }
        }
    }
}
