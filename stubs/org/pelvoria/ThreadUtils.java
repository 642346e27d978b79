// Stand-in for the thread helpers of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    /** Remembers the first thread that checks and fails on any other. */
    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }

    /** Waits for [latch], keeping the interrupt for later. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
