// Stand-in for the hmcp SDK's location socket message (com.privilin.hmcp.beans.GPSWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class GPSWsMessage extends BaseWsMessage<GPSData> {
}
