// Stand-in for the EGL 1.4 helper of the WebRTC fork (org.zallenor.EglBase14, not served): plain, no EGL context
// or surface is ever made.
package org.zallenor;

public class EglBase14 implements EglBase {
    public interface Context {
    }

    public void createSurface(Object surface) {
    }

    @Override
    public void makeCurrent() {
    }

    @Override
    public void swapBuffers() {
    }

    @Override
    public void release() {
    }
}
