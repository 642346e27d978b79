/*
 * Server reply that extends BaseResult. The @JSONField annotations bind the JSON names cidId, sign
 * and msgServInfo to the fields cloudId, signature and messageServerInfo, and secretKey uses its
 * own name. resolutionInfo has no annotation, so it binds by its field name. toString adds the
 * server's IP, port and socket URL only when messageServerInfo is present.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CloudIdResult extends BaseResult {

    @JSONField(name = "cidId")
    public String cloudId;
    @JSONField(name = "sign")
    public String signature;

    @JSONField(name = "msgServInfo")
    public MessageServerInfo messageServerInfo;

    @JSONField(name = "secretKey")
    public String secretKey;

    public List<ResolutionInfo> resolutionInfo;

    @Override
    public String toString() {
        String str = "CloudIdResult{ " + super.toString() + ", cloudId = " + cloudId + ", signature = " + signature + ", secretKey = " + secretKey
                + ", resolutionInfo = " + resolutionInfo;
        if (messageServerInfo != null) {
            str += ", ip: " + messageServerInfo.serverIp + ", serverPort = " + messageServerInfo.serverPort + ", socketUrl = " + messageServerInfo.socketUrl + '}';
        }
        return str;
    }
}
