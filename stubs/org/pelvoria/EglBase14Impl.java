// Stand-in for the EGL 1.4 helper of the renamed WebRTC fork (org.pelvoria, not served): only the
// connection hook that the app's shared Runnable calls. No EGL context is ever made here.
package org.pelvoria;

public final class EglBase14Impl {
    private EglBase14Impl() {
    }

    public static final class EglConnection {
        private EglConnection() {
        }

        /** Connection hook; with no native EGL connection there is nothing to do. */
        public static void b() {
        }
    }
}
