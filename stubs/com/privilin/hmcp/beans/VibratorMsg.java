// Stand-in for the hmcp SDK's vibration message data (com.privilin.hmcp.beans.VibratorMsg): the gamepad, whether both
// motors run, the strength (0..255) and the duration (ms).
package com.privilin.hmcp.beans;

public class VibratorMsg {
    public int deviceId;
    public boolean isDualVibrate;
    public int amplitude;
    public int duration;
}
