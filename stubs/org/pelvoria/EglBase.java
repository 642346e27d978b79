// Stand-in for the EGL helper of the renamed WebRTC fork (org.pelvoria, not served): plain, no EGL context is ever made; its context is an empty handle.
package org.pelvoria;

public interface EglBase {
    interface Context {
        default long getNativeEglContext() {
            return 0;
        }
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    default void release() {
    }
}
