/*
 * Uploads a list of files, one at a time, to a remote side over an upload web-socket. For each
 * file it sends a JSON start order and waits for an ack, streams the file as binary frames, then
 * sends an end order and waits for a second ack. Every step runs as a message on one "uploading"
 * HandlerThread, so the status field and file list change serially there. Socket callbacks and the
 * background streamer only post messages to that thread. Ack waits use the inherited countdown,
 * whose onTimeOut resends the same order a bounded number of times. start() must follow
 * construction, and stop() or any failure tears everything down.
 */
package com.privilin.hmcp.cloud;

import com.privilin.cloudpc.android.utils.StringFormatter;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.beans.DevDebugConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.WebSocketManager.WebSocketType;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.utils.DevDebugManager;
import com.privilin.hmcp.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import static com.privilin.hmcp.business.WebSocketManager.WebSocketType.TYPE_UPLOAD;

/**
 * The timer's String payload is the order text just sent, so onTimeOut receives exactly what it
 * should resend.
 */
class UploadTask extends CountDownTimerWrapper<String> implements ITask {

    private static final String TAG = UploadTask.class.getSimpleName();

    /**
     * Phases of one file's handshake. IDLE is the only value isRunning treats as not running.
     * START_ORDER_SEND and END_ORDER_SEND are the only phases in which onTimeOut and
     * internalOrderAckDispatcher act.
     */
    public enum UploadTaskStatus {
        IDLE,
        INIT,
        START_ORDER_SEND,
        START_ORDER_ACK,
        END_ORDER_SEND,
        END_ORDER_ACK,
        WEB_SOCKET_CREATE,
        UPLOADING,
    }

    /**
     * Keys and values of the JSON text orders sent on the upload socket.
     */
    private static final String KEY_ORDER_TYPE = "type";
    private static final String KEY_ORDER_CODE = "code";
    private static final String KEY_ORDER_CODE_START = "start";
    private static final String KEY_ORDER_CODE_END = "end";
    private static final String KEY_ORDER_CODE_ERROR = "error";
    private static final String KEY_ORDER_FILE_NAME = "fileName";
    private static final String KEY_ORDER_FILE_IMAGE_TYPE = "imageType";
    private static final String KEY_ORDER_FILE_TYPE = "mimeType";
    private static final String KEY_ORDER_FILE_SIZE = "fileSize";
    private static final String KEY_ORDER_FILE_MD5 = "md5sum";
    private static final String KEY_ORDER_FILE_BID = "bid";
    private static final String KEY_ORDER_FILE_CID = "cid";
    private static final String KEY_ORDER_TYPE_UPLOAD = "upload_image";
    /**
     * Base unit in bytes. The configured segment count multiplies it, and Uploading also rejects
     * any file smaller than this, whatever the segment size.
     */
    private final static int FILE_SEGMENT_SIZE = 1024;
    /**
     * Segment coefficients up to this value get the slowest pacing of 100 ms between frames.
     */
    private final static int FILE_SEGMENT_COEFFICIENT = 4;

    /**
     * Caps how many delayed MSG_CREATE_SOCKET retries onDisconnect schedules for disconnect codes
     * other than 6.
     */
    private static final int RECONNECT_WEB_SOCKET_MAX = 10;
    private static final int RECONNECT_WEB_SOCKET_INTERVAL = (int) (2.5 * 1000);//millisecond
    /**
     * Message codes handled by UploadHandler on the "uploading" thread. Each one maps to exactly
     * one private step.
     */
    private static final int MSG_START = 100;
    private static final int MSG_STOP = 101;
    private static final int MSG_SEND_START_ORDER = 102;
    private static final int MSG_UPLOAD_FILE = 103;
    private static final int MSG_UPLOAD_ERROR = 104;
    private static final int MSG_CREATE_SOCKET = 105;
    private static final int MSG_TASK_COMPLETE = 107;
    private static final int MSG_SEND_END_ORDER = 108;
    private static final int MSG_ORDER_ACK = 109;
    /**
     * Resend limits for an order whose ack timed out, checked by allowResendStartOrder and
     * allowResendEndOrder.
     */
    private static final int SEND_START_ORDER_MAX = 5;
    private static final int SEND_END_ORDER_MAX = 5;

    private ArrayList<byte[]> cache;
    private int cacheLength;
    /**
     * Starts at 1 and is multiplied by the configured cache size in the constructor.
     */
    private int cacheSize = 1;

