/*
 * Receives the Tencent SDK's QZone share callbacks, logs each outcome and posts a runnable to
 * ShareUtil.mainHandler: ActionRunnable(9) on success, ActionRunnable(10) on cancel, and
 * ShareErrorRunnable carrying the error and 1 on failure.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.ActionRunnable
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareToQZoneListener : IUiListener {
    override fun onComplete(response: Any?) {
        LogUtils.log(LogUtils.D, "ShareUtil", "shareToQZone: 分享成功")
        ShareUtil.mainHandler.post(ActionRunnable(9))
    }

    override fun onError(error: UiError?) {
        LogUtils.eTag("ShareUtil", "shareToQZone: 分享失败 - code: ${error?.errorCode}, msg: ${error?.errorMessage}")
        ShareUtil.mainHandler.post(ShareErrorRunnable(error, 1))
    }

    override fun onCancel() {
        LogUtils.log(LogUtils.D, "ShareUtil", "shareToQZone: 分享取消")
        ShareUtil.mainHandler.post(ActionRunnable(10))
    }
}
