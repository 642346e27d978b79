/*
 * Carries a DownloadTask, an int and a string into a Runnable. run hands them to DownloadTask.v
 * when opcode is 0, and to DownloadTask.B0 otherwise.
 */
package com.privilin.hmcp.cloud.video;

public final class DownloadTaskIndexRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask task;
    public final int count;
    public final String name;

    public DownloadTaskIndexRunnable(DownloadTask downloadTask, int count, String name, int opcode) {
        this.opcode = opcode;
        this.task = downloadTask;
        this.count = count;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask downloadTask = this.task;
        String name = this.name;
        int count = this.count;
        // Only opcode 0 is told apart. Every other value, including a negative one, takes the
        // default branch.
        switch (opcode) {
            case 0:
                DownloadTask.v(downloadTask, count, name);
                return;
            default:
                DownloadTask.B0(downloadTask, count, name);
                return;
        }
    }
}
