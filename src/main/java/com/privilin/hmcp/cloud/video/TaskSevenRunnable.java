/*
 * Defers one of four static calls on a DownloadTask$7 instance: opcode 0 calls b, 1 calls c, 2
 * calls a, and any other value calls d. The method letters do not follow the opcode order, so
 * check the switch before relying on a mapping.
 */
package com.privilin.hmcp.cloud.video;

public final class TaskSevenRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask$7 task;

    public TaskSevenRunnable(DownloadTask$7 task, int opcode) {
        this.opcode = opcode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask$7 task = this.task;
        switch (opcode) {
            case 0:
                DownloadTask$7.b(task);
                return;
            case 1:
                DownloadTask$7.c(task);
                return;
            case 2:
                DownloadTask$7.a(task);
                return;
            default:
                DownloadTask$7.d(task);
                return;
        }
    }
}
