// Stand-in for the hmcp SDK's stream payload (com.privilin.hmcp.beans.PlayStreamPayload): the app's
// PlayStreamPayloadData under "data", read with fastjson.
package com.privilin.hmcp.beans;

public class PlayStreamPayload {
    public PlayStreamPayloadData data;
}
