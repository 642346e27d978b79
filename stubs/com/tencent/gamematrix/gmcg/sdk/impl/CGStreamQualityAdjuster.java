// Stand-in for the Tencent cloud-game SDK's stream quality adjuster (com.tencent.gamematrix.gmcg.sdk.impl.CGStreamQualityAdjuster):
// only the order of the quality choices, by id.
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;

public final class CGStreamQualityAdjuster {
    private CGStreamQualityAdjuster() {
    }

    public static int compareStreamQualityCfg(GmCgGameStreamQualityCfg first, GmCgGameStreamQualityCfg second) {
        return Integer.compare(first.pId, second.pId);
    }
}
