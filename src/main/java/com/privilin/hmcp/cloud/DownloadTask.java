/*
 * Downloads a queue of cloud files one at a time over a dedicated download WebSocket, with every
 * step posted as a message to a single HandlerThread so the steps run one after another. For each
 * file it sends a JSON start order and arms an ack timer. On a ready reply it checks the md5 and
 * free space, then writes incoming binary frames into a temporary file. A finish reply closes the
 * stream, verifies the md5, renames the file with a prefix, optionally copies it into the image
 * gallery, reports success and starts the next file. mStatus decides which reply is expected and
 * whether frames are accepted. Every stop, error or completion ends in stopTask, which tears down
 * the socket, stream and handler and notifies the listener once.
 */
package com.privilin.hmcp.cloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.utils.FileUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载云文件任务
 * 发送start order 消息给服务器，等待返回， 建立WebSocket， 接收binary data, 直到接受完毕，
 */
public class DownloadTask extends CountDownTimerWrapper<String> implements ITask {

    /**
     * Base segment size, later multiplied by the configured coefficient in getFileSegmentSize: a
     * coefficient of 3 gives 3072 bytes, and anything above 4 is capped at 4096.
     */
    private final static int FILE_SEGMENT_SIZE = 1024;  // byte
    /**
     * Prepended to the file's name when the finished temporary file is renamed, so "a.jpg" ends up
     * as "CP_a.jpg" in the same directory.
     */
    public static final String DOWNLOAD_FILE_NEW_NAME_PRE = "CP_";

    // ws handler
    private static final int MSG_STOP = 101;
    /**
     * These what codes (101 to 110) are the only ones DownloadHandler.handleMessage dispatches;
     * producers on other threads post them instead of calling the steps directly.
     */
    private static final int MSG_SEND_START_ORDER = 102;
    private static final int MSG_DOWNLOAD_FILE = 103;
    private static final int MSG_DOWNLOAD_ERROR = 104;
    private static final int MSG_CREATE_SOCKET = 105;
    private static final int MSG_DOWNLOADING = 106;
    private static final int MSG_TASK_COMPLETE = 107;
    private static final int MSG_SEND_CANCEL_ORDER = 108;
    private static final int MSG_ORDER_ACK = 109;
    /**
     * Re-armed on every incoming frame, so it fires only after 30 seconds with no data; the
     * handler then stops the task.
     */
    private static final int MSG_FILE_RECEIVE_TIMEOUT = 110;

    /**
     * The same keys are used to build outgoing orders in getStartOrder and getCancelOrder and to
     * read replies in getOrderBean.
     */
    private static final String KEY_ORDER_TYPE = "type";
    private static final String KEY_ORDER_CODE = "code";
    private static final String KEY_ORDER_FILE_NAME = "fileName";               // 文件名
    private static final String KEY_ORDER_FILE_BID = "bid";
    private static final String KEY_ORDER_FILE_CID = "cid";
    private static final String KEY_ORDER_FILE_CLOUD_PATH = "filePath";         // 可选项
    /**
     * Also used as a raw substring filter: text messages containing neither this value nor
     * "ignore" are dropped before JSON parsing.
     */
    private static final String KEY_ORDER_TYPE_DOWNLOAD = "download_image";     // 用于下载文件ack类型
    private static final String KEY_ORDER_TYPE_UPLOAD = "upload_image";         // 用于上传文件ack类型

    private static final String KEY_ORDER_FILE_TYPE = "mimeType";

    private static final String KEY_ORDER_FILE_SIZE = "fileSize";

    private static final String KEY_ORDER_FILE_MD5 = "md5sum";

    private static final String KEY_ORDER_CODE_START = "start";             // 下载顺序
    private static final String KEY_ORDER_CODE_CANCEL = "cancel";           // 取消下载顺序
    private static final String KEY_ORDER_CODE_ERROR = "error";

    /**
     * Limits read by allowResendStartOrder and allowResendEndOrder when the ack timer expires;
     * each order can be resent up to this many times.
     */
    private static final int SEND_START_ORDER_MAX = 5;
    private static final int SEND_END_ORDER_MAX = 5;
    private static final int FILE_SEGMENT_COEFFICIENT = 4;
    /**
     * Delay before each reconnect attempt after the socket drops outside of downloading, and the
     * attempt limit. The counter is only ever incremented, so the ten attempts are shared by the
     * whole life of the task.
     */
    private static final int RECONNECT_WEB_SOCKET_INTERVAL = 2500; //2.5s
    private static final int RECONNECT_WEB_SOCKET_MAX = 10;
    /**
     * 30 000 ms of silence between binary frames before MSG_FILE_RECEIVE_TIMEOUT stops the task.
     */
    private static final int FILE_SEGMENT_RECEIVE_TIMEOUT = 30 * 1000;

    /**
     * Normal path per file: INIT, then START_ORDER_SEND, START_ORDER_ACK on the ready reply,
     * DOWNLOADING on the first frame, and DOWNLOAD_FINISH on the finish reply. The next file goes
     * back to START_ORDER_SEND. Cancelling passes through DOWNLOAD_CANCEL_SEND and
     * DOWNLOAD_CANCEL_ACK, and stopTask always returns to IDLE.
     */
    public enum DownloadTaskStatus {
        IDLE, // 待命
        INIT, // 初始化状态
        START_ORDER_SEND, // 发送下载顺序
        START_ORDER_ACK, // 下载顺序回复
        WEB_SOCKET_CREATE, // 准备创建web-socket
        DOWNLOADING, // 下载中
        DOWNLOAD_CANCEL_SEND, // 取消下载
        DOWNLOAD_CANCEL_ACK, // 取消下载回调
        DOWNLOAD_FINISH, // 下载完成
    }

    private static final String TAG = DownloadTask.class.getSimpleName();

    /**
     * Decides which reply internalOrderAckDispatcher expects, whether saveData accepts frames,
     * what onConnect resumes, and whether stopTask md5-checks the temporary file.
     */
    private DownloadTaskStatus mStatus;

    private CloudFileConfig mConfig;
    private Context mContext;
    /**
     * Temporary-file holder for the file currently being written; it is replaced in
     * prepareDownloadBinary and released or handed to handleTempFile in stopTask.
     */
    private HmFile mDownFile;
    private IWebSocket mWebSocket;
    private IWorkListener mListener;
    /**
     * The head of mDownloadFiles while it is processed. It is still referenced after it has been
     * removed from the queue, so the listener callbacks can report it.
     */
    private InternalCloudFile mCurrentHandleFile;
    /**
     * The task's own queue, with index 0 as the current file. Entries are removed on success or
     * when they fail validation, and stopTask sets the list to null.
     */
    private List<InternalCloudFile> mDownloadFiles;

