// Stand-in for the hmcp SDK's clipboard socket message (com.privilin.hmcp.beans.ClipBoardWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class ClipBoardWsMessage extends BaseWsMessage<ClipBoardData> {
}
