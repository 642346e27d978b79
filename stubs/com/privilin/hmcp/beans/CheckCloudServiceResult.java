// Stand-in for the hmcp SDK's answer to "which of my sessions are alive" (com.privilin.hmcp.beans.CheckCloudServiceResult).
package com.privilin.hmcp.beans;

public class CheckCloudServiceResult {
    /** One live session: its cloud id and game. */
    public static class ChannelInfo {
        public String cid;
        public String gameBid;

        public ChannelInfo(String cid, String gameBid) {
            this.cid = cid;
            this.gameBid = gameBid;
        }
    }
}