    //-----------------------文件传输数据--------------------------

    private HandlerThread handlerThread;

    // DownloadHandler
    private static DownloadHandler mHandler;

    /**
     * Must still hold 1024 when the constructor calls getFileSegmentSize, which multiplies this
     * field rather than the constant.
     */
    private int fileSegmentSize = FILE_SEGMENT_SIZE;

    /**
     * Base interval read by getUploadInterval before the constructor overwrites it with the scaled
     * value.
     */
    private int uploadInterval = 100;

    // 缓存大小
    private int cacheSize = 1;

    /**
     * Filled in by getCacheLength from the final segment size and cache size.
     */
    private int cacheLength;
    private ArrayList<byte[]> cache;

    // 输出流
    private OutputStream mOutputStream = null;

    // 发送start ack 重试计数器
    private int sendStartOrderCount = 0;
    /**
     * Reset only when sendStartOrder picks up a different file, so repeated passes for the same
     * file keep counting.
     */
    private int sendCancelOrderCount = 0;
    private int mReconnectSocketCount = 0;

    /**
     * Set when the ready reply arrives, so the cost logged in ackDownloadFinish covers the span
     * from the ready reply to the finish reply.
     */
    private long mStartTime;

    /**
     * Sets up sizing from the config, then starts a fresh HandlerThread and handler; start must be
     * called afterwards to queue work.
     */
    public DownloadTask(Context context, IWebSocket web, CloudFileConfig config) {
        mContext = context;
        mWebSocket = web;
        mConfig = config;
        // 计算合适的文件分片大小和上传间隔
        fileSegmentSize = getFileSegmentSize(config.getFileSegmentCoefficient());
        uploadInterval = getUploadInterval(config.getFileSegmentCoefficient());
        cacheSize = cacheSize * config.getFileCacheSize();
        cacheLength = getCacheLength(fileSegmentSize, cacheSize);

        LogUtils.d(TAG, "cloud-file: fileSegmentSize:" + fileSegmentSize + "; uploadInterval:" + uploadInterval);
        cache = new ArrayList<>();
        // 初始化线程
        handlerThread = new HandlerThread("downloading");
        // The thread must be started before getLooper, because a HandlerThread only has a looper
        // once it runs.
        handlerThread.start();
        // mHandler is static, so a handler left by a previous task is quit here. From then on,
        // only the newest task's thread processes messages.
        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }

