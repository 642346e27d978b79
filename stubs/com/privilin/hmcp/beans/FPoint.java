// Stand-in for the hmcp SDK's input point (com.privilin.hmcp.beans.FPoint): a position on the stream, the key it belongs to and when it was taken.
package com.privilin.hmcp.beans;

public class FPoint {
    public float x;
    public float y;
    public int keyCode;
    public long ts;

    public FPoint() {
    }

    public FPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public FPoint(float x, float y, int keyCode) {
        this(x, y);
        this.keyCode = keyCode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FPoint)) {
            return false;
        }
        FPoint point = (FPoint) other;
        return x == point.x && y == point.y && keyCode == point.keyCode;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) + keyCode;
    }

    @Override
    public String toString() {
        return "FPoint{x=" + x + ", y=" + y + ", keyCode=" + keyCode + ", ts=" + ts + "}";
    }
}
