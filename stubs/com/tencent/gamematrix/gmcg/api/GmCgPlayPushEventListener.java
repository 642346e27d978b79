// Stand-in for the Tencent cloud-game SDK's push event listener (com.tencent.gamematrix.gmcg.api.GmCgPlayPushEventListener).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgPlayPushEventListener {
}
