// Stand-in for the EGL helper of the WebRTC fork (org.zallenor.EglBase, not served): plain, no EGL context or
// surface is ever made.
package org.zallenor;

public interface EglBase {
    Object lock = new Object();
    int[] CONFIG_RECORDABLE = new int[0];

    static EglBase14 createEgl14(EglBase14.Context sharedContext, int[] configAttributes) {
        return new EglBase14();
    }

    void makeCurrent();

    void swapBuffers();

    void release();
}
