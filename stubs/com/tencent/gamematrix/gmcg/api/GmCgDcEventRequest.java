// Stand-in for the Tencent cloud-game SDK's data-channel event request (com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest).
package com.tencent.gamematrix.gmcg.api;

public class GmCgDcEventRequest {
}
