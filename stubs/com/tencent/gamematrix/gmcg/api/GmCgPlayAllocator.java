// Stand-in for the Tencent cloud-game SDK's device allocator (com.tencent.gamematrix.gmcg.api.GmCgPlayAllocator).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgPlayAllocator {
    void setPlayAllocatorListener(GmCgPlayAllocatorListener listener);

    void setAuthRefreshListener(GmCgAuthRefreshListener listener);

    void startAllocate();

    void stopAllocate(boolean releaseDevice);
}
