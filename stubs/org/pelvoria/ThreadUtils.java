// Stand-in for the thread helpers of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    /** Remembers the thread that made it and fails on any other. */
    public static class ThreadChecker {
        private final Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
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
