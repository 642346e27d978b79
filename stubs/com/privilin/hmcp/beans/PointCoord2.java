// Stand-in for the hmcp SDK's mapped key point (com.privilin.hmcp.beans.PointCoord2): where a key press lands and how it repeats.
package com.privilin.hmcp.beans;

public class PointCoord2 {
    public float x;
    public float y;
    public int keyType;
    public int runTime;
    public int repeatCount;
    public int keyCode;
    public boolean isFn;
}
