/*
 * Same shape as UserInfo, but fastjson maps the id and token to the JSON keys userId and token;
 * uLevel still feeds userLevel and userType keeps its field name. toString prints all four fields,
 * token included.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfo2 implements Serializable {
    @JSONField(name = "userId")
    public String userId;
    @JSONField(name = "token")
    public String userToken;
    @JSONField(name = "uLevel")
    public int userLevel;
    public int userType;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UserInfo2{userId='");
        builder.append(this.userId).append('\'').append(", userToken='");
        builder.append(this.userToken).append('\'').append(", userLevel=");
        builder.append(this.userLevel);
        builder.append(", userType=");
        builder.append(this.userType).append('}');
        return builder.toString();
    }
}
