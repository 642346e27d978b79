// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.DownloadJob), written from its callers: fetches one file over HTTP into its temp file, resuming at the break point.
package com.privilin.hmcp.cloud.video.job;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.listeners.InnerDownloadCallback;
import com.privilin.hmcp.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * run() is posted to the download task's thread; the transfer itself runs on a thread of its own
 * and every report goes back to the posting thread. A cancelled job reports nothing more.
 */
public class DownloadJob implements Runnable {
    private static final String TAG = "DownloadJob";
    private static final int BUFFER_SIZE = 6 * 1024;
    private static final int PROGRESS_INTERVAL_MS = 200;
    private final InnerCloudFile file;
    private volatile InnerDownloadCallback callback;
    private String url;
    private String cid;
    private DownloadConfig config = new DownloadConfig();
    private volatile boolean downloading;
    private volatile long progress;
    private Handler reportHandler;

    public DownloadJob(Context context, InnerCloudFile file, InnerDownloadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setConfig(DownloadConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public InnerCloudFile getFile() {
        return file;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Bytes of the file on disk so far. */
    public long getProgress() {
        return progress;
    }

    public void cancel() {
        callback = null;
        downloading = false;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        Looper looper = Looper.myLooper();
        reportHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        downloading = true;
        progress = file.downloadedSize;
        report(c -> c.onDownload(file));
        Thread worker = new Thread(this::transfer, "download-job-" + cid);
        worker.setDaemon(true);
        worker.start();
    }

    private void transfer() {
        HttpURLConnection connection = null;
        try {
            long offset = file.downloadedSize;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (!isContentTypeAccepted(connection.getContentType())) {
                fail(1002, "content type not supported: " + connection.getContentType());
                return;
            }
            long total = file.cloudFile.getSize();
            File tmp = new File(file.getTempFileNameWithPath());
            File parent = tmp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(tmp, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[BUFFER_SIZE];
                long current = offset;
                long lastReport = 0;
                int read;
                while (downloading && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    progress = current;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                        lastReport = now;
                        final long reported = current;
                        report(c -> c.onProgress(file, reported, total));
                    }
                }
                if (!downloading) {
                    return;
                }
                if (current != total) {
                    throw new IOException("incomplete: " + current + " of " + total);
                }
            }
            downloading = false;
            report(c -> c.onDownloaded(file));
        } catch (IOException e) {
            LogUtils.d(TAG, "download-file: download error: " + e);
            if (!downloading) {
                return;
            }
            long interval = file.downloadRetryStrategy == null ? -1 : file.downloadRetryStrategy.getInterval();
            downloading = false;
            if (interval != -1) {
                report(c -> c.onRetry(file, interval));
            } else {
                report(c -> c.onDownloadFail(file, 1004, "Network error"));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isContentTypeAccepted(String contentType) {
        if (config.contentTypeList.contains("all")) {
            return true;
        }
        if (contentType == null) {
            return false;
        }
        for (String accepted : config.contentTypeList) {
            if (contentType.toLowerCase().startsWith(accepted.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void fail(int code, String message) {
        downloading = false;
        report(c -> c.onDownloadFail(file, code, message));
    }

    private void report(Report report) {
        reportHandler.post(() -> {
            InnerDownloadCallback current = callback;
            if (current != null) {
                report.to(current);
            }
        });
    }

    private interface Report {
        void to(InnerDownloadCallback callback);
    }
}
