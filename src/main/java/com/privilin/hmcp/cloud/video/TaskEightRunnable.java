/*
 * Runs one of two static methods on a DownloadTask$8 instance: a for opcode 0 and b for every
 * other opcode. The instance stored at construction is the only argument.
 */
package com.privilin.hmcp.cloud.video;

public final class TaskEightRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask$8 task;

    public TaskEightRunnable(DownloadTask$8 task, int opcode) {
        this.opcode = opcode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask$8 task = this.task;
        switch (opcode) {
            case 0:
                DownloadTask$8.a(task);
                return;
            default:
                DownloadTask$8.b(task);
                return;
        }
    }
}
