/*
 * Defers one of two static calls on a DownloadTask$6 instance. Opcode 0 calls b and any other
 * opcode calls a, each with the instance stored at construction as its only argument.
 */
package com.privilin.hmcp.cloud.video;

public final class TaskSixRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask$6 task;

    public TaskSixRunnable(DownloadTask$6 task, int opcode) {
        this.opcode = opcode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask$6 task = this.task;
        switch (opcode) {
            case 0:
                DownloadTask$6.b(task);
                return;
            default:
                DownloadTask$6.a(task);
                return;
        }
    }
}
