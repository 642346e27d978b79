// Stand-in for the Tencent cloud-game SDK's LiveLink login state (com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgLivelinkLoginState {
    public boolean loggedIn;
}
