// Stand-in for the hmcp SDK's "service about to pause" payload (com.privilin.hmcp.beans.PauseServicePayload).
package com.privilin.hmcp.beans;

public class PauseServicePayload {
    public PauseServicePayloadData data;
}
