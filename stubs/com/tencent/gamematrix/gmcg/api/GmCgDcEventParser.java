// Stand-in for the Tencent cloud-game SDK's data-channel event parser (com.tencent.gamematrix.gmcg.api.GmCgDcEventParser):
// reads the messages of one command that the cloud game sends over the data channel.
package com.tencent.gamematrix.gmcg.api;

public interface GmCgDcEventParser {
    void parseDcEventDataFromReceive(String data);

    String provideDcEventCmd();
}
