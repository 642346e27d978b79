/*
 * Result callback: onError receives an Error, onSuccess receives T.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen;

public interface ICallBack<T> {
    void onError(Error error);

    void onSuccess(T t);
}
