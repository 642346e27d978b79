// Stand-in for the Tencent cloud-game SDK's performance listener (com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener).
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;

public interface GmCgPlayPerfListener {
    void onGmCgPlayPerfUpdate(GmCgPlayPerfInfo playPerfInfo);
}
