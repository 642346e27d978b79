// Stand-in for the Tencent cloud-game SDK's data-channel event listener (com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener).
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgGameShareInfo;

public interface GmCgPlayDcEventListener {
    void onGmCgPlayDcEventLoginRequest(int channelType);

    void onGmCgPlayDcEventLoginResult(String result, int code, boolean success);

    void onGmCgPlayDcEventAppStatus(String event);

    default void onGmCgPlayDcEventShareInfoEvent(int type, GmCgGameShareInfo shareInfo) {
    }

    /** Touch activity on the stream: 1 touched, 0 idle, 2 touched again after a long idle time. */
    default void onGmCgSendTouchEvent(int state) {
    }
}
