// Stand-in for the Tencent cloud-game SDK's result callback (com.tencent.gamematrix.gmcg.api.GmCgCallBack). The
// app's callers implement onError (login) or onFail (LiveLink): both are here, doing nothing by default.
package com.tencent.gamematrix.gmcg.api;

public interface GmCgCallBack<T> {
    void onSuccess(T result);

    default void onError(GmCgCallBackError error) {
    }

    default void onFail(GmCgError error) {
    }
}
