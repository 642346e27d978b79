package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;

/**
 * 分配器回调，表示请求分配的进度
 */
@SuppressWarnings("unused")
public interface GmCgPlayAllocatorListener {

    /**
     * 请求分配出错时会触发
     *
     * @param errorCode 错误码
     * @see GmCgPlayAllocatorListener#onGmCgAllocatorUpdate(int, boolean, GmCgAllocateDeviceInfo)
     */
    void onGmCgAllocatorError(GmCgError errorCode);

    /**
     * 分配进度更新时的回调，分配到的设备通过 {@link GmCgAllocateDeviceInfo} 返回
     *
     * @param allocateProgress 分配的进度
     * @param deviceInfo       分配后的设备描述
     */
    void onGmCgAllocatorUpdate(int allocateProgress, boolean hasEverQueued, GmCgAllocateDeviceInfo deviceInfo);

}