    /**
     * Length in bytes of each binary frame's buffer, replaced in the constructor by 1024 times the
     * configured segment count.
     */
    private int fileSegmentSize = FILE_SEGMENT_SIZE;
    /**
     * Milliseconds to sleep between frames. Uploading replaces any value outside 1..100 with 100.
     */
    private int uploadInterval = 100;
    private HandlerThread handlerThread;
    private Uploading mTask;
    private InternalCloudFile mCurrentHandleFile;
    private List<InternalCloudFile> mUploadFiles;
    private UploadTaskStatus mStatus;
    private IWebSocket mWebSocket;
    private IWorkListener mListener;
    private CloudFileConfig mConfig;
    private DevDebugConfig mDevDebugConfig;
    /**
     * Static, so it is shared by every instance. Constructing a task quits the previous handler's
     * looper, and stopTask nulls it, after which every post falls into an error-event branch.
     */
    private static UploadHandler mHandler;
    /**
     * Counted over the task's whole life and reset only in the constructor, so the ten retries are
     * shared across all files.
     */
    private int mReconnectSocketCount;
    /**
     * Both counters reset only when prepareSendStartOrder switches to a different file object.
     */
    private int sendStartOrderCount;
    private int sendEndOrderCount;

    /**
     * The check uses the value before the increment. After a reset, calls see 0 through 4 and
     * return true, and the sixth call sees 5 and returns false, so five resends are allowed per
     * file.
     */
    private boolean allowResendStartOrder() {
        int count = sendStartOrderCount;
        sendStartOrderCount++;
        return count < SEND_START_ORDER_MAX;
    }

    private boolean allowResendEndOrder() {
        int count = sendEndOrderCount;
        sendEndOrderCount++;
        return count < SEND_END_ORDER_MAX;
    }

