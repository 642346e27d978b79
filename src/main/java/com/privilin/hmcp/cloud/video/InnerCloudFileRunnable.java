/*
 * Wraps a DownloadTask and an InnerCloudFile so that one of nineteen per-file actions on
 * DownloadTask can be posted as a Runnable. Opcodes 0 through 17 each name a distinct static
 * method, and any other value runs DownloadTask.p. The task and file are fixed at construction and
 * passed on unchanged. Running the same instance twice therefore repeats the same call with the
 * same arguments.
 */
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;

public final class InnerCloudFileRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask task;
    /**
     * The file the chosen method acts on. It is not checked here, so a null file is passed on as
     * is.
     */
    public final InnerCloudFile file;

    public InnerCloudFileRunnable(DownloadTask downloadTask, InnerCloudFile innerCloudFile, int opcode) {
        this.opcode = opcode;
        this.task = downloadTask;
        this.file = innerCloudFile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        InnerCloudFile innerCloudFile = this.file;
        DownloadTask downloadTask = this.task;
        // The opcode is the only link between a creator and its action. Renumbering or reordering
        // a case changes which method runs for callers that pass that number.
        switch (opcode) {
            case 0:
                DownloadTask.f0(downloadTask, innerCloudFile);
                return;
            case 1:
                DownloadTask.s(downloadTask, innerCloudFile);
                return;
            case 2:
                DownloadTask.F0(downloadTask, innerCloudFile);
                return;
            case 3:
                DownloadTask.r0(downloadTask, innerCloudFile);
                return;
            case 4:
                DownloadTask.c0(downloadTask, innerCloudFile);
                return;
            case 5:
                DownloadTask.w(downloadTask, innerCloudFile);
                return;
            case 6:
                DownloadTask.X(downloadTask, innerCloudFile);
                return;
            case 7:
                DownloadTask.O(downloadTask, innerCloudFile);
                return;
            case 8:
                DownloadTask.y0(downloadTask, innerCloudFile);
                return;
            case 9:
                DownloadTask.i(downloadTask, innerCloudFile);
                return;
            case 10:
                DownloadTask.g(downloadTask, innerCloudFile);
                return;
            case 11:
                DownloadTask.A0(downloadTask, innerCloudFile);
                return;
            case 12:
                DownloadTask.N(downloadTask, innerCloudFile);
                return;
            case 13:
                DownloadTask.I(downloadTask, innerCloudFile);
                return;
            case 14:
                DownloadTask.K(downloadTask, innerCloudFile);
                return;
            case 15:
                DownloadTask.u0(downloadTask, innerCloudFile);
                return;
            case 16:
                DownloadTask.W(downloadTask, innerCloudFile);
                return;
            case 17:
                DownloadTask.P0(downloadTask, innerCloudFile);
                return;
            default:
                DownloadTask.p(downloadTask, innerCloudFile);
                return;
        }
    }
}
