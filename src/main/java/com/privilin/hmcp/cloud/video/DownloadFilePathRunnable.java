/*
 * Binds a DownloadTask, an InnerCloudFile and a path string into a Runnable whose run forwards all
 * three to one of six static DownloadTask methods. The opcode, set once in the constructor, picks
 * the method: 0 to 4 each have their own, and any other value goes to DownloadTask.E. All fields
 * are final, so running one instance twice makes the same call twice.
 */
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;

public final class DownloadFilePathRunnable implements Runnable {
    public final int opcode;
    public final DownloadTask task;
    public final InnerCloudFile file;
    /**
     * Passed through unchanged and never examined here, so a null path reaches the chosen method
     * as null.
     */
    public final String path;

    public DownloadFilePathRunnable(int opcode, DownloadTask downloadTask, InnerCloudFile innerCloudFile, String path) {
        this.opcode = opcode;
        this.task = downloadTask;
        this.file = innerCloudFile;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        DownloadTask downloadTask = this.task;
        String path = this.path;
        InnerCloudFile innerCloudFile = this.file;
        switch (opcode) {
            case 0:
                DownloadTask.k0(downloadTask, innerCloudFile, path);
                return;
            case 1:
                DownloadTask.m0(downloadTask, innerCloudFile, path);
                return;
            case 2:
                DownloadTask.a0(downloadTask, innerCloudFile, path);
                return;
            case 3:
                DownloadTask.O0(downloadTask, innerCloudFile, path);
                return;
            case 4:
                DownloadTask.o0(downloadTask, innerCloudFile, path);
                return;
            default:
                DownloadTask.E(downloadTask, innerCloudFile, path);
                return;
        }
    }
}
