// Stand-in for the Tencent cloud-game SDK's LiveLink parameter listener (com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener).
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;

public interface GmCgLiveLinkParamsRefreshListener {
    void refreshLiveLinkLoginCfg(GmCgCallBack<GmCgLiveLinkLoginCfg> listener);
}
