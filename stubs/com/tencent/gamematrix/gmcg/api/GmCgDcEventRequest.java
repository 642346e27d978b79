// Stand-in for the Tencent cloud-game SDK's data-channel event request (com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest):
// a message the client sends to the cloud game over the data channel.
package com.tencent.gamematrix.gmcg.api;

public interface GmCgDcEventRequest {
    int provideDcEventSeq();

    String provideDcEventCmd();

    String generateDcEventDataToSend();
}
