// Stand-in for the hmcp SDK's reply to a socket message (no data, a success code) (com.privilin.hmcp.beans.ResponseWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class ResponseWsMessage extends BaseWsMessage<String> {
}
