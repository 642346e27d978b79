/*
 * Describes one on-screen control point: position, size, key codes, function-key settings, nested
 * sub-points and joypad data, as public fields with a short log string.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class PointCoord {

    public int type;
    public float x;
    public float y;
    public int w;
    public int h;
    public int keyCode;
    public String buttonName;
    public boolean isFn;
    public int fnKeyCode;
    public float oX;
    public float oY;
    public float sp;
    public int toKeyCode;
    public List<PointCoord2> pointList;
    public int actionType;
    public Joypad joypad;
    public float rx;
    public float ry;

    @Override
    public String toString() {
        // Prints only position, size, key code, button name, the isFn flag and joypad; offsets,
        // sp, toKeyCode, pointList, actionType, rx and ry are not shown.
        return "x = " + x + ", y = " + y + "w = " + w + ", h = " + h + ", keyCode = " + keyCode + ", buttonName = " + buttonName + ", isFn = " + isFn + ", joypad = " + joypad;
    }

}
