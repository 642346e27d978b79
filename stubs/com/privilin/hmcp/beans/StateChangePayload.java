// Stand-in for the hmcp SDK's state-change payload (com.privilin.hmcp.beans.StateChangePayload).
package com.privilin.hmcp.beans;

public class StateChangePayload {
    public StateChangePayloadData data;
}
