// Stand-in for Tencent Cloud TIMPush (com.tencent.qcloud.tim.push, not served): push listener
package com.tencent.qcloud.tim.push;

/** Push events; each method does nothing unless overridden. */
public abstract class TIMPushListener {
    public void onRecvPushMessage(TIMPushMessage message) {
    }

    public void onNotificationClicked(String ext) {
    }
}
