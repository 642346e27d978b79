/*
 * Reports a failed share. When run, it shows a toast with the error text, then passes a platform
 * label and the error message to ShareUtil.callback if one is set. Action 0 uses the label "QQ";
 * any other value uses "QZONE".
 */
package com.privilin.cloudpc.android.utils;

import com.tencent.tauth.UiError;

public final class ShareErrorRunnable implements Runnable {
    public final int action;
    public final UiError error;

    public ShareErrorRunnable(UiError uiError, int action) {
        this.action = action;
        this.error = uiError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message;
        switch (this.action) {
            case 0:
                StringBuilder toastText = new StringBuilder("分享失败: ");
                UiError uiError = this.error;
                if (uiError != null) {
                    message = uiError.errorMessage;
                } else {
                    message = null;
                }
                // A missing error or message becomes "未知错误" in the toast only; the callback still
                // receives the raw message, which may be null.
                if (message == null) {
                    message = "未知错误";
                }
                toastText.append(message);
                ToastUtils2.show(toastText.toString());
                // The callback is read from ShareUtil at run time, so it is whichever callback is
                // registered when this runs, not when it was built.
                ResultCallback resultCallback = ShareUtil.callback;
                if (resultCallback != null) {
                    resultCallback.onResult("QQ", uiError != null ? uiError.errorMessage : null);
                    return;
                }
                return;
            default:
                StringBuilder qzoneToastText = new StringBuilder("分享失败: ");
                UiError qzoneError = this.error;
                String qzoneMessage = qzoneError != null ? qzoneError.errorMessage : null;
                qzoneToastText.append(qzoneMessage != null ? qzoneMessage : "未知错误");
                ToastUtils2.show(qzoneToastText.toString());
                ResultCallback qzoneCallback = ShareUtil.callback;
                if (qzoneCallback != null) {
                    qzoneCallback.onResult("QZONE", qzoneError != null ? qzoneError.errorMessage : null);
                    return;
                }
                return;
        }
    }
}