        mHandler = new DownloadHandler(handlerThread.getLooper());
    }

    @Override
    public void start(List<InternalCloudFile> files, IWorkListener listener) {
        mListener = listener;
        if (files == null || files.size() == 0) {
            LogUtils.d(TAG, "cloud-file: file list is null or size = 0");
            sendStopMessage("file list is null or size = 0");
            return;
        }

        // INIT also tells delIncompleteFile that there is nothing to delete yet.
        setStatus(DownloadTaskStatus.INIT);

        if (mDownloadFiles == null) {
            mDownloadFiles = new ArrayList<>();
        }else{
            mDownloadFiles.clear();
        }

        // The caller's items are copied into the task's own list, so later changes to the caller's
        // list do not alter the queue.
        mDownloadFiles.addAll(files);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while send start order");
        }
    }

    @Override
    public void stop() {
        LogUtils.e(TAG, "cloud-file: stop called");
        sendStopMessage("stop called");
        try {
            if(handlerThread!=null){
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cloud-file: " + "release HandlerThread error: " + e.getMessage());
        }
    }

    /**
     * Only posts MSG_SEND_CANCEL_ORDER, and the text is not read by the handler. The partial file
     * is deleted later, when the server's cancel reply arrives.
     */
    public void cancel() {
        LogUtils.e(TAG, "cloud-file: cancel called");
        sendCancelMessage("cancel called");
    }

    /**
     * Entry point for server text replies from any thread; it moves them onto the download thread
     * so they are handled in order with the other steps.
     */
    public void orderAckDispatcher(String order) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ORDER_ACK;
            msg.obj = order;
            mHandler.sendMessage(msg);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while ordr ack:" + order);
        }
    }

    /**
     * Runs once per file and again whenever the socket connects while in START_ORDER_SEND. It
     * either completes the task, skips an invalid head, or sends the start order.
     */
    private void sendStartOrder() {
        LogUtils.d(TAG, "cloud-file: sendStartOrder");
        setStatus(DownloadTaskStatus.START_ORDER_SEND);

        // An empty queue here means every file has been handled, so the task finishes through
        // complete and the listener's onFinish.
        if (!hasNextFile()) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TASK_COMPLETE);
            } else {
                // 这里应该永远不会进入，只是程序crash时候的保护
                error("mHandler is null, while task complete");
            }

            return;
        }

        InternalCloudFile file = mDownloadFiles.get(0);
        // An invalid head entry is dropped and the method is re-posted, so the remaining files
        // still get their turn.
        if (file == null || !file.isAvailable(CloudOperation.DOWNLOAD)) {
            String errorMsg = "download file is null or param is not available, file = " + (file == null ? "null" : file.toString());
            LogUtils.e(TAG, "cloud-file: " + errorMsg);

            CountlyUtil.recordEvent("12617", errorMsg);

            mDownloadFiles.remove(0);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
            } else {
                // 这里应该永远不会进入，只是程序crash时候的保护
                error("mHandler is null, while send start order:" + errorMsg);
            }
            return;
        }

        if (file != mCurrentHandleFile) {
            sendStartOrderCount = 0;
            sendCancelOrderCount = 0;
        }
        mCurrentHandleFile = file;

        // The temporary file is opened only when the socket is already connected. If it is not,
        // sendOrder posts socket creation and onConnect re-posts this step, and on that pass the
        // file is prepared. Every false return from prepareDownloadBinary has already called
        // error, which stops the task.
        boolean isSocketActive = isWebSocketActive(mWebSocket, WebSocketManager.WebSocketType.TYPE_DOWNLOAD);
        if (isSocketActive && !prepareDownloadBinary(mCurrentHandleFile)) {
            return;
        }

        String order = getStartOrder(file);
        CountlyUtil.recordEvent("12617", "start order:" + order);
        if (TextUtils.isEmpty(order)) {
            sendErrorMessage("create start order error");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
            } else {
                // 这里应该永远不会进入，只是程序crash时候的保护
                error("mHandler is null, while send start order:create start order error");
            }

            return;
        }

        // On success the ack timer is armed with the order as its payload, so onTimeOut can resend
        // the exact same text. On failure socket creation has been posted and onConnect restarts
        // this step.
        if (sendOrder(order)) {
            startTimeCountDown(mConfig.getAckTimeout(), order);
        } else {
            LogUtils.e(TAG, "cloud-file: sendStartOrder: WebSocket is not active");
        }
    }

    /**
     * Builds the cancel order for the current file and arms the ack timer with it; the reply is
     * handled in internalOrderAckDispatcher.
     */
    private void sendCancelOrder() {
        setStatus(DownloadTaskStatus.DOWNLOAD_CANCEL_SEND);
        String order = getCancelOrder(mCurrentHandleFile);
        LogUtils.d(TAG, "cloud-file: sendFinishOrder:" + order);
        if (TextUtils.isEmpty(order)) {
            sendErrorMessage("create cancel order error");
            return;
        }

        if (sendOrder(order)) {
            startTimeCountDown(mConfig.getAckTimeout(), order);
        }
    }

    /**
     * Returns false without sending when the download socket is not connected, and posts
     * MSG_CREATE_SOCKET instead. Callers use the return value to decide whether to arm the ack
     * timer.
     */
    private boolean sendOrder(String order) {
        LogUtils.d(TAG, "cloud-file: sendOrder: " + order);
        if (!isWebSocketActive(mWebSocket, WebSocketManager.WebSocketType.TYPE_DOWNLOAD)) {
            LogUtils.d(TAG, "cloud-file: download task: download web-socket is not active: create socket");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_CREATE_SOCKET);
            } else {
                // 这里应该永远不会进入，只是程序crash时候的保护
                error("mHandler is null, while send order:"+order);
            }
            return false;
        }

        mWebSocket.sendTextMessage(WebSocketManager.WebSocketType.TYPE_DOWNLOAD, order);
        return true;
    }

    private boolean isWebSocketActive(IWebSocket web, WebSocketManager.WebSocketType type) {
        return web != null && web.isConnect(type);
    }

    // 创建临时文件及其输出流
    private boolean prepareDownloadBinary(InternalCloudFile file) {
        boolean prepared = false;
        if (file == null || TextUtils.isEmpty(file.getName())) {
            error("download file is null");
            return false;
        }

        LogUtils.e(TAG, "cloud-file: start downloading :path:" + file.getPath() + "name:" + file.getName());
        try {
            mDownFile = null;
            if (TextUtils.isEmpty(file.getPath())) {
                if (TextUtils.isEmpty(FileUtil.S_DEFAULT_STORAGE_PATH)) {
                    error("default download path error");
                    return false;
                }
                mDownFile = new HmFile(FileUtil.S_DEFAULT_STORAGE_PATH, file.getName(), file.md5);
            } else {
                mDownFile = new HmFile(file.getPath(), file.getName(), file.md5);
            }
            // Clears any old temporary file before FileOutputStream creates a new empty one at the
            // same path.
            mDownFile.init();
            if (mDownFile.getFile() != null) {
                LogUtils.e(TAG, "cloud-file: start download filePath = " + mDownFile.getFile().toString());
                mOutputStream = new FileOutputStream(mDownFile.getFile());
                prepared = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            error(e.getMessage());
        }
        return prepared;
    }

    private void createPipe() {
        // Appends fixed query parameters to the configured URL, so that URL is expected to already
        // contain a query string.
        String url = mConfig.url + "&act=1&proto=5";
        LogUtils.d(TAG, "cloud-file: " + "connect 2 download url:" + url);
        // The callbacks run on the socket's thread. They only read mStatus and post messages, so
        // the real work still happens on the download thread.
        mWebSocket.connect2Download(url, new WebSocketManager.SimpleTransmissionConnectionHandler() {
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.d(TAG, "cloud-file: download web-socket is connect");
                // An IDLE task has already been stopped, so a late connect must not restart
                // anything.
                if (mStatus == DownloadTaskStatus.IDLE) {
                    LogUtils.d(TAG, "cloud-file: download web-socket is connect, but task status is IDLE not run");
                    return;
                }

                if (mHandler != null) {
                    // Resumes where the socket was needed. START_ORDER_SEND resends the start
                    // order, which now also opens the temporary file. START_ORDER_ACK starts
                    // receiving. Any other state, including DOWNLOAD_CANCEL_SEND, is treated as an
                    // error.
                    if (mStatus == DownloadTaskStatus.START_ORDER_SEND) {
                        mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
                    } else if (mStatus == DownloadTaskStatus.START_ORDER_ACK) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_FILE);
                    } else {
                        sendErrorMessage("can not resolve Download WS connect status:" + mStatus);
                    }
                } else {
                    CountlyUtil.recordErrorEvent("mHandler is null when download web-socket is connect");
                }
            }


            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {

                // For code 6 the listener decides: when onHangUp returns true the task is left as
                // it is, otherwise control falls through to the stop at the end of this callback.
                if (code == 6) {
                    String stopLog = "web-socket connect fail by server error: " + reason;
                    LogUtils.d(TAG, "cloud-file: " + stopLog);
                    boolean hangUp = false;
                    if (mListener != null) {
                        hangUp = mListener.onHangUp();
                    }

                    LogUtils.d(TAG, "cloud-file: " + "is allow web-socket reconnect: " + hangUp);
                    if (hangUp) {
                        return;
                    }
                }else if (mStatus == DownloadTaskStatus.DOWNLOADING) {
                    sendErrorMessage("download ws disconnect:" + reason);
                    return;
                }else if (mReconnectSocketCount < RECONNECT_WEB_SOCKET_MAX && mHandler != null) {
                    mReconnectSocketCount++;
                    // web socket 断开. 说明连接不上了， 现在重连2.5s
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = MSG_CREATE_SOCKET;
                        mHandler.sendMessageDelayed(message, RECONNECT_WEB_SOCKET_INTERVAL);
                    }else{
                        // 这里应该永远不会进入，只是程序crash时候的保护
                        error("mHandler is null, while reconnect download websocket");
                    }

                    String errorMsg = "WebSocket is not active when send start download order, after " +
                            RECONNECT_WEB_SOCKET_INTERVAL / 1000d + "s reconnect web-socket, reconnect count: " + mReconnectSocketCount;
                    LogUtils.d(TAG, "cloud-file: " + errorMsg);
                    CountlyUtil.recordErrorEvent("WebSocket is disconnect:" + reason);
                    return;
                }else{
                    String stopLog = "download task: reconnect download ws over max count:" + mReconnectSocketCount;
                    sendStopMessage(stopLog);
                    LogUtils.e(TAG, "cloud-file: " + stopLog);
                }


                LogUtils.d(TAG, "cloud-file: " + "download web-socket is disconnect: " + reason);
                sendStopMessage("download socket disconnect");
            }

            @Override
            public void onMessage(String text) {
                LogUtils.d(TAG, "cloud-file: download ws onMessage:" + text);
                orderAckDispatcher(text);
            }

            // Every frame, even a non-binary one, re-arms the 30-second receive timeout. Binary
            // data is passed to the handler so that writes happen in arrival order on one thread.
            @Override
            public void onMessage(byte[] data, boolean isBinary) {
                // 保存数据
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_FILE_RECEIVE_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_FILE_RECEIVE_TIMEOUT, FILE_SEGMENT_RECEIVE_TIMEOUT);
                }
                if (!isBinary) {
                    LogUtils.e(TAG, "cloud-file: invalid binary message: " + new String(data));
                    return;
                }
                sendDownloadBytesMessage(data);
            }
        });
    }

    /**
     * Called once the ready reply has passed the md5 and disk checks. It starts the timer used for
     * the cost figure and either begins receiving or first creates the socket; onConnect then
     * posts MSG_DOWNLOAD_FILE.
     */
    private void ackStartOrder() {
        mStartTime = System.currentTimeMillis();
        setStatus(DownloadTaskStatus.START_ORDER_ACK);
        if (mWebSocket == null) {
            String errorMsg = "web-socket is null, to download task is stop";
            sendStopMessage(errorMsg);
            LogUtils.d(TAG, "cloud-file: " + "web-socket is null, to download task is stop");
            return;
        }

        boolean isSocketActive = mWebSocket.isConnect(WebSocketManager.WebSocketType.TYPE_DOWNLOAD);
        if (mHandler != null) {
            if (isSocketActive) {
                mHandler.sendEmptyMessage(MSG_DOWNLOAD_FILE);
            } else {
                mHandler.sendEmptyMessage(MSG_CREATE_SOCKET);
            }
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while ack start order");
        }
    }

    /**
     * The stream is closed first so that every byte is on disk before the md5 is computed. An md5
     * mismatch goes to error, which deletes the partial file because the status is still
     * DOWNLOADING.
     */
    private void ackDownloadFinish() {
        if (mCurrentHandleFile == null) {
            error("mCurrentHandleFile = null");
            return;
        }
        File destFile = null;
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            sendErrorMessage("Response: download finish but OutputStream close failed :" + mCurrentHandleFile.getName());
        }
        // 文件处理
        if (!checkDownloadFile()) {
            error("check file md5 not pass");
            return;
        }
        try {
            // The renamed file keeps its directory and gets the prefix added. A failure here is
            // only logged, and destFile then stays null.
            destFile = renameDownloadTmpFile(mDownFile, CloudFileManager.getInstance().getContext());

        } catch (Exception e) {
            LogUtils.e(TAG, "cloud-file: update photo fail");
            e.printStackTrace();
        }

        long costTime = System.currentTimeMillis() - mStartTime;
        LogUtils.d(TAG, "cloud-file: file download finish, cost time: " + costTime);
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("file_name", mCurrentHandleFile.getName());
            eventJson.put("file_md5", mCurrentHandleFile.md5);
            eventJson.put("file_size", mCurrentHandleFile.fileSize);
            eventJson.put("download_cost", costTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CountlyUtil.recordEvent("12617", eventJson.toString());
        // 当前文件处理完成
        if (hasNextFile()) {
            LogUtils.d(TAG, "cloud-file: downloaded file success: " + mCurrentHandleFile.toString());
            mDownloadFiles.remove(0);
        }

        // Set before the next start order so that a stop arriving in between neither deletes nor
        // md5-checks the already renamed file.
        setStatus(DownloadTaskStatus.DOWNLOAD_FINISH);
        if (mListener != null) {
            // 如果是保存到图库
            if (mCurrentHandleFile.isSaveToGallery && destFile != null) {
                Uri url = saveToGallery(mCurrentHandleFile, destFile.getAbsolutePath());
                if (url != null) {
                    String path = getImagePath(url);
                    if (!TextUtils.isEmpty(path)) {
                        MediaUtil.scanMedia(mContext, path);
                        mCurrentHandleFile.setPath(path);
                        LogUtils.d(TAG, "cloud-file: " +"save gallery path: " + path);
                    }
                    destFile.delete();
                }
            } else {
                MediaUtil.scanMedia(mContext, destFile.getAbsolutePath());
            }

            // The listener receives a copy, so the task's own object is not shared with the
            // caller.
            mListener.onSuccess(mCurrentHandleFile.copy());
        }

        if (mHandler != null) {
            // 开始下一条消息
            mHandler.sendEmptyMessage(MSG_SEND_START_ORDER);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while ack Download file finish and start next");
        }
    }

    // 下载文件
    private void saveData(Object data) {

        // Frames are accepted only after the ready reply; frames in any other state are logged and
        // dropped. The first accepted frame moves the status to DOWNLOADING.
        if (mStatus != DownloadTaskStatus.START_ORDER_ACK && mStatus != DownloadTaskStatus.DOWNLOADING) {
            byte[] realData = new byte[0];
            if (data instanceof byte[]) {
                realData = (byte[]) data;
            }
            String errorMsg = "receive file segment when status: " + mStatus + "; byte length: " + realData.length;
            LogUtils.e(TAG, "cloud-file: " + errorMsg);
            return;
        }

        if (mStatus == DownloadTaskStatus.START_ORDER_ACK) {
            setStatus(DownloadTaskStatus.DOWNLOADING);
        }
        try {
            byte[] realData = (byte[]) data;
            if (realData == null) {
                sendErrorMessage("download binary data is null");
                return;
            }
            int len = realData.length;
            LogUtils.d(TAG, "cloud-file: downloading file data size: " + len);
            // Each frame is written and flushed at once, so the file on disk always holds all
            // frames received so far. A write failure becomes an error, which deletes the partial
            // file.
            mOutputStream.write(realData, 0, len);
            mOutputStream.flush();
        } catch (Exception e) {
            LogUtils.e(TAG, "cloud-file: " + e.getMessage());
            sendErrorMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    private void setStatus(DownloadTaskStatus status) {
        mStatus = status;
    }

    /**
     * Stops without deleting anything, through the handler so it runs after steps already queued.
     */
    private void sendStopMessage(String msg) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_STOP;
            message.obj = msg;
            mHandler.sendMessage(message);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while send stop message:"+msg);
        }
    }

    /**
     * Routes a failure to error on the download thread, which deletes the partial file and reports
     * onError.
     */
    private void sendErrorMessage(String msg) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_DOWNLOAD_ERROR;
            message.obj = msg;
            mHandler.sendMessage(message);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while send error message:"+msg);
        }
    }

    /**
     * Hands a received frame to saveData on the download thread, preserving the order of the
     * frames.
     */
    private void sendDownloadBytesMessage(byte[] data) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_DOWNLOADING;
            message.obj = data;
            mHandler.sendMessage(message);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while downloading bytes");
        }
    }

    /**
     * Queues sendCancelOrder behind any pending steps.
     */
    private void sendCancelMessage(String msg) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_SEND_CANCEL_ORDER;
            message.obj = msg;
            mHandler.sendMessage(message);
        } else {
            // 这里应该永远不会进入，只是程序crash时候的保护
            error("mHandler is null, while send cancel message:"+msg);
        }
    }

    /**
     * The partial file is deleted before stopTask, which reads mStatus to decide on the temporary
     * file.
     */
    private void error(String msg) {
        String errorMsg = "download is error: " + msg;
        LogUtils.e(TAG, "cloud-file: " + errorMsg);
        // 删除不完整文件
        delIncompleteFile();
        stopTask(msg, false, false, true);
    }

    /**
     * A stop keeps any partial file for stopTask to check against the md5, and reports onStop.
     */
    private void stop(String msg) {
        String stopLog = "download is stop: " + msg;
        LogUtils.d(TAG, "cloud-file: " + stopLog);
        stopTask(msg, false, true, false);
    }

    /**
     * Reached only when the queue is empty, and reports onFinish with null.
     */
    private void complete() {
        LogUtils.d(TAG, "cloud-file: download is complete");
        stopTask("download is complete", true, false, false);
    }

    /**
     * Runs once per task and releases everything in order: the ack timer, the socket, the queue,
     * the stream, then the handler and its looper, which ends the download thread. mDownloadFiles
     * is set to null before the listener is called, so onStop receives null as its list.
     */
    private void stopTask(String msg, boolean onFinish, boolean onStop, boolean onError) {
        LogUtils.d(TAG, "cloud-file: download task is stop");
        cancelTimeCountDown();
        if (mWebSocket != null) {
            mWebSocket.disconnect2Download();
        }

        if (mDownloadFiles != null) {
            mDownloadFiles.clear();
            mDownloadFiles = null;
        }

        try {
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Messages posted after this point find mHandler null and take each helper's error
            // branch.
            mHandler.getLooper().quit();
            mHandler = null;
        }

        mWebSocket = null;
        // A stop during a transfer hands the temporary file to handleTempFile, which keeps it only
        // if its md5 matches. In any other state the reference is simply dropped.
        if (mStatus == DownloadTaskStatus.DOWNLOADING) {
            handleTempFile(mDownFile);
        } else {
            if (mDownFile != null) {
                mDownFile.releaseFile();
            }
            mDownFile = null;
        }
        // IDLE is set before the callbacks, so isRunning already returns false inside them and a
        // late onConnect is ignored.
        setStatus(DownloadTaskStatus.IDLE);
        if (mListener != null) {
            if (onFinish) {
                mListener.onFinish(null);
            }

            if (onStop) {
                mListener.onStop(0, msg, mDownloadFiles);
            }

            if (onError) {
                if (mCurrentHandleFile != null) {
                    mListener.onError(mCurrentHandleFile.copy(), msg);
                } else {
                    mListener.onError(null, msg);
                }

            }
        }

        // The listener is cleared so that later calls notify nobody.
        mListener = null;
    }

    @Override
    public boolean isRunning() {
        return mStatus != DownloadTaskStatus.IDLE;
    }

    @Override
    public int getStatus() {
        LogUtils.d(TAG, "cloud-file: download task status: " + mStatus);
        return 0;
    }

    /**
     * Pairs the fixed temporary file "<path>/cm_file.tmp" with the final name and the server md5.
     * The name is used only when renaming, and the md5 only when deciding whether to keep the
     * file.
     */
    public class HmFile {
        private String tempFile = "cm_file.tmp";
        private File file;
        private String path;
        private String name;
        private String romMd5;

        public HmFile(String path, String name, String md5) {
            this.path = path;
            this.name = name;
            this.romMd5 = md5;
            this.file = new File(path, tempFile);
        }

        public boolean exists() {
            if (file == null) {
                return false;
            }
            return file.exists();
        }

        public boolean renameTo(File newFile) {
            if (file == null) {
                return false;
            }
            return file.renameTo(newFile);
        }

        public boolean delete() {
            if (file == null) {
                return false;
            }
            return file.delete();
        }

        public File getFile() {
            return file;
        }

        /**
         * mkdirs on the file's own path creates its parent directories. If nothing existed there,
         * the empty directory it creates at the file path is then removed by delete. If an old
         * temporary file exists, it is deleted.
         */
        public void init() {
            if (file == null) {
                return;
            }

            file.mkdirs();
            if (file.exists())
                file.delete();
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public String getRomMd5() {
            return romMd5;
        }

        /**
         * After this, exists, delete and renameTo all return false, because the File reference is
         * gone.
         */
        public void releaseFile() {
            this.file = null;
        }

        @Override
        public String toString() {
            return "HmFile{" +
                    ", file=" + file +
                    ", path='" + path + '\'' +
                    ", name='" + name + '\'' +
                    ", romMd5='" + romMd5 + '\'' +
                    ", tempFile='" + tempFile + '\'' +
                    '}';
        }
    }

    /**
     * The single dispatch point on the download thread. Because each case runs to completion
     * before the next message, status changes and file writes never overlap.
     */
    public class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String text = "";
            Object object;
            switch (msg.what) {
                case MSG_SEND_START_ORDER:
                    sendStartOrder();
                    break;
                case MSG_STOP:
                    object = msg.obj;
                    if (object != null) text = object.toString();
                    stop(text);
                    break;
                case MSG_TASK_COMPLETE:
                    complete();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    object = msg.obj;
                    if (object != null) text = object.toString();
                    error(text);
                    break;
                case MSG_CREATE_SOCKET:
                    createPipe();
                    break;
                case MSG_DOWNLOADING:
                    object = msg.obj;
                    saveData(object);
                    break;
                case MSG_SEND_CANCEL_ORDER:
                    sendCancelOrder();
                    break;
                case MSG_ORDER_ACK:
                    object = msg.obj;
                    internalOrderAckDispatcher(object == null ? null:object.toString());
                    break;
                // A receive timeout counts as a stop, not an error, so a transfer in progress is
                // md5-checked by handleTempFile rather than deleted outright.
                case MSG_FILE_RECEIVE_TIMEOUT:
                    stop("download file timeout");
                    break;
            }
        }
    }

    /**
     * Checks run in order: empty text, the substring filter, cancelling the ack timer, parsing,
     * then "ignore" and error replies. Next comes the ready reply, expected only in
     * START_ORDER_SEND, and finally the finish and cancel replies in other states.
     */
    private void internalOrderAckDispatcher(String ack) {
        if (TextUtils.isEmpty(ack)) {
            String stopMessage = "Download taks is stop by internal error";
            sendStopMessage(stopMessage);
            String logStr = "order ack is null when mStatus=" + mStatus;
            CountlyUtil.recordErrorEvent(logStr);
            LogUtils.e(TAG, "cloud-file: " + logStr);
            return;
        }

        // 只处理下载消息和ignore消息
        if (!ack.contains(KEY_ORDER_TYPE_DOWNLOAD)&&!ack.contains("ignore")) {
            LogUtils.e(TAG, "cloud-file: not download message :" + ack);
            return;
        }

        // Any reply that passes the filter cancels the ack timer, even one that does not match the
        // current state.
        cancelTimeCountDown();
        LogUtils.d(TAG, "cloud-file: receiver order ack: " + ack);

        // 解析json
        AckOrderBean ackOrderBean = getOrderBean(ack);
        if (ackOrderBean == null) {
            String stopLog = "json parse error: " + ack;
            LogUtils.e(TAG, "cloud-file: " + stopLog);
            sendStopMessage(stopLog);
            return;
        }

        // An "ignore" reply stops the task with the server's message.
        if(TextUtils.equals(ackOrderBean.type,"ignore")){
            sendStopMessage(ackOrderBean.message);
        }

        // 下载出错
        if (ackOrderBean.isDownloadError()) {
            StringBuffer errorBuffer = new StringBuffer();
            if (mConfig != null && !TextUtils.isEmpty(mConfig.cid)) {
                errorBuffer.append(mConfig.cid);
                errorBuffer.append("-");
            }

            errorBuffer.append(ackOrderBean.code);
            errorBuffer.append("[");
            errorBuffer.append(ackOrderBean.message);
            errorBuffer.append("]");
            String error = errorBuffer.toString();
            LogUtils.e(TAG, "cloud-file: download message is error:" + error);
            sendStopMessage(error);
            return;
        }


        // 如果是start order ack
        if (mStatus == DownloadTaskStatus.START_ORDER_SEND) {
            if (ackOrderBean.isDownloadReady()) {
                LogUtils.i(TAG, "cloud-file: " + "Response: download file is ready:" + ack);
                if (!TextUtils.isEmpty(ackOrderBean.md5sum)) {
                    // The server md5 is stored on the file and on the temp file, and is the value
                    // that checkDownloadFile and HmFile compare with.
                    mCurrentHandleFile.md5 = ackOrderBean.md5sum;
                    if (mDownFile != null) mDownFile.romMd5 = ackOrderBean.md5sum;
                    // A ready reply must carry an md5 and fit on disk before transfer starts;
                    // either failure stops the task.
                    if (isDiskEnough(ackOrderBean.fileSize)) {
                        ackStartOrder();
                    } else {
                        sendStopMessage("There's not enough disk space available to download target file: " + ack);
                    }
                } else {
                    sendStopMessage("Response: md5 error:" + ack);
                }
            } else {
                sendStopMessage("Response: code error:" + ack);
            }

            return;
        }

        // 如果是下载文件完毕， 则更新下载列表，开始下载下一个
        if (ackOrderBean.isDownloadFinish()) {
            ackDownloadFinish();
            return;
        }

        // 如果取消下载完成命令
        if (ackOrderBean.isDownloadCancel()) {
            setStatus(DownloadTaskStatus.DOWNLOAD_CANCEL_ACK);
            delIncompleteFile();
            String errorMsg = "Response: cancel download task success, " + ack;
            sendStopMessage(errorMsg);
            return;
        }

        String stopLog = "internal error, mStatus: " + mStatus + ", payload: " + ack;
        LogUtils.d(TAG, "cloud-file: " + stopLog);
        sendStopMessage("internal error:" + stopLog);
    }

    @Override
    public void onTimeOut(String order) {
        // Only these two states arm the ack timer, so a timeout in any other state stops the task.
        if (mStatus != DownloadTaskStatus.START_ORDER_SEND && mStatus != DownloadTaskStatus.DOWNLOAD_CANCEL_SEND) {
            String errorMsg = "unknow download status when onTimeOut, mStatus=" + mStatus;
            CountlyUtil.recordErrorEvent(errorMsg);
            sendStopMessage("Download stop by internal error");
            LogUtils.e(TAG, "cloud-file: download status is wrong when onTimeOut, mStatus=" + mStatus);

            return;
        }

        if (TextUtils.isEmpty(order)) {
            String errorMsg = mStatus == DownloadTaskStatus.START_ORDER_SEND ? "start order is empty when onTimeOut" : "cancel order is empty when onTimeOut";
            CountlyUtil.recordErrorEvent(errorMsg);
            sendStopMessage(errorMsg);
            LogUtils.e(TAG, "cloud-file: " + errorMsg);
            return;
        }

        // The counter is checked and then incremented. With a maximum of 5, counts 0 to 4 allow a
        // resend, so an order is sent at most six times before the task stops. The counters are
        // reset when another file becomes current, so each file gets its own resends.
        boolean canResend = mStatus == DownloadTaskStatus.START_ORDER_SEND ? allowResendStartOrder() : allowResendEndOrder();
        if (!canResend) {
            String stopLog = mStatus == DownloadTaskStatus.START_ORDER_SEND ? "start order ack retry over max, and time out" : "cancel order ack retry over max, and time out";
            CountlyUtil.recordErrorEvent(stopLog);
            sendStopMessage(stopLog);
            LogUtils.d(TAG, "cloud-file: " + stopLog);

            return;
        }

        String openLog = mStatus == DownloadTaskStatus.START_ORDER_SEND ? "start order ack is timeout and retry, retry count:" + sendStartOrderCount : "cancel order ack is timeout and retry, retry count:" + sendCancelOrderCount;
        LogUtils.d(TAG, "cloud-file: " + openLog);
        // If the socket is down, no new timer is armed and socket creation is posted instead.
        // onConnect then resends a start order, but treats DOWNLOAD_CANCEL_SEND as an error.
        if (sendOrder(order)) {
            startTimeCountDown(mConfig.getAckTimeout(), order);
        }
    }

    /**
     * Compares before incrementing, so counts 0 to 4 return true and the sixth call returns false.
     */
    private boolean allowResendStartOrder() {
        boolean allow = sendStartOrderCount < SEND_START_ORDER_MAX;
        sendStartOrderCount++;
        return allow;
    }

    private boolean allowResendEndOrder() {
        boolean allow = sendCancelOrderCount < SEND_END_ORDER_MAX;
        sendCancelOrderCount++;
        return allow;
    }

    private boolean hasNextFile() {
        return mDownloadFiles != null && mDownloadFiles.size() > 0;
    }

    /**
     * Compares the md5 set from the ready reply with one computed over the temporary file; it is
     * called after the stream is closed and before the rename.
     */
    private boolean checkDownloadFile() {

        if (mCurrentHandleFile == null || TextUtils.isEmpty(mCurrentHandleFile.md5)) {
            LogUtils.e(TAG, "cloud-file: file or md5 is null");
            return false;
        }

        String fileMd5 = FileUtil.getFileMd5(mDownFile.getFile());
        LogUtils.i(TAG, "cloud-file: remote md5:" + mCurrentHandleFile.md5 + "download file md5:" + fileMd5);
        return TextUtils.equals(mCurrentHandleFile.md5, fileMd5);
    }

    /**
     * Produces, for example,
     * {"type":"download_image","code":"start","fileName":"a.jpg","bid":…,"cid":…}, with "filePath"
     * added only when the file has a cloud path.
     */
    private String getStartOrder(InternalCloudFile file) {
        JSONObject startOrderSend = null;
        try {
            startOrderSend = new JSONObject();
            startOrderSend.put(KEY_ORDER_TYPE, KEY_ORDER_TYPE_DOWNLOAD);
            startOrderSend.put(KEY_ORDER_CODE, KEY_ORDER_CODE_START);
            startOrderSend.put(KEY_ORDER_FILE_NAME, file.getName());
            startOrderSend.put(KEY_ORDER_FILE_BID, mConfig.bid);
            startOrderSend.put(KEY_ORDER_FILE_CID, mConfig.cid);
            if (!TextUtils.isEmpty(file.getCloudPath())) {
                startOrderSend.put(KEY_ORDER_FILE_CLOUD_PATH, file.getCloudPath());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return startOrderSend != null ? startOrderSend.toString() : null;
    }

    /**
     * Carries only type, code "cancel" and the file name of the current file.
     */
    private String getCancelOrder(InternalCloudFile file) {
        JSONObject finishJson = null;
        try {
            finishJson = new JSONObject();
            finishJson.put(KEY_ORDER_TYPE, KEY_ORDER_TYPE_DOWNLOAD);
            finishJson.put(KEY_ORDER_CODE, KEY_ORDER_CODE_CANCEL);
            finishJson.put(KEY_ORDER_FILE_NAME, file.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finishJson != null ? finishJson.toString() : null;
    }

    /**
     * The bean is created before parsing, so invalid JSON still returns a bean, with only the
     * fields read before the failure filled in. Keys that are absent leave the bean's defaults in
     * place.
     */
    private AckOrderBean getOrderBean(String json) {
        AckOrderBean bean = null;
        try {
            bean = new AckOrderBean();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(KEY_ORDER_TYPE)) {
                bean.type = jsonObject.optString(KEY_ORDER_TYPE);
            }
            if (jsonObject.has(KEY_ORDER_CODE)) {
                bean.code = jsonObject.optString(KEY_ORDER_CODE);
            }
            if (jsonObject.has("message")) {
                bean.message = jsonObject.optString("message");
            }
            if (jsonObject.has(KEY_ORDER_FILE_SIZE)) {
                bean.fileSize = jsonObject.optInt(KEY_ORDER_FILE_SIZE);
            }
            if(jsonObject.has(KEY_ORDER_FILE_TYPE)){
                bean.mimeType = jsonObject.optString(KEY_ORDER_FILE_TYPE);
            }
            if(jsonObject.has(KEY_ORDER_FILE_MD5)){
                bean.md5sum = jsonObject.optString(KEY_ORDER_FILE_MD5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * With the default base of 100, coefficients up to 4 give 100, 5 to 10 give 50, 11 to 15 give
     * 20, 16 to 20 give 10, and anything above 20 gives 0.
     */
    private int getUploadInterval(int co) {
        if (co <= 4) {
            return uploadInterval;
        }
        if (co <= 10) {
            return (uploadInterval / 2);
        }
        if (co <= 15) {
            return uploadInterval / 5;
        }
        if (co <= 20) {
            return uploadInterval / 10;
        }
        return 0;
    }

    /**
     * Multiplies the current field value, so it must run while fileSegmentSize is still 1024. For
     * example, coefficient 2 gives 2048, and coefficient 8 gives 4096.
     */
    private int getFileSegmentSize(int co) {
        if (co <= FILE_SEGMENT_COEFFICIENT) {
            return fileSegmentSize * co;
        }
        return fileSegmentSize * FILE_SEGMENT_COEFFICIENT;
    }

    /**
     * Integer division, so for example a cache of 1 with a 4096-byte segment gives 1024/4096 = 0.
     */
    private int getCacheLength(int segment, int cache) {
        return cache * 1024 / segment;
    }

    /**
     * The md5 check reads the whole file, so it runs on a new thread instead of the download
     * thread. A matching file is kept, while a mismatch or a missing md5 deletes it. The File
     * reference is released afterwards either way.
     */
    private void handleTempFile(HmFile cmFile) {
        if (cmFile == null || cmFile.getFile() == null) {
            return;
        }
        if (TextUtils.isEmpty(cmFile.getName())) {
            return;
        }
        if (cmFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(cmFile.getRomMd5())) {
                        String fileMd5 = FileUtil.getFileMd5(cmFile.getFile());
                        LogUtils.i(TAG, "cloud-file: remote md5:" + cmFile.getRomMd5() + "download file md5:" + fileMd5);
                        if (!TextUtils.equals(cmFile.getRomMd5(), fileMd5)) {
                            LogUtils.d(TAG, "cloud-file: dele temp file is " + cmFile.delete());
                        } else {
                            LogUtils.d(TAG, "cloud-file: download file is complete when stop task");
                        }
                    } else {
                        LogUtils.d(TAG, "cloud-file: dele temp file is " + cmFile.delete());
                    }
                    cmFile.releaseFile();
                }
            }.start();
        } else {
            LogUtils.d(TAG, "cloud-file: temp file is not exists");
        }
    }

    /**
     * A positive size is also stored on the current file, a negative one fails, and zero passes
     * without being stored. The check needs mounted external storage and more than 50 MiB (52 428
     * 800 bytes) left over: 4096-byte blocks × 20 000 free = 81 920 000, minus 10 000 000 = 71 920
     * 000, which passes.
     */
    private boolean isDiskEnough(int fileSize) {
        if (fileSize > 0)
            mCurrentHandleFile.fileSize = fileSize;
        if (fileSize < 0)
            return false;
        try {
            // 获取SDCard state:
            String storageState = Environment.getExternalStorageState();
            File sdcardDir = CloudFileManager.getInstance().getContext().getExternalFilesDir(null);
            if (sdcardDir == null) {
                LogUtils.e(TAG, "getExternalFilesDir return null");
                CountlyUtil.recordErrorEvent("getExternalFilesDir return null");
                return false;
            }

            StatFs sf = new StatFs(sdcardDir.getPath());
            return Environment.MEDIA_MOUNTED.equals(storageState) && ((long) sf.getBlockSize() *
                    (long) sf.getAvailableBlocks() - (long) fileSize) > 50 * 1024 * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private File renameDownloadTmpFile(HmFile tempFile, Context context) {

        if (tempFile != null && tempFile.getFile() != null && context != null) {
            // The new file sits beside the temporary file. It is returned even if renameTo failed,
            // and the event records whether it exists.
            String filePath = tempFile.getFile().getParent();

            File newFile = new File(filePath, DOWNLOAD_FILE_NEW_NAME_PRE + tempFile.getName());
            tempFile.renameTo(newFile);
            LogUtils.i(TAG, "cloud-file: rename from:" + tempFile.file.toString() + ", to:" + newFile.toString());
            String errorMsg = null;
            JSONObject object = new JSONObject();
            try {
                object.put("type", "donwload");
                object.put("action", "save picture");
                object.put("file_name", newFile.getPath());
                object.put("file_size", newFile.length());
                object.put("rename_success", newFile.exists());
                CountlyUtil.recordEvent("12617", object.toString());
            } catch (JSONException e) {
                String stackTraceString = Log.getStackTraceString(e);
                errorMsg = "crash when donwnload file rename: " + stackTraceString;
            } catch (Exception e) {
                String stackTraceString = Log.getStackTraceString(e);
                errorMsg = "crash when donwnload file rename: " + stackTraceString;
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                CountlyUtil.recordErrorEvent(errorMsg);
            }
            return newFile;
        }

        LogUtils.e(TAG, "cloud-file: updatePhotoMedia error file or context null");
        return null;
    }

    /**
     * Reads the DATA column of the first row for the inserted image and returns null when the
     * query gives no cursor.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
            cursor.close();
        }

        return path;
    }


    /**
     * 将文件保存到系统图库
     *
     * @param file     保存图片的名字等信息
     * @param filePath 图片文件路径
     * @return 图片保存后可分享的Uri
     */
    private Uri saveToGallery(InternalCloudFile file, String filePath) {
        // The file suffix becomes the subtype, so "png" gives "image/png".
        String imageName = file.cloudFile.getName();
        String imageType = file.getFileSuffix();
        MediaType imageMediaType = MediaType.get("image/" + imageType);

        /// 在Android Q，path 不再是绝对路径。正常使用MediaStore.Images.Media.DATA 路径则不存在
        String path;
        // From API 29 the entry is placed by a relative path under Pictures. Below that, an
        // absolute DATA path is built as "<Pictures>/<name>.<suffix>".
        if (Build.VERSION.SDK_INT >= 29) {
            path = Environment.DIRECTORY_PICTURES;
        } else {
            /// 在Android Q 以前，MediaStore.Images.Media.DATA 就是文件地址
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            path = directory.getAbsolutePath() + File.separator + imageName + "." + imageType;
        }


        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName); // 保存的文件名
        values.put(MediaStore.Images.Media.MIME_TYPE, imageMediaType.toString()); // 文件的Mime 类型
        // 保存路径，和沙盒路径不一样，需要使用专门api去获取
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
        } else {
            values.put(MediaStore.Images.Media.DATA, path); // 保存的地方
        }
        // 插入到媒体库条例，返回的是图片的插入地址
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed insert returns null, so the caller keeps the private copy.
        if (uri == null) return null;
        OutputStream os = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[512];
            int len;

            /// 通过文件路径获取输入流，需要自己关闭输入流
            os = resolver.openOutputStream(uri);
            // Copies the file into the MediaStore entry in 512-byte blocks. An IOException nulls
            // the returned Uri, so the caller does not delete its private copy.
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            uri = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return uri;
    }

    private ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    private void delIncompleteFile() {

        if (mDownFile == null) {
            LogUtils.e("cloud-file: ", "delete incomplete download file is null");
            return;
        }

        // In INIT no file has been opened yet, and in DOWNLOAD_FINISH the file has already been
        // renamed and kept, so neither case deletes anything.
        if (mStatus == DownloadTaskStatus.INIT || mStatus == DownloadTaskStatus.DOWNLOAD_FINISH) {
            LogUtils.d("cloud-file: ", "no need to delete incomplete download file: " + mDownFile.getName());
            return;
        }

        LogUtils.d("cloud-file: ", "delete:" + mDownFile.getName());
        mDownFile.delete();
    }
}
