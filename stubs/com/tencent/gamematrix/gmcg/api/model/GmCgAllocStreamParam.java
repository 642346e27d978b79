// Stand-in for the Tencent cloud-game SDK's stream allocation parameters
// (com.tencent.gamematrix.gmcg.api.model.GmCgAllocStreamParam): the values XfCgWebRtcFactory hands to the client.
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgAllocStreamParam {
    public String instance_id;
    public String appid;
    public String room;
    public String stream_url_http;
    public String stream_url_webrtc;
}