    /**
     * Derives pacing from the config before starting the handler thread. For example, a segment
     * count of 4 gives 4096-byte frames, and a coefficient of 8 gives a 50 ms interval.
     */
    public UploadTask(IWebSocket socket, CloudFileConfig cloudFileConfig) {
        mWebSocket = socket;
        mConfig = cloudFileConfig;
        mDevDebugConfig = DevDebugManager.getInstance().getDevDebugConfig();

        fileSegmentSize = getFileSegmentSize(mConfig.getFileSegmentCount());
        uploadInterval = getUploadInterval(mConfig.getFileSegmentCoefficient());

        cacheSize = cacheSize * mConfig.getFileCacheSize();
        // Equals cacheSize*1024/fileSegmentSize. For example, a cache size of 8 with 4096-byte
        // segments gives 8*1024/4096 = 2. A segment count of 0 makes the divisor 0 and this throws
        // ArithmeticException.
        cacheLength = getCacheLength(fileSegmentSize, cacheSize);
        DialogHelper.appendIntAndLogDebug(new StringBuilder("cloud-file: fileSegmentSize:").append(fileSegmentSize).append("; uploadInterval:"), uploadInterval, TAG);

        mReconnectSocketCount = 0;

        cache = new ArrayList<byte[]>();
        handlerThread = new HandlerThread("uploading");
        handlerThread.start();
        // Quitting the old looper stops delivery of any messages still queued for an earlier task
        // before this task installs its own handler.
        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }
        mHandler = new UploadHandler(handlerThread.getLooper());
    }

    /**
     * Example: a count of 3 gives 3 * 1024 = 3072 bytes per frame.
     */
    private int getFileSegmentSize(int fileSegmentCount) {
        return FILE_SEGMENT_SIZE * fileSegmentCount;
    }

    /**
     * Bands: up to 4 gives 100, 5 to 10 gives 50, 11 to 15 gives 20, 16 to 20 gives 10, and above
     * 20 gives 0. Uploading turns 0 into 100, so a coefficient of 25 ends up sleeping 100 ms per
     * frame.
     */
    private int getUploadInterval(int fileSegmentCoefficient) {
        if (fileSegmentCoefficient <= FILE_SEGMENT_COEFFICIENT) {
            return 100;
        } else if (fileSegmentCoefficient <= 10) {
            return 50;
        } else if (fileSegmentCoefficient <= 15) {
            return 20;
        } else if (fileSegmentCoefficient <= 20) {
            return 10;
        } else {
            return 0;
        }
    }

    private int getCacheLength(int fileSegmentSize, int cacheSize) {
        return cacheSize * FILE_SEGMENT_SIZE / fileSegmentSize;
    }

    @Override
    public void start(List<InternalCloudFile> list, IWorkListener workListener) {
        // Stored before the empty check so the stop path can still report onStop to this listener.
        mListener = workListener;
        if (list == null || list.size() == 0) {
            LogUtils.d(TAG, "cloud-file: file list is null or size = 0");
            sendStopMessage("file list is null or size = 0");
            return;
        }

        // Leaves IDLE here, so a socket connecting later is not ignored by onConnect.
        setStatus(UploadTaskStatus.INIT);

        // Copies the caller's list. The head of this copy is always the file being handled, and
        // entries are removed as they finish or are skipped.
        if (mUploadFiles == null) {
            mUploadFiles = new ArrayList<>();
        } else {
            mUploadFiles.clear();
        }
        mUploadFiles.addAll(list);

        // Posted rather than called directly, so the whole handshake runs on the handler thread.
        mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
        JSONObject object = new JSONObject();
        try {
            object.put("status", "upload_config");
            object.put("file_segment_coefficient", mConfig.getFileSegmentCoefficient());
            object.put("file_segment_size", fileSegmentSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CountlyUtil.recordEvent("12607", object.toString());
    }

    @Override
    public void stop() {
        // The stop message is queued before quitting. quitSafely still delivers messages already
        // due, so stop(reason) runs, while delayed messages such as a pending end order are
        // dropped.
        sendStopMessage("cancel called");
        if (handlerThread != null) {
            try {
                handlerThread.quitSafely();
            } catch (Exception e) {
                DialogHelper.logExceptionMessage(e, new StringBuilder("release HandlerThread error: "), TAG);
            }
        }
    }

    /**
     * Runs on the handler thread. The listener gets the remaining files before stopTask clears
     * mUploadFiles and nulls mListener, so this order must be kept.
     */
    private void stop(String reason) {
        DialogHelper.logDebugWithTwoStrings("cloud-file: ", StringFormatter.concat("upload is stop: ", reason), TAG);
        if (mListener != null) {
            mListener.onStop(0, reason, mUploadFiles);
        }
        stopTask();
    }

    private void error(String reason) {
        DialogHelper.logDebugWithTwoStrings("cloud-file: ", reason, TAG);
        if (mListener != null) {
            // copy() is called on the current file, so mCurrentHandleFile must already have been
            // set by prepareSendStartOrder whenever a listener is present.
            mListener.onError(mCurrentHandleFile.copy(), reason);
        }
        stopTask();
    }

    /**
     * Reached when prepareSendStartOrder finds the list empty, after every file has been acked,
     * skipped or dropped.
     */
    private void complete() {
        LogUtils.d(TAG, "cloud-file: upload is complete");
        if (mListener != null) {
            mListener.onFinish(null);
        }
        stopTask();
    }

    /**
     * Shared teardown for the stop, error and complete paths.
     */
    private void stopTask() {
        LogUtils.d(TAG, "cloud-file: upload task is stop");
        // Cancelled first so no ack timeout can fire onTimeOut after teardown.
        cancelTimeCountDown();
        if (mTask != null) {
            // cancel(true) interrupts the streaming thread, and Uploading's loop also checks
            // isCancelled between frames.
            mTask.cancel(true);
            mTask = null;
        }
        if (mWebSocket != null) {
            mWebSocket.disconnect2Upload();
        }
        if (mUploadFiles != null) {
            mUploadFiles.clear();
            mUploadFiles = null;
        }

        if (mHandler != null) {
            // Drops queued and delayed messages, such as a pending end order or reconnect, before
            // quitting the looper.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            mHandler = null;
        }

        mWebSocket = null;
        mListener = null;
        // IDLE makes isRunning false and makes a late onConnect do nothing.
        setStatus(UploadTaskStatus.IDLE);
    }

    private void setStatus(UploadTaskStatus status) {
        mStatus = status;
    }

    /**
     * Builds the start order for one file from its metadata plus the config's bid and cid. The
     * object exists before any put, so a JSONException returns the fields put so far rather than
     * null.
     */
    private String getStartOrder(InternalCloudFile file) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_ORDER_TYPE, KEY_ORDER_TYPE_UPLOAD);
            jsonObject.put(KEY_ORDER_CODE, KEY_ORDER_CODE_START);
            jsonObject.put(KEY_ORDER_FILE_NAME, file.getName());
            jsonObject.put(KEY_ORDER_FILE_IMAGE_TYPE, file.getImageType());
            jsonObject.put(KEY_ORDER_FILE_TYPE, file.type);
            jsonObject.put(KEY_ORDER_FILE_SIZE, file.fileSize);
            jsonObject.put(KEY_ORDER_FILE_MD5, file.md5);
            jsonObject.put(KEY_ORDER_FILE_BID, mConfig.bid);
            jsonObject.put(KEY_ORDER_FILE_CID, mConfig.cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * The end order carries only the type, the end code and the file name.
     */
    private String getEndOrder(InternalCloudFile file) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_ORDER_TYPE, KEY_ORDER_TYPE_UPLOAD);
            jsonObject.put(KEY_ORDER_CODE, KEY_ORDER_CODE_END);
            jsonObject.put(KEY_ORDER_FILE_NAME, file.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * Only logs the current phase. The returned value is always 0.
     */
    @Override
    public int getStatus() {
        LogUtils.d(TAG, "cloud-file: upload task status: " + mStatus);
        return 0;
    }

    @Override
    public boolean isRunning() {
        // Before start() mStatus is null, which also counts as running here.
        return mStatus != UploadTaskStatus.IDLE;
    }

    /**
     * Drives the per-file loop. The head of the list is the candidate file, and unusable entries
     * are dropped and the message reposted, so the loop walks the list until it finds a valid file
     * or the list is empty.
     */
    private void prepareSendStartOrder() {
        LogUtils.d(TAG, "cloud-file: sendStartOrder");
        setStatus(UploadTaskStatus.START_ORDER_SEND);
        // An empty list means every file has been processed, so the task completes.
        if (!hasNextFile()) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TASK_COMPLETE);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_TASK_COMPLETE message from sendStartOrder-1 called");
            }
            return;
        }

        InternalCloudFile file = mUploadFiles.get(0);
        if (file == null || !file.isAvailable(CloudOperation.UPLOAD)) {
            LogUtils.d(TAG, "cloud-file: upload file is null or param is not available");
            mUploadFiles.remove(0);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_SEND_START_ORDER message from sendStartOrder-2 called");
            }
            return;
        }
        // Compared by reference. Re-entering for the same file, for example after onConnect
        // reposts this message, keeps the resend counters, while a new head file resets them.
        if (file != mCurrentHandleFile) {
            sendStartOrderCount = 0;
            sendEndOrderCount = 0;
        }
        mCurrentHandleFile = file;

        String order = getStartOrder(file);
        CountlyUtil.recordEvent("12607", "start order:" + order);
        if (TextUtils.isEmpty(order)) {
            error("create start order error");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_SEND_START_ORDER message from sendStartOrder-3 called");
            }
            return;
        }

        // The timer starts only if the order went out. When the socket is down, sendStartOrder
        // asks for a new socket, and onConnect brings control back here.
        if (sendStartOrder(order)) {
            startTimeCountDown(mConfig.getAckTimeout(), order);
        }
    }

    /**
     * Returns false only when the upload socket is not connected. In that case it posts
     * MSG_CREATE_SOCKET instead of failing.
     */
    private boolean sendStartOrder(String order) {
        if (!isWebSocketActive(mWebSocket, TYPE_UPLOAD)) {
            LogUtils.d(TAG, "cloud-file: upload task: upload web-socket is not active: create socket");
            mHandler.sendEmptyMessage(MSG_CREATE_SOCKET);
            return false;
        } else {
            if (mWebSocket != null) {
                mWebSocket.sendTextMessage(TYPE_UPLOAD, order);
                DialogHelper.logDebugWithTwoStrings("cloud-file: order: ", order, TAG);
            } else {
                CountlyUtil.recordErrorEvent("WebSocket is null when sendStartOrder called");
            }
        }
        return true;
    }

    /**
     * Unlike the start order, an inactive socket here stops the whole task instead of
     * reconnecting.
     */
    private boolean sendEndOrder(String order) {
        if (!isWebSocketActive(mWebSocket, TYPE_UPLOAD)) {
            sendStopMessage("upload task: upload web-socket is not active");
            LogUtils.d(TAG, "cloud-file: upload task: upload web-socket is not active");
            return false;
        } else {
            if (mWebSocket != null) {
                mWebSocket.sendTextMessage(TYPE_UPLOAD, order);
                DialogHelper.logDebugWithTwoStrings("cloud-file: order: ", order, TAG);
            } else {
                CountlyUtil.recordErrorEvent("WebSocket is null when sendEndOrder called");
            }
        }
        return true;
    }

    private boolean isWebSocketActive(IWebSocket webSocket, WebSocketType socketType) {
        return webSocket != null && webSocket.isConnect(socketType);
    }

    /**
     * Posted 2000 ms after Uploading reports a finished stream.
     */
    private void sendEndOrder() {
        setStatus(UploadTaskStatus.END_ORDER_SEND);
        LogUtils.d(TAG, "cloud-file: sendFinishOrder");
        // The streamed file leaves the list now, so the next MSG_SEND_START_ORDER picks the
        // following file. mCurrentHandleFile still refers to the streamed file for the end order
        // and onSuccess.
        if (hasNextFile()) {
            mUploadFiles.remove(0);
        }

        String order = getEndOrder(mCurrentHandleFile);
        if (TextUtils.isEmpty(order)) {
            error("create end order error");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_SEND_START_ORDER message from sendEndOrder called");
            }
            return;
        }

        if (sendEndOrder(order)) {
            startTimeCountDown(mConfig.getAckTimeout(), order);
        }
    }

    private boolean hasNextFile() {
        if (mUploadFiles != null && mUploadFiles.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Called by the countdown with the order text passed to startTimeCountDown. Any phase other
     * than the two SEND phases stops the task.
     */
    @Override
    public void onTimeOut(String order) {
        if (mStatus != UploadTaskStatus.START_ORDER_SEND && mStatus != UploadTaskStatus.END_ORDER_SEND) {
            CountlyUtil.recordErrorEvent("unknow upload status when onTimeOut, mStatus=" + mStatus);
            sendStopMessage("Upload stop by internal error");
            LogUtils.d(TAG, "cloud-file: upload status is wrong when onTimeOut, mStatus=" + mStatus);
            return;
        }

        if (TextUtils.isEmpty(order)) {
            String errorMsg;
            if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
                errorMsg = "start order is empty when onTimeOut";
            } else {
                errorMsg = "end order is empty when onTimeOut";
            }
            CountlyUtil.recordErrorEvent(errorMsg);
            sendStopMessage(errorMsg);
            LogUtils.d(TAG, "cloud-file: " + errorMsg);
            return;
        }

        // Each timeout uses up one resend. With the limit of 5, the sixth timeout for the same
        // order stops the task.
        boolean resendOrder;
        if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
            resendOrder = allowResendStartOrder();
        } else {
            resendOrder = allowResendEndOrder();
        }

        if (resendOrder) {
            String reTry;
            if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
                // The counter was already incremented by allowResend, so the first retry logs
                // count 1.
                reTry = "start order ack is timeout and retry, retry count:" + sendStartOrderCount;
            } else {
                reTry = "end order ack is timeout and retry, retry count:" + sendEndOrderCount;
            }
            DialogHelper.logDebugWithTwoStrings("cloud-file: ", reTry, TAG);

            boolean isSent;
            if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
                isSent = sendStartOrder(order);
            } else {
                isSent = sendEndOrder(order);
            }

            // No new timer starts when the resend fails. A start order then waits for a reconnect,
            // and an end order has already queued a stop.
            if (isSent) {
                startTimeCountDown(mConfig.getAckTimeout(), order);
            }
        } else {
            String errorMsg;
            if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
                errorMsg = "start order ack is time out";
            } else {
                errorMsg = "end order ack is time out";
            }
            CountlyUtil.recordErrorEvent(errorMsg);
            sendStopMessage(errorMsg);
            LogUtils.d(TAG, "cloud-file: " + errorMsg);
        }
    }

    /**
     * Called from the socket's text callback, off the handler thread, and hands the reply over as
     * MSG_ORDER_ACK. The timer is cancelled on any incoming text.
     */
    public void orderAckDispatcher(String message) {
        cancelTimeCountDown();
        // Debug switches. An ignored start ack is dropped with its timer already cancelled. An
        // ignored end ack is delivered late, at four times the ack timeout, so an ack timeout of
        // 3000 delays it by 12000 ms.
        boolean ignoreStartAck = mStatus == UploadTaskStatus.START_ORDER_SEND && mDevDebugConfig.ignoreStartOrderAck();
        boolean ignoreEndAck = mStatus == UploadTaskStatus.END_ORDER_SEND && mDevDebugConfig.ignoreEndOrderAck();
        LogUtils.d(TAG, "cloud-file: ignoreStartAck: " + ignoreStartAck + "; ignoreEndAck: " + ignoreEndAck);
        DialogHelper.logDebugWithTwoStrings("cloud-file: receiver order ack: ", message, TAG);
        if (!ignoreStartAck) {
            if (!ignoreEndAck) {
                cancelTimeCountDown();
            }
            if (mHandler != null) {
                Message orderAck = mHandler.obtainMessage();
                orderAck.what = MSG_ORDER_ACK;
                orderAck.obj = message;
                if (ignoreEndAck) {
                    mHandler.sendMessageDelayed(orderAck, mConfig.getAckTimeout() * 4L);
                } else {
                    mHandler.sendMessage(orderAck);
                }
            }
        }
    }

    /**
     * Runs on the handler thread and decides the next step from the reply and the current phase.
     * Empty text stops the task, and text mentioning neither upload_image nor ignore is logged and
     * dropped.
     */
    private void internalOrderAckDispatcher(String ackOrder) {
        if (TextUtils.isEmpty(ackOrder)) {
            sendStopMessage("Upload taks is stop by internal error");
            String errorMsg = "order ack is null when mStatus=" + mStatus;
            CountlyUtil.recordErrorEvent(errorMsg);
            DialogHelper.logDebugWithTwoStrings("cloud-file: ", errorMsg, TAG);
            return;
        }

        if (!(ackOrder.contains(KEY_ORDER_TYPE_UPLOAD) || ackOrder.contains("ignore"))) {
            LogUtils.e(TAG, "cloud-file: is not upload message:" + ackOrder);
            return;
        }

        AckOrderBean bean = getOrderBean(ackOrder);
        if (bean == null) {
            String errorMsg = "json parse error: " + ackOrder;
            DialogHelper.logDebugWithTwoStrings("cloud-file: ", errorMsg, TAG);
            sendStopMessage(errorMsg);
            return;
        }

        if (TextUtils.equals(bean.type, "ignore")) {
            sendStopMessage(bean.message);
        }

        // The unable and error checks come before the phase checks, so either reply stops the task
        // in any phase.
        if (bean.isUnable()) {
            String unable = "upload is enable: " + bean.code + "[" + bean.message + "]";
            DialogHelper.logDebugWithTwoStrings("cloud-file: ", unable, TAG);
            sendStopMessage(unable);
            return;
        }

        if (bean.isUploadError()) {
            StringBuffer errorMsg = new StringBuffer();
            // The cid is prefixed only when the config has one, for example giving
            // "cid-code[message]".
            if (mConfig != null && !TextUtils.isEmpty(mConfig.cid)) {
                errorMsg.append(mConfig.cid).append("-");
            }
            errorMsg.append(bean.code)
                    .append("[").append(bean.message).append("]");
            String error = errorMsg.toString();
            DialogHelper.logDebugWithTwoStrings("cloud-file: ", error, TAG);
            sendStopMessage(error);
            return;
        }

        if (mStatus == UploadTaskStatus.START_ORDER_SEND) {
            // A success reply to a start order skips streaming. The head file is dropped and the
            // next start order is posted, without calling onSuccess.
            if (bean.isUploadSuccess()) {
                if (hasNextFile()) {
                    mUploadFiles.remove(0);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
                } else {
                    CountlyUtil.recordErrorEvent("Handler is null when upload is success ack");
                }
            } else {
                ackStartOrder();
            }
        } else if (mStatus == UploadTaskStatus.END_ORDER_SEND) {
            // After the end order, only a success reply counts. Anything else stops the task even
            // though all bytes were sent.
            if (bean.isUploadSuccess()) {
                ackEndOrder();
            } else {
                String message = "sdk upload success but receive rom error. [type:" + bean.type + "][code:" +
                        bean.code + "][message:" + bean.message + "]";
                DialogHelper.logDebugWithTwoStrings("cloud-file: ", message, TAG);
                sendStopMessage(message);
                CountlyUtil.recordErrorEvent(message);
            }
        } else {
            String errorMsg = "upload status:" + mStatus + " when receive order ack. mStatus=";
            LogUtils.d(TAG, "cloud-file: " + errorMsg);
            CountlyUtil.recordErrorEvent(errorMsg);
        }
    }

    /**
     * The bean is created before parsing, so malformed JSON yields a bean with no fields set
     * rather than null. Only keys that are present are copied.
     */
    private AckOrderBean getOrderBean(String message) {
        AckOrderBean bean = null;
        try {
            bean = new AckOrderBean();

            JSONObject object = new JSONObject(message);
            if (object.has("type")) {
                bean.type = object.optString("type");
            }

            if (object.has("code")) {
                bean.code = object.optString("code");
            }

            if (object.has("message")) {
                bean.message = object.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Moves to streaming only when the upload socket is still connected. Otherwise it reconnects,
     * and onConnect posts MSG_SEND_START_ORDER, so the start order is sent again rather than
     * streaming straight away.
     */
    private void ackStartOrder() {
        setStatus(UploadTaskStatus.START_ORDER_ACK);
        if (mWebSocket == null) {
            sendStopMessage("web-socket is null, to upload task is stop");
            LogUtils.d(TAG, "cloud-file: web-socket is null, to upload task is stop");
            return;
        }
        if (!mWebSocket.isConnect(TYPE_UPLOAD)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_CREATE_SOCKET);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_CREATE_SOCKET message");
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPLOAD_FILE);
            } else {
                CountlyUtil.recordErrorEvent("Handler is null when send MSG_UPLOAD_FILE message");
            }
        }
    }

    /**
     * Reports a copy of the finished file and moves on. Its list entry was already removed in
     * sendEndOrder.
     */
    private void ackEndOrder() {
        setStatus(UploadTaskStatus.END_ORDER_ACK);
        LogUtils.d(TAG, "cloud-file: uploaded file success");
        if (mListener != null) {
            mListener.onSuccess(mCurrentHandleFile.copy());
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
        } else {
            CountlyUtil.recordErrorEvent("Handler is null when send MSG_SEND_START_ORDER message from ackEndOrder called");
        }
    }

    /**
     * Runs after a start ack. A task that is running or finished (not PENDING) is cancelled and
     * replaced, because each Uploading instance can execute only once.
     */
    private void pushFileToTask(InternalCloudFile file) {
        setStatus(UploadTaskStatus.UPLOADING);
        LogUtils.d(TAG, "pushFileToTask");
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.PENDING) {
            mTask.cancel(true);
            mTask = null;
        }
        mTask = new Uploading(uploadInterval);
        // doInBackground ignores the execute argument. The file reaches the task through push,
        // which the polling loop picks up.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
        mTask.push(file);
    }

    /**
     * Opens the upload socket and routes its callbacks back into the handler thread's message
     * flow.
     */
    private void createPipe() {
        setStatus(UploadTaskStatus.WEB_SOCKET_CREATE);
        StringBuilder builder = new StringBuilder();
        // The endsWith check appends the query suffix only once across repeated reconnects. A null
        // url becomes "null" followed by the suffix, through StringBuilder.append.
        if (mConfig.url == null || !mConfig.url.endsWith("&act=1&proto=4")) {
            mConfig.url = builder.append(mConfig.url).append("&act=1&proto=4").toString();
        }
        mWebSocket.connect2Upload(mConfig.url, new WebSocketManager.SimpleTransmissionConnectionHandler() {
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.d(TAG, "cloud-file: upload web-socket is connect");
                // After stopTask the phase is IDLE, so a connection finishing late does not
                // restart the handshake.
                if (mStatus == UploadTaskStatus.IDLE) {
                    LogUtils.d(TAG, "cloud-file: upload web-socket is connect, but task status is IDLE not run");
                    return;
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
                } else {
                    CountlyUtil.recordErrorEvent("mHandler is null when upload web-socket is connect");
                }
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {
                String message;
                // For code 6 the listener's onHangUp decides the outcome. True returns with the
                // task left as is, and false falls through to stopping it.
                if (code == 6) {
                    message = StringFormatter.concat("web-socket connect fail by server error: ", reason);
                    DialogHelper.logDebugWithTwoStrings("cloud-file: ", message, TAG);
                    boolean isAllowReconnect = false;
                    if (mListener != null) {
                        isAllowReconnect = mListener.onHangUp();
                    }
                    message = DialogHelper.appendStringAndBoolFinal("is allow web-socket reconnect: ", isAllowReconnect);
                    DialogHelper.logDebugWithTwoStrings("cloud-file: ", message, TAG);
                    if (isAllowReconnect) {
                        return;
                    }
                } else if (mReconnectSocketCount < RECONNECT_WEB_SOCKET_MAX && mHandler != null) {
                    mReconnectSocketCount++;
                    Message reconnect = mHandler.obtainMessage();
                    reconnect.what = MSG_CREATE_SOCKET;
                    mHandler.sendMessageDelayed(reconnect, 2500);
                    LogUtils.d(TAG, "cloud-file: WebSocket is not active when send start upload order, after 2.5s recheck web-socket, reconnect count: " + mReconnectSocketCount);
                    CountlyUtil.recordErrorEvent("WebSocket is not active when send start upload order");
                    return;
                } else {
                    message = "upload task: reconnect upload ws over max count:" + mReconnectSocketCount;
                    sendStopMessage(message);
                    DialogHelper.logErrorWithTwoStrings("cloud-file: ", message, TAG);
                }
                String errorMsg = StringFormatter.concat("upload web-socket is disconnect: ", reason);
                DialogHelper.logDebugWithTwoStrings("cloud-file: ", errorMsg, TAG);
                sendStopMessage("upload socket disconnect");
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onMessage(byte[] data, boolean isLast) {
            }

            // Every text frame is treated as an order ack.
            @Override
            public void onMessage(String message) {
                DialogHelper.logErrorWithTwoStrings("cloud-file: upload onMessage =", message, TAG);
                orderAckDispatcher(message);
            }
        });
    }

    /**
     * Every stop goes through the handler, so stop(reason) runs on the handler thread after any
     * messages already queued. Once the handler is gone, only an error event is recorded.
     */
    private void sendStopMessage(String reason) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_STOP;
            message.obj = reason;
            mHandler.sendMessage(message);
        } else {
            CountlyUtil.recordErrorEvent("Handler is null when sendStopMessage called");
        }
    }

    /**
     * Runs every step serially on the "uploading" thread. A null obj turns into "" for error and
     * stop reasons and into null for acks, which internalOrderAckDispatcher treats as an internal
     * error.
     */
    public class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_START_ORDER:
                    prepareSendStartOrder();
                    break;
                case MSG_UPLOAD_FILE:
                    pushFileToTask(mCurrentHandleFile);
                    break;
                case MSG_UPLOAD_ERROR:
                    error(msg.obj == null ? "" : msg.obj.toString());
                    break;
                case MSG_STOP:
                    stop(msg.obj == null ? "" : msg.obj.toString());
                    break;
                case MSG_CREATE_SOCKET:
                    createPipe();
                    break;
                case MSG_TASK_COMPLETE:
                    complete();
                    break;
                case MSG_SEND_END_ORDER:
                    sendEndOrder();
                    break;
                case MSG_ORDER_ACK:
                    internalOrderAckDispatcher(msg.obj == null ? null : msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Streams one file on the thread pool and reports results as progress codes. onProgressUpdate
     * turns these codes into handler messages on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class Uploading extends AsyncTask<Object, java.lang.Integer, Boolean> {
        private final static int FILE_NOT_EXISTS = 100;
        private final static int WEB_SOCKET_NULL = 101;
        private final static int CATCH_EXCEPTION = 102;
        private final static int FILE_UPLOAD_COMPLETE = 103;

        /**
         * A copy-on-write list lets push from the handler thread and remove from the worker thread
         * run without locking.
         */
        private final CopyOnWriteArrayList<InternalCloudFile> files;
        private int interval;
        private InternalCloudFile mFile;
        private boolean isStop;
        private long costTime;

        public Uploading(int interval) {
            this.files = new CopyOnWriteArrayList<>();
            this.isStop = false;
            this.interval = interval;
            // Example: an interval of 0, which a coefficient above 20 gives, or one of 150 becomes
            // 100 ms.
            if (interval <= 0 || interval > 100) {
                this.interval = 100;
            }
        }

        public void push(InternalCloudFile file) {
            files.add(file);
        }

        @Override
        public Boolean doInBackground(Object... voids) {
            DialogHelper.appendBoolAndLogDebug(new StringBuilder("doInBackground, isStop:"), isStop, TAG);
            // Polls without sleeping until a file is pushed. After a file finishes, the loop keeps
            // polling until cancelled or isStop is set.
            while (!isStop) {
                if (isCancelled()) {
                    isStop = true;
                    LogUtils.d(TAG, "cloud-file: stop waiting for file to upload because is canceled.");
                    return true;
                }

                if (files.size() == 0) {
                    continue;
                }

                mFile = files.remove(0);
                long fileSize = mFile == null ? -1 : mFile.fileSize;
                String fileName = mFile == null ? null : mFile.getName();
                String filePath = mFile == null ? null : mFile.getPath();
                // Files smaller than 1024 bytes are rejected whatever the segment size. For
                // example, an 800-byte file posts FILE_NOT_EXISTS, which leads to error() and
                // stops the whole task.
                if (mFile == null || fileSize < FILE_SEGMENT_SIZE
                        || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
                    String errorMsg;
                    if (mFile == null) {
                        errorMsg = "mFile is null when get from list";
                    } else if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
                        errorMsg = "fileName is null or filePath is null when get from list";
                    } else {
                        errorMsg = "file size is not validate when get from list";
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("error_action", "Uploading doInBackground");
                        object.put("error_msg", errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CountlyUtil.recordErrorEvent(object.toString());
                    publishProgress(FILE_NOT_EXISTS);
                    LogUtils.d(TAG, "cloud-file: " + errorMsg);
                    continue;
                }

                String message = "file size: " + fileSize;
                LogUtils.d(TAG, "cloud-file: " + message);
                // The path and name are joined with no separator added, so getPath() must already
                // end with one for the file to be found.
                File fileToUpload = new File(filePath + fileName);
                if (!fileToUpload.exists()) {
                    publishProgress(FILE_NOT_EXISTS);
                    LogUtils.d(TAG, "cloud-file: file is null when uploading");
                    continue;
                }

                byte[] data;
                // The buffer is the smaller of the file size and the segment size. For example, a
                // 3000-byte file with 4096-byte segments gets one 3000-byte frame.
                if (fileSize < fileSegmentSize) {
                    data = new byte[(int) fileSize];
                } else {
                    data = new byte[fileSegmentSize];
                }

                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(fileToUpload);
                    // Each pass sends the whole buffer. For example, a 10000-byte file with
                    // 4096-byte segments is sent as frames of 4096, 4096 and 1808 bytes.
                    int count = inputStream.read(data);
                    long startTime = System.currentTimeMillis();
                    int writeSize = 0;
                    while (count > 0) {
                        if (isCancelled()) {
                            LogUtils.d(TAG, "cloud-file: file uploading is stop running because is canceled.");
                            return true;
                        }

                        if (mWebSocket == null) {
                            publishProgress(WEB_SOCKET_NULL);
                            isStop = true;
                            break;
                        }
                        mWebSocket.sendBinaryMessage(TYPE_UPLOAD, data);
                        writeSize += count;
                        LogUtils.d(TAG, "cloud-file: uploading file data size: " + writeSize);
                        if (interval >= 0) {
                            // A cancel(true) interrupt during this sleep throws
                            // InterruptedException, which is reported as CATCH_EXCEPTION.
                            Thread.sleep(interval);
                        }
                        count = inputStream.read(data);
                        // A short final read is copied into an exact-size array, so the last frame
                        // carries no stale bytes from the previous one.
                        if (count > 0 && count < data.length) {
                            byte[] temp = new byte[count];
                            System.arraycopy(data, 0, temp, 0, count);
                            data = temp;
                        }
                    }

                    costTime = System.currentTimeMillis() - startTime;
                    LogUtils.d(TAG, "cloud-file: file upload finish, cost time: " + costTime);

                    JSONObject object = new JSONObject();
                    try {
                        object.put("file_segment_coefficient", mConfig.getFileSegmentCoefficient());
                        object.put("file_segment_size", fileSegmentSize);
                        object.put("file_size", fileSize);
                        object.put("upload_cost", costTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CountlyUtil.recordEvent("12607", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    publishProgress(CATCH_EXCEPTION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    publishProgress(CATCH_EXCEPTION);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on every exit from the try, including after an exception and on the
                    // cancelled return. AsyncTask drops progress published after cancellation, so
                    // that case posts no end order.
                    publishProgress(FILE_UPLOAD_COMPLETE);
                }
            }
            LogUtils.d(TAG, "cloud-file: uploading task is finish");
            return true;
        }

        /**
         * Runs on the main thread. Missing files and I/O failures become MSG_UPLOAD_ERROR, which
         * calls error() and stops the task. A null socket becomes a plain stop, and completion
         * schedules the end order 2000 ms later.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            switch (values[0]) {
                case FILE_NOT_EXISTS:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = MSG_UPLOAD_ERROR;
                        message.obj = "uploading-> file is not exists";
                        mHandler.sendMessage(message);
                    }
                    break;
                case WEB_SOCKET_NULL:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = MSG_STOP;
                        message.obj = "uploading-> web-socket is not available";
                        mHandler.sendMessage(message);
                    }
                    break;
                case CATCH_EXCEPTION:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = MSG_UPLOAD_ERROR;
                        message.obj = "file io exception";
                        mHandler.sendMessage(message);
                    }
                    break;
                case FILE_UPLOAD_COMPLETE:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_END_ORDER, 2000);
                    }
                    break;
            }
        }

        @Override
        public void onCancelled(Boolean aBoolean) {
            isStop = true;
        }

        @Override
        public void onCancelled() {
            isStop = true;
        }
    }
}
