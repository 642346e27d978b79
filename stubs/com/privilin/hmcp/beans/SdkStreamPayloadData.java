// Stand-in for the hmcp SDK's stream payload the client adds (com.privilin.hmcp.beans.SdkStreamPayloadData): who owns the data traffic.
package com.privilin.hmcp.beans;

public class SdkStreamPayloadData {
    public Integer dataTrafficOwner;
}
