// Stand-in for the hmcp SDK's "service about to pause" data (com.privilin.hmcp.beans.PauseServicePayloadData): when.
package com.privilin.hmcp.beans;

public class PauseServicePayloadData {
    public String timeStr;
}
