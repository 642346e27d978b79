// Stand-in for the hmcp SDK's input op (com.privilin.hmcp.beans.HmInputOp), the item of
// IBaseHmcpVideoView.sendInputOp's list: one key or mouse button op for the x86 cloud PC, as its InputOP
// number (a Windows virtual-key code for keys) and its InputState number (down or up).
package com.privilin.hmcp.beans;

public class HmInputOp {
    public int inputOp;
    public int inputState;
}
