package com.privilin.cloudpc.android.utils;

import com.tencent.tauth.UiError;

/**
 * Action 0 reports a QQ share failure. Any other value reports a QZONE failure.
 */
public final class ShareErrorRunnable implements Runnable {
    public final int action;
    public final UiError error;

    public ShareErrorRunnable(UiError uiError, int action) {
        this.action = action;
        this.error = uiError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        switch (this.action) {
            case 0:
                StringBuilder sb2 = new StringBuilder("分享失败: ");
                UiError uiError = this.error;
                if (uiError != null) {
                    str = uiError.errorMessage;
                } else {
                    str = null;
                }
                // The toast falls back to a fixed text when there is no error message, but the
                // callback still gets the raw message, which may be null.
                if (str == null) {
                    str = "未知错误";
                }
                sb2.append(str);
                ToastUtils2.show(sb2.toString());
                // The callback is optional. When none is set, only the toast is shown.
                ResultCallback resultCallback = ShareUtil.callback;
                if (resultCallback != null) {
                    resultCallback.onResult("QQ", uiError != null ? uiError.errorMessage : null);
                    return;
                }
                return;
            default:
                StringBuilder sb3 = new StringBuilder("分享失败: ");
                UiError uiError2 = this.error;
                String str2 = uiError2 != null ? uiError2.errorMessage : null;
                sb3.append(str2 != null ? str2 : "未知错误");
                ToastUtils2.show(sb3.toString());
                ResultCallback resultCallback2 = ShareUtil.callback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult("QZONE", uiError2 != null ? uiError2.errorMessage : null);
                    return;
                }
                return;
        }
    }
}
