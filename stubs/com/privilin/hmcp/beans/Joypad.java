// Stand-in for the hmcp SDK's joypad mapping (com.privilin.hmcp.beans.Joypad): the battle player, the cross-direction flag and the hat and key codes.
package com.privilin.hmcp.beans;

public class Joypad {
    public int battlePlayer;
    public boolean isCrossDirection;
    public float hatXDown;
    public float hatXUp;
    public float hatYDown;
    public float hatYUp;
    public String keyCodeEvent;
}
