/*
 * Receives the Tencent SDK's QQ share callbacks, logs each outcome and posts a runnable to
 * ShareUtil.mainHandler: ActionRunnable(7) on success, ActionRunnable(8) on cancel, and
 * ShareErrorRunnable carrying the error and 0 on failure.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.ActionRunnable
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareToQqListener : IUiListener {
    override fun onComplete(response: Any?) {
        LogUtils.log(LogUtils.D, "ShareUtil", "shareToQQ: 分享成功")
        ShareUtil.mainHandler.post(ActionRunnable(7))
    }

    override fun onError(error: UiError?) {
        LogUtils.eTag("ShareUtil", "shareToQQ: 分享失败 - code: ${error?.errorCode}, msg: ${error?.errorMessage}")
        ShareUtil.mainHandler.post(ShareErrorRunnable(error, 0))
    }

    override fun onCancel() {
        LogUtils.log(LogUtils.D, "ShareUtil", "shareToQQ: 分享取消")
        ShareUtil.mainHandler.post(ActionRunnable(8))
    }
}
