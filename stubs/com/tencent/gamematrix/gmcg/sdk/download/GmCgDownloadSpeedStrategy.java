// Stand-in for the gmcg cloud-game SDK's download-speed strategy (the SDK is not served). Plain:
// it keeps the last play-performance sample handed to it and adjusts nothing.
package com.tencent.gamematrix.gmcg.sdk.download;

import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;

public class GmCgDownloadSpeedStrategy {
    private GmCgPlayPerfInfo lastPerfInfo;

    public static void a(GmCgDownloadSpeedStrategy strategy, GmCgPlayPerfInfo perfInfo) {
        strategy.lastPerfInfo = perfInfo;
    }
}
