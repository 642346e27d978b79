/*
 * Runs a repeating ping loop against one host and reports each outcome to Countly. `start` copies
 * the parameters and posts `TO_PING` to a private `HandlerThread`. `PingHandler` hands each ping
 * to a single-thread executor, which runs `ping -c N` in a shell, parses the output into a
 * `PingResult`, then re-posts `TO_PING` after `pingInterval`. An unresolvable host goes through
 * `retry`, which re-enters `start` after growing delays. `stop` only clears pending messages;
 * `release` ends both the thread and the executor, so a later `start` rebuilds them.
 */
package com.privilin.hmcp.utils.ping;


import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.privilin.cloudpc.android.utils.StringFormatter;

class PingTask {

    private static final String TAG = "NetPingTask";

    private static final int TO_PING = 0x01;

    /*UnknowHost message*/
    private static final int UNKNOW_HOST_RETRY = 0x02;

    /*Unknow host retry count*/
    private int unknowHostRetryCount = -1;

    private PingCallback mPingCallback;

    private PingPara mPingPara;

    private String mIpAddress;

    /**
     * Ends each command written to the shell, so `sh` runs it as a complete line.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    private PingResult mPingResult;

    private Context mContext;

    private Handler handler;

    private ExecutorService executor;

    private boolean isRunning = false;


    public PingTask() {

    }

    /**
     * Creates the looper thread and `PingHandler` once; later calls keep the existing handler
     * until `release` clears it.
     */
    private void checkHandler() {
        if (handler == null) {
            synchronized (PingHandler.class) {
                if (handler == null) {
                    HandlerThread threadHandler = new HandlerThread(TAG);
                    threadHandler.start();
                    handler = new PingHandler(threadHandler.getLooper());
                }
            }
        }
    }

