// Stand-in for the hmcp SDK's state-change data (com.privilin.hmcp.beans.StateChangePayloadData): the reason.
package com.privilin.hmcp.beans;

public class StateChangePayloadData {
    public String stateChangeReason;
}
