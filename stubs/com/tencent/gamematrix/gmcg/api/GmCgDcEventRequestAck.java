// Stand-in for the Tencent cloud-game SDK's data-channel event acknowledgement (com.tencent.gamematrix.gmcg.api.GmCgDcEventRequestAck).
package com.tencent.gamematrix.gmcg.api;

public class GmCgDcEventRequestAck {
}