    /**
     * A single-thread executor runs at most one ping at a time, in posting order, away from the
     * handler thread.
     */
    private void checkThreadPool() {
        if (executor == null) {
            synchronized (Executors.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    /**
     * Each stream is closed in its own try, so a failed close is only printed and the remaining
     * streams still get closed.
     */
    private void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Blocks the executor thread until the shell exits. It replaces `mPingResult` only when both
     * output streams were read without an exception.
     */
    private void ping(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            throw new IllegalArgumentException("address is null");
        }
        String host = StringFormatter.concat("ping -c ", String.valueOf(mPingPara.pingCount), " ", ipAddress);
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        DataOutputStream os = null;

        try {
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            // The command and then `exit` are both written, so the shell ends after ping finishes.
            // That end of output is what lets the read loops below reach null.
            os.write(host.getBytes());
            os.writeBytes(LINE_SEP);
            os.flush();
            os.writeBytes("exit" + LINE_SEP);
            os.flush();

            successReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));

            PingResult result = new PingResult();

            // The first line of each stream is skipped
            String line;
            line = successReader.readLine();
            if (line != null) {
                // The first stdout line has already been read and dropped; only the lines after it
                // reach the result.
                while ((line = successReader.readLine()) != null) {
                    result.successAppend(line);
                }
            }
            LogUtils.d(TAG, "ping success info: " + result.getSuccessMsg());

            // Stderr is drained only after stdout reaches end of stream.
            line = errorReader.readLine();
            if (line != null) {
                while ((line = errorReader.readLine()) != null) {
                    result.errorAppend(line);
                }
            }
            LogUtils.d(TAG, "ping error info: " + result.getErrorMsg());
            // A clone is published and reported, so the local result object is not the one handed
            // to callers of `getPingResult`.
            mPingResult = (PingResult) result.clone();
            toReport(mPingResult);
            LogUtils.d(TAG, "new ping delay get.");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(os, successReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Runs on the executor thread because DNS lookup blocks. Failure surfaces as
     * `UnknownHostException`, which `toPing` routes to `retry`.
     */
    private String resolveHost(String host) throws UnknownHostException {
        InetAddress inetAddress = InetAddress.getByName(host);
        String address = inetAddress.getHostAddress();
        return address;
    }

    private void retry() {
        unknowHostRetryCount += 1;
        DialogHelper.appendIntAndLogDebug(new StringBuilder("retry count: "), unknowHostRetryCount, TAG);
        // With a table of three intervals, counts 0, 1 and 2 schedule a retry; the fourth failure
        // reaches count 3 and gives up.
        if (unknowHostRetryCount < mPingPara.UNKNOW_HOST_RETRY_INTERVALS.length) {
            Handler retryHandler = handler;
            if (retryHandler != null) {
                long delay = mPingPara.UNKNOW_HOST_RETRY_INTERVALS[unknowHostRetryCount];
                LogUtils.d(TAG, "retry delay time: " + delay);
                retryHandler.sendEmptyMessageDelayed(UNKNOW_HOST_RETRY, delay);
            }
        } else {
            LogUtils.d(TAG, "retry failed");
            // With a callback set, failure is only reported and the thread and executor stay
            // alive; without one, the task shuts itself down.
            if (mPingCallback != null) {
                mPingCallback.pingFailed(mPingPara);
            } else {
                stop();
                release();
            }
        }
    }

    /**
     * Returns quietly if `release` already dropped the executor, so a late `TO_PING` message does
     * nothing.
     */
    private void toPing() {
        if (executor == null) {
            LogUtils.e(TAG, "Ping ExecutorServicePool is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "toPing is run");
                try {
                    if (NetworkUtil.isNetworkConnected(mContext)) {
                        // The address is resolved once per `start` and then reused by every later
                        // ping.
                        if (TextUtils.isEmpty(mIpAddress)) {
                            mIpAddress = resolveHost(mPingPara.pingHost);
                        }
                        ping(mIpAddress);
                    } else {
                        // When offline no ping runs; the last result's delay figures are zeroed so
                        // readers do not see stale latency.
                        if (mPingResult != null) {
                            mPingResult.min = 0.0;
                            mPingResult.max = 0.0;
                            mPingResult.avg = 0.0;
                            mPingResult.mdev = 0.0;
                        }
                    }
                    Handler pingHandler = handler;
                    if (pingHandler != null) {
                        // Clearing before posting keeps at most one `TO_PING` pending. The null
                        // check stops rescheduling once `release` has run.
                        pingHandler.removeMessages(TO_PING);
                        pingHandler.sendEmptyMessageDelayed(TO_PING, mPingPara.pingInterval);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "unknow host and retry");
                    retry();
                }

            }
        });
    }

    public PingResult getPingResult() {
        return mPingResult;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void release() {
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public void setPingCallback(PingCallback callback) {
        mPingCallback = callback;
    }

    public void start(PingPara para) {
        if (para == null) {
            throw new IllegalArgumentException("pingPara is not null");
        }
        if (TextUtils.isEmpty(para.pingHost)) {
            throw new IllegalArgumentException("host is not null");
        }
        try {
            // Working on a copy keeps later changes to the caller's object from affecting a
            // running loop. If cloning fails, default parameters are used.
            mPingPara = (PingPara) para.clone();
        } catch (CloneNotSupportedException e) {
            mPingPara = new PingPara();
        }
        // Pending pings and retries from an earlier run are dropped before the new loop begins.
        // The thread and executor are reused if they still exist.
        stop();
        checkThreadPool();
        checkHandler();
        // Clearing the cached address forces the next ping to resolve `pingHost` again.
        mIpAddress = null;
        isRunning = true;
        handler.sendEmptyMessage(TO_PING);
    }

    public void stop() {
        // Only the flag and the queued messages change here. A ping already on the executor still
        // finishes, and it can post one more `TO_PING`.
        isRunning = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Timeout takes priority. Otherwise a valid result is sent as a regular event with its
     * `toString` text; an invalid one becomes an error event.
     */
    private void toReport(PingResult pingResult) {
        if (pingResult.isTimeout()) {
            String message = "ping time out: " + pingResult.getTimeOutMsg();
            CountlyUtil.recordErrorEvent(message);
        } else {
            if (pingResult.isValidate()) {
                String id = "13501";
                CountlyUtil.recordEvent(id, pingResult.toString());
            } else {
                String message = "ping error: " + pingResult.getDelayMsg();
                CountlyUtil.recordErrorEvent(message);
            }
        }
    }

    public class PingHandler extends Handler {
        public PingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "handleMessage");
            switch (msg.what) {
                case TO_PING:
                    toPing();
                    break;
                case UNKNOW_HOST_RETRY:
                    // A retry re-enters `start` with the task's own parameters, which re-clones
                    // them, clears the cached address and resolves the host again.
                    start(mPingPara);
                    break;
                default:
                    break;
            }
        }
    }


}
