/*
 * Serializable user record whose id, token and level are mapped by fastjson to the JSON keys uId,
 * uToken and uLevel, while userType keeps its field name; toString prints all four, token
 * included.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfo implements Serializable {
    @JSONField(name = "uId")
    public String userId;
    @JSONField(name = "uToken")
    public String userToken;
    @JSONField(name = "uLevel")
    public int userLevel;
    public int userType;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UserInfo{userId='");
        builder.append(this.userId).append('\'').append(", userToken='");
        builder.append(this.userToken).append('\'').append(", userLevel=");
        builder.append(this.userLevel);
        builder.append(", userType=");
        builder.append(this.userType).append('}');
        return builder.toString();
    }
}
