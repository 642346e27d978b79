// Stand-in for the hmcp SDK's queue message payload (com.privilin.hmcp.beans.CommonPayload), read with fastjson.
package com.privilin.hmcp.beans;

public class CommonPayload {
    public CommonPayloadData data;
}
