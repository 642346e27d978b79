/*
 * Holds the parameters for launching a game on a big screen as public serializable fields: login
 * credentials, purchase link, screen-ratio flag, client type and a check config. It offers a check
 * that the credential strings are filled in, a test for the PC client type, and a text form.
 */
package com.tencent.gamematrix.gmcg.api.model;

import android.text.TextUtils;

import java.io.Serializable;

public class GmCgBigScreenGameLauncherResult implements Serializable {

    /**
     * appId	  string  产品访问id
     */
    public String appId;

    /**
     * openId	string
     */
    public String openId;

    /**
     * dToken	string  设备id
     */
    public String dToken;

    /**
     * accessToken	string
     */
    public String accessToken;

    /**
     * uid  string  用户唯一Id
     */
    public String uid;

    /**
     * key	string
     */
    public String key;

    /**
     * loginType	int 登录类型
     */
    public int loginType;

    /**
     * loginChannel	int 登录渠道
     */
    public int loginChannel;

    /**
     * purchaseLink 购买链接
     */
    public String purchaseLink;

    /**
     * needSetScreenInto16V9：是否要将投屏屏幕强制设置成16:9
     */
    public boolean needSetScreenInto16V9;

    //大屏跳转的游戏应该需要启动PC版还是投屏模式
    public String bigScreenGameClientType;

    //大屏游戏检查配置
    public GmCgGameKeyMap.BigScreenGameCheckConfig bigScreenGameCheckConfig;


    public int streamType = 0;

    /**
     * Returns true only when appId, openId, dToken, accessToken, uid and key are all non-empty;
     * TextUtils.isEmpty treats null as empty, so a missing value fails the check. Other fields are
     * not checked.
     */
    public boolean checkIsOk() {
        return !TextUtils.isEmpty(appId) &&
                !TextUtils.isEmpty(openId) &&
                !TextUtils.isEmpty(dToken) &&
                !TextUtils.isEmpty(accessToken) &&
                !TextUtils.isEmpty(uid) &&
                !TextUtils.isEmpty(key);
    }

    public boolean isPcGame() {
        // TextUtils.equals accepts null and is case-sensitive, so a null or "PC" client type gives
        // false.
        return TextUtils.equals("pc", bigScreenGameClientType);
    }

    @Override
    public String toString() {
        // Leaves out loginType, loginChannel, streamType and bigScreenGameCheckConfig.
        return "appid=" + appId + ",openId=" + openId + ",dToken=" + dToken + ",accessToken=" + accessToken + ",uid=" + uid + ",key="
                + key + ",purchaseLink=" + purchaseLink + ",needSetScreenInto16V9="
                + needSetScreenInto16V9 + ",bigScreenGameClientType= " + bigScreenGameClientType;
    }

}
