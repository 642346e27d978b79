/*
 * Packs a user id, cid, package name and raw proto data string with a numeric payload type into a
 * serializable bean. The type is chosen through the nested enum, and only its integer code is
 * stored.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class ProtoDataGameInfo implements Serializable {

    public String userId;
    public String cid;
    public String protoData;
    public String pkgName;
    public int payloadType;

    public ProtoDataGameInfo(String userId, String cid, String protoData, String pkgName, PayloadType type) {
        this.userId = userId;
        this.cid = cid;
        this.protoData = protoData;
        this.pkgName = pkgName;
        // The enum's private code is readable here because the enum is nested;
        // TV_MIGU_COMPETITIVE_GAME stores 673, and a null type throws NullPointerException.
        this.payloadType = type.payloadType;
    }

    @Override
    public String toString() {
        return "ProtoDataGameInfo{" +
                "userId='" + userId + '\'' +
                ", cid='" + cid + '\'' +
                ", protoData='" + protoData + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", payloadType=" + payloadType +
                '}';
    }

    public enum PayloadType {
        TV_MIGU_COMPETITIVE_GAME(673); // 电视竞技游戏

        private int payloadType;

        PayloadType(int type) {
            this.payloadType = type;
        }
    }
}
