package com.privilin.hmcp.beans;

/**
 * Holds only viewFrameRate, which is 0 until set.
 */
public class ResolutionInfoExtra {
    public int viewFrameRate;

    @Override
    public String toString() {
        return "ResolutionInfoExtra{" +
                "viewFrameRate=" + viewFrameRate +
                '}';
    }
}
