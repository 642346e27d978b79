// Stand-in for the Tencent cloud-game SDK's virtual mouse position (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.VirtualMousePosition):
// one shared cursor, kept inside the render size once that is known.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler;

public final class VirtualMousePosition {
    private static int renderWidth;
    private static int renderHeight;
    private static int x;
    private static int y;

    private VirtualMousePosition() {
    }

    public static synchronized void setRenderSize(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    public static synchronized void setX(int value) {
        x = clamp(value, renderWidth);
    }

    public static synchronized void setY(int value) {
        y = clamp(value, renderHeight);
    }

    public static synchronized int getX() {
        return x;
    }

    public static synchronized int getY() {
        return y;
    }

    private static int clamp(int value, int size) {
        return size <= 0 ? value : Math.max(0, Math.min(value, size));
    }
}
