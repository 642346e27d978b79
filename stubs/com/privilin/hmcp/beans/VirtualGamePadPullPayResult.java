// Stand-in for the hmcp SDK's virtual game pad pay message (com.privilin.hmcp.beans.VirtualGamePadPullPayResult).
package com.privilin.hmcp.beans;

public class VirtualGamePadPullPayResult {
    public String action;
    public String code;
    public String msg;
}
