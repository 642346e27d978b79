// Stand-in for the Tencent RTC SDK's touch point (com.tencent.gamematrix.xfcg.api.MobileButtonEvent): the fields
// XfRenderViewSettings fills and packs; sWidth and sHeight are the video size the points are scaled to.
package com.tencent.gamematrix.xfcg.api;

public class MobileButtonEvent {
    public static int sWidth;
    public static int sHeight;

    public int msgType;
    public int pId;
    public short pX;
    public short pY;
    public boolean pLast;
}
