// Stand-in for the hmcp SDK's stream colour mode (com.privilin.hmcp.beans.ColorMode): its mode number (0 the default).
package com.privilin.hmcp.beans;

public class ColorMode {
    private int mode;

    public ColorMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
