// Stand-in for the hmcp SDK's location-permission socket message, its data as the instance sent it (com.privilin.hmcp.beans.GPSAuthWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class GPSAuthWsMessage extends BaseWsMessage<String> {
}
