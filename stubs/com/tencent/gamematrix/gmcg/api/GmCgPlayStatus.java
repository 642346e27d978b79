// Stand-in for the Tencent cloud-game SDK's play status enum (com.tencent.gamematrix.gmcg.api.GmCgPlayStatus).
package com.tencent.gamematrix.gmcg.api;

public enum GmCgPlayStatus {
    StatusLoadingStarted, StatusLoadingFinished, StatusFirstFramedRendered, StatusStopped
}
