// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.widgets.beans.VirtualOperateType:
// which virtual input device the video view overlays.
package com.privilin.hmcp.widgets.beans;

public enum VirtualOperateType {
    NONE, VIRTUAL_KEYBOARD, VIRTUAL_MOUSE, VIRTUAL_STICK_XBOX
}
