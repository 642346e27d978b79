// Stand-in for the hmcp SDK's keep-alive answer (com.privilin.hmcp.beans.KeepAlivePayload): whether it was granted.
package com.privilin.hmcp.beans;

public class KeepAlivePayload {
    public boolean flag;
}
