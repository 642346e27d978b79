/*
 * Carries the fields of one cloud-game login as public, mutable data with no checks, so unset ints
 * stay 0 and unset strings stay null, and joins all eight fields into one string in toString.
 */
package com.tencent.gamematrix.gmcg.api.model;

import com.tencent.gamematrix.gmcg.api.GmCgAutoLoginIdType;

public class GmCgTcgLoginInfo {

    /**
     * @see GmCgAutoLoginIdType
     */
    @GmCgAutoLoginIdType
    public int loginType;

    /**
     * 登录渠道
     */
    public int loginChannel;

    /**
     * 来源应用的 appId
     */
    public String srcAppId;

    /**
     * 用户openid
     */
    public String openId;

    /**
     * 登录凭证
     */
    public String accessToken;

    /**
     * 用户授权凭证
     */
    public String delegateToken;

    /**
     * 云游戏场区id
     */
    public String gameZoneId;

    /**
     * 扩展数据
     */
    public String extra;

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes while the two ints are not, so a null
        // field shows as 'null'; both tokens appear in full in the result.
        return "GmCgTcgLoginInfo{" +
                "loginType=" + loginType +
                ", loginChannel=" + loginChannel +
                ", srcAppId='" + srcAppId + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", delegateToken='" + delegateToken + '\'' +
                ", gameZoneId='" + gameZoneId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
