// Stand-in for Tencent Cloud TIMPush (com.tencent.qcloud.tim.push, not served): result callback
package com.tencent.qcloud.tim.push;

/** Result of a push call; both methods do nothing unless overridden. */
public abstract class TIMPushCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(int errCode, String errMsg, T data) {
    }
}
