package com.privilin.cloudpc.android.network.entity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CheckAppVersionRequest

internal suspend fun MainFragment.checkAppVersion(request: CheckAppVersionRequest) {
    when (val result = mRepository.checkAppVersion(request)) {
        is ApiResult.Success -> {
            val checkAppVersion = result.result
            LogUtils.d("--api checkAppVersion() $checkAppVersion")
            if (checkAppVersion != null) {
                // 显示弹窗
                saveShowPop(popShowIndex)
                // An out-of-range index only skips the report; the dialog is still shown.
                popDetaiList.getOrNull(popShowIndex)?.let { popupConfig ->
                    val map = LinkedHashMap<String, String>()
                    map["popType"] = popupConfig.type.toString()
                    map["subType"] = popupConfig.subType
                    map["id"] = popupConfig.id.toString()
                    map["name"] = popupConfig.name
                    EventReporter.reportEvent(ReportEvent.HOME_POPUP_EX, map)
                }
                DialogManager.showUpdateDialog(
                    requireActivity(),
                    checkAppVersion,
                    {
                        // This callback ends every activity and then the process.
                        ActivityUtils.finishAllActivities()
                        System.exit(0)
                    },
                    { startNextPopTask() },
                )
            } else {
                // 不显示版本更新弹窗，则去轮循弹窗
                startNextPopTask()
            }
        }

        is ApiResult.Failure -> {
            // A failure is only logged and startNextPopTask is not called, so the popup chain
            // stops here.
            LogUtils.d(
                DialogHelper.formatFailure(
                    result,
                    StringBuilder("--api checkAppVersion() Failure == "),
                    " , "
                )
            )
        }
    }
}
