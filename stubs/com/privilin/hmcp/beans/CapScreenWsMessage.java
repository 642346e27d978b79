// Stand-in for the hmcp SDK's screen-capture socket message (com.privilin.hmcp.beans.CapScreenWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class CapScreenWsMessage extends BaseWsMessage<CapScreenData> {
}
