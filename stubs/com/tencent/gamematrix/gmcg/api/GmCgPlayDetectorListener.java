// Stand-in for the Tencent cloud-game SDK's device detection listener (com.tencent.gamematrix.gmcg.api.GmCgPlayDetectorListener).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgPlayDetectorListener {
}
