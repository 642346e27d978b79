/*
 * Defers a call on a DownloadTask$9 instance, selected by opcode: 0 calls b, 1 calls c, and any
 * other value calls a. The instance given to the constructor is the sole argument in each case.
 */
package com.privilin.hmcp.cloud.video;

public final class TaskNineRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask$9 task;

    public TaskNineRunnable(DownloadTask$9 task, int opcode) {
        this.opcode = opcode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask$9 task = this.task;
        switch (opcode) {
            case 0:
                DownloadTask$9.b(task);
                return;
            case 1:
                DownloadTask$9.c(task);
                return;
            default:
                DownloadTask$9.a(task);
                return;
        }
    }
}
