// Stand-in for the hmcp SDK's instance socket message (com.privilin.hmcp.beans.WsMessage): its id and the
// payload text sent.
package com.privilin.hmcp.beans;

public class WsMessage {
    public String mid;
    public String payload;
}
