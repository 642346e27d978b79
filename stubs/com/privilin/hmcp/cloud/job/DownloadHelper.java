// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.job.DownloadHelper), written from its callers: fetches a file an x86 instance offers at a URL into the file's local path.
package com.privilin.hmcp.cloud.job;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.CloudOperationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    private static final DownloadHelper INSTANCE = new DownloadHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread current;

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /** The download needs no context. */
    public void init(Context context) {
    }

    /**
     * Runs on a thread of its own; the file's listener and then the helper's listener hear the
     * result on the main thread. A cancelled download reports nothing.
     */
    public void download(final CloudFile file, final CloudOperationListener listener, final onDownloadListener downloadListener) {
        cancel();
        Thread thread = new Thread(() -> {
            String error = fetch(file);
            if (current != Thread.currentThread()) {
                return;
            }
            current = null;
            mainHandler.post(() -> {
                if (error == null) {
                    if (listener != null) {
                        listener.onSuccess(CloudOperation.DOWNLOAD, file);
                    }
                    if (downloadListener != null) {
                        downloadListener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onError(CloudOperation.DOWNLOAD, error);
                    }
                    if (downloadListener != null) {
                        downloadListener.onError();
                    }
                }
            });
        }, "cloud-file-download");
        current = thread;
        thread.setDaemon(true);
        thread.start();
    }

    /** The error message, or null once the whole file is saved. */
    private String fetch(CloudFile file) {
        HttpURLConnection connection = null;
        File target = new File(file.getPath());
        try {
            connection = (HttpURLConnection) new URL(file.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "download file failure, HTTP " + connection.getResponseCode();
            }
            long size = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (current != Thread.currentThread()) {
                        return "download file cancelled";
                    }
                    out.write(buffer, 0, read);
                    size += read;
                }
            }
            if (file.getSize() > 0 && size != file.getSize()) {
                target.delete();
                return "download file failure, size " + size + " of " + file.getSize();
            }
            return null;
        } catch (IOException e) {
            target.delete();
            return "download file failure, " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        current = null;
    }

    public void release() {
        cancel();
    }

    public interface onDownloadListener {
        void onSuccess();

        void onError();
    }
}
