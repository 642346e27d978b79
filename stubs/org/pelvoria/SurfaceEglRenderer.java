// Stand-in for the surface EGL renderer of the renamed WebRTC fork (org.pelvoria, not served): plain, no EGL surface; nothing is drawn, so no frame is ever
// reported rendered.
package org.pelvoria;

public class SurfaceEglRenderer {
    private final String name;

    public SurfaceEglRenderer(String name) {
        this.name = name;
    }

    /** Called for each frame drawn; this renderer draws none. */
    public void onFrameRendered(VideoFrame frame, long renderDelayNs, long renderEndTimeNs) {
    }
}
