// Stand-in for the Tencent cloud-game SDK's signed-in user (com.tencent.gamematrix.gmcg.sdk.model.GmCgUserInfo): the
// user's id, key and membership, and the partner account (mXfUser) that takes their place when there is one.
package com.tencent.gamematrix.gmcg.sdk.model;

public class GmCgUserInfo {
    public String mUserId;
    public String mKey;
    public boolean isVip;
    public XfUser mXfUser;

    public static class XfUser {
        public String mXfUserId;
        public String mXfUserKey;
        public boolean mXfVip;
    }
}
