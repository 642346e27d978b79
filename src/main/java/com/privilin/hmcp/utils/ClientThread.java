/*
 * Downloads from one URLConnection on its own thread, counting the bytes read and the time spent.
 * It calls the tracker's notifyDone when the read loop ends, either at end of stream or on
 * request. Another thread can stop the loop through requestExit and read the totals afterwards.
 */
package com.privilin.hmcp.utils;

import android.util.Log;

import com.privilin.hmcp.countly.CountlyUtil;

import java.io.InputStream;
import java.net.URLConnection;

public class ClientThread extends Thread {
    /**
     * Used as the read buffer length in bytes, so each read returns at most 1024 bytes.
     */
    public static final int PACKET_SIZE_KILOBYTES = 1024;
    private static final String TAG = "ClientThread";
    private URLConnection con;
    private long totalDownloadTime;
    private long totalDownloadLen;
    private byte[] buffer;
    private ThreadProgressTracker tracker;
    /**
     * volatile so that a requestExit made on another thread is seen by the read loop.
     */
    private volatile boolean toExit = false;
    /**
     * 构造函数
     *
     * @param con     下载连接
     * @param tracker 下载完成时通知的进度跟踪器
     */
    public ClientThread(URLConnection con, ThreadProgressTracker tracker) {
        this.con = con;
        this.tracker = tracker;

        totalDownloadTime = 0;
        totalDownloadLen = 0;
        buffer = new byte[PACKET_SIZE_KILOBYTES];
    }

    public long getTotalDownloadLen() {
        return totalDownloadLen;
    }

    public long getTotalDownloadTime() {
        return totalDownloadTime;
    }
    /**
     * 请求终止下载线程
     */
    public void requestExit() {
        toExit = true;
    }
    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        long startTime = 0;
        InputStream instream = null;
        try {
            // If opening the stream fails, the error is recorded and the thread ends without
            // notifying the tracker.
            instream = con.getInputStream();
        }catch (Exception e){
            CountlyUtil.recordErrorEvent("ClientThread::getInputStream::"+Log.getStackTraceString(e));
            return;
        }
        try {
            // Timing starts only after the stream is open, so connection setup is not counted.
            startTime = System.currentTimeMillis();
            int readBytes;
            while ((readBytes = instream.read(buffer)) != -1) {
                // Bytes are added before the exit check, so the read that sees the request is
                // still counted; e.g. three full reads then -1 give 3072.
                totalDownloadLen += readBytes;
                // The flag is checked only between reads, so a read that blocks delays the stop.
                if (toExit) {
                    LogUtils.d(TAG, "speed test->" + threadName + " downloading stop");
                    break;
                }
            }
            long useMs = (System.currentTimeMillis() - startTime);
            totalDownloadTime += useMs;
            LogUtils.i(TAG, "speed test->" + threadName + " speed: use " +totalDownloadTime  +"ms to download: " + totalDownloadLen);
            // Not reached when a read throws, so the tracker is notified only when the loop ends
            // normally.
            tracker.notifyDone();
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("ClientThread::read::"+Log.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            try {
                if (instream != null)
                    instream.close();
            } catch (Exception e) {
            }
        }
    }
}
