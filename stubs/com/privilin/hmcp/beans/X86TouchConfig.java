// Stand-in for the hmcp SDK's x86 touch settings (com.privilin.hmcp.beans.X86TouchConfig), written from its
// callers: the mouse-slide timings and offsets, the right-click slide mode and the screen-slide config.
package com.privilin.hmcp.beans;

public class X86TouchConfig {
    public long mouseSlideTouchTime;
    public int mouseSlideOffset;
    public long touchScreenModeClickDelayTime;
    public X86ScreenSlideConfig screenSlideConfig;
    public boolean isMouseSlideModeRClickModeOn;
    public int downMaxDistance;
    public int leftDownDuration;
    public int rightDownDuration;
}
