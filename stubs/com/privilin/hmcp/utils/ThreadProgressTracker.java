// Stand-in for the hmcp SDK's speed-test thread counter (com.privilin.hmcp.utils.ThreadProgressTracker): how
// many download threads have finished.
package com.privilin.hmcp.utils;

public class ThreadProgressTracker {
    private int threadsDone;

    public synchronized void notifyDone() {
        threadsDone++;
    }

    public synchronized int getThreadsDone() {
        return threadsDone;
    }
}
