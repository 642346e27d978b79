// Stand-in for the surface texture helper of the renamed WebRTC fork (org.pelvoria, not served): plain, no EGL context, so none is ever made and create answers
// null (its callers treat that as "no texture surface").
package org.pelvoria;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    public void setTextureSize(int width, int height) {
    }

    public void setFrameRotation(int rotation) {
    }

    public void startListening(VideoSink sink) {
    }

    public void stopListening() {
    }

    public void dispose() {
    }
}
