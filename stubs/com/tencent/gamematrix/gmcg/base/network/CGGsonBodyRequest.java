// Stand-in for the Tencent cloud-game SDK's JSON body request (com.tencent.gamematrix.gmcg.base.network.CGGsonBodyRequest) on volley and Gson.
package com.tencent.gamematrix.gmcg.base.network;

public class CGGsonBodyRequest {
}
