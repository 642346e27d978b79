// Stand-in for the hmcp SDK's special-trigger reading (com.privilin.hmcp.device.gamepad.adapter.GamePadData):
// whether a pad that reports its triggers on the right stick's axes pressed L2 or R2, and the button states.
package com.privilin.hmcp.device.gamepad.adapter;

public class GamePadData {
    public boolean hasL2Click;
    public boolean hasR2Click;
    public boolean L2;
    public boolean R2;
}
