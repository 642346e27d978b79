/*
 * Captures PCM audio for the SDK, either by reading the microphone on its own thread or by passing
 * sample rate and channel to an app callback that records instead, depending on the chosen Source.
 * start checks the config list and passes a parameter object to internalStart, which needs
 * setEnable(true) and an IDLE or STOP state before moving to RECORDING. In SDK mode the
 * AudioRecordThread reads chunks while the shared volatile state stays RECORDING and posts each
 * chunk to the main thread for the data listener. stop sets the state to STOP, which ends that
 * loop, and in APP mode can tell the app to stop.
 */
package com.privilin.hmcp.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.privilin.hmcp.beans.RecordParameter;
import com.privilin.hmcp.beans.SdkRecordParameter;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 *
 * 音频采集系统外接口
 *
 */
public class RecordHelper {

    public static final String TAG = "RecordHelper";
    /**
     * Prefix put in front of most log messages of this class, so its audio logs can be filtered
     * together.
     */
    public static final String FILTER = "Audio-Record: ";

    // 子线程不断的录制
    private volatile AudioRecordThread mAudioRecordThread;

    // 默认录制状态：空闲
    private volatile RecordState mState = RecordState.IDLE;
    // 当前录制参数
    private SdkRecordParameter mCurrentConfig;

    /**
     * Read on the recording thread and again on the main thread in notifyData; release sets it to
     * null.
     */
    private RecordDataListener recordDataListener;

    /**
     * 该数据录制返回到主线程中
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 音频录制逻辑是否由SDK统一接管处理
    private Source mSource = Source.SDK;

    //确认ROM AudioFlinger模块是否允许录制
    private boolean mEnable = false;

    /**
     * Source.APP 模式下由App层进行音频采集的回调
     */
    private AudioRecordSourceCallback mAudioRecordSourceCallback;

    private static volatile RecordHelper sInstance;

    /**
     * Double-checked locking: only a caller that finds no instance takes the lock, and the second
     * check inside it stops two threads from both creating one. After release clears the field,
     * the next call builds a new helper whose fields start at their defaults (SDK source,
     * disabled, IDLE).
     */
    public static RecordHelper getsInstance() {
        if (sInstance == null) {
            synchronized (RecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new RecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Get the source currently
     */
    public Source getSource() {
        return mSource;
    }

    /**
     * Get the record state currently
     */
    public RecordState getState() {
        return mState;
    }

    /**
     * Source.APP is always allowed; otherwise the RECORD_AUDIO permission is checked
     */
    public boolean isPermissionAllowed(Context context) {

        // In APP mode the app does the recording, so the SDK needs no microphone permission of its
        // own.
        if (mSource == Source.APP) {
            return true;
        }

        boolean result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i(TAG, FILTER + "====isPermissionAllowed=====" + result);
        return result;
    }

    /**
     * Release the data listener and the singleton instance
     */
    public void release() {
        recordDataListener = null;
        // Callers that still hold this object keep seeing its state; only getsInstance starts
        // handing out a new one.
        sInstance = null;
    }

    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        mAudioRecordSourceCallback = callback;
    }

    /**
     * 当前ROM镜像中AudioFlinger中是否提供可以直接录制手机音频的接口
     */
    public void setEnable(boolean mEnable) {
        LogUtils.e(TAG, FILTER + "set enable: " + mEnable);
        this.mEnable = mEnable;
    }

    /**
     * @param listener Set the data listener to get data
     */
    public void setRecordDataListener(RecordDataListener listener) {
        recordDataListener = listener;
    }

    /**
     * @param source Set the source which decides the audio record logic
     */
    public void setSource(Source source) {
        mSource = source;
    }

    /**
     * 创建一个录制参数
     *
     * @param configs 前两个元素依次为 sampleRate、channel，元素数不得少于4
     */
    public void start(List<Integer> configs) {
        SdkRecordParameter config = new SdkRecordParameter();

        // Only indices 0 and 1 are read below. A four-element list sets sample rate from the first
        // value and channel from the second; a three-element list returns here with only a log and
        // no state change.
        if (configs.size() < 4) {
            LogUtils.e(TAG, FILTER + "parms is Less than 4!");
            return;
        }

        config.setSampleRate(configs.get(0));
        config.setChannel(configs.get(1));
        LogUtils.d(TAG, FILTER + "Record source：" + mSource);
        LogUtils.d(TAG, FILTER + "RecordConfig：" + config.toString());
        // The encoding that the recording thread reads is not set here, so it is whatever
        // SdkRecordParameter holds by default.
        internalStart(config);
    }

    /**
     * @param needCallApp Source.APP 模式下是否回调APP停止录制
     */
    public void stop(boolean needCallApp) {
        // A stop is refused only in IDLE; in STOP or ERROR it runs again and re-sends the app
        // callback when asked.
        if (mState == RecordState.IDLE) {
            LogUtils.e(TAG, FILTER + "stop 状态异常当前状态：" + mState.name());
            return;
        }

        LogUtils.d(TAG, FILTER + "----------------停止录制------------------------");

        // The SDK read loop checks this state before each read, so it ends after its current read.
        // The thread is not joined, so it may release its AudioRecord after stop has returned.
        mState = RecordState.STOP;
        // With needCallApp false, APP mode changes only the state and the app is not told.
        if (needCallApp && mSource == Source.APP) {
            if (mAudioRecordSourceCallback != null) {
                mAudioRecordSourceCallback.onAudioRecordStop();
            } else {
                LogUtils.e(TAG, FILTER + "callback app stop record failed, cause " +
                        "AudioRecordSourceCallback is null");
                CountlyUtil.recordErrorEvent("callback app stop record failed, cause " +
                        "AudioRecordSourceCallback is null");
            }
        }
    }

    private void internalStart(SdkRecordParameter parameters) {
        // Until setEnable(true) is called every start is dropped here, in APP mode as well as SDK
        // mode.
        if (!mEnable) {
            LogUtils.e(TAG, FILTER + "ROM AudioFlinger is not prepared!");
            return;
        }

        if (parameters == null) {
            LogUtils.e(TAG, FILTER + "AudioConfig is null!");
            return;
        }

        // Starting again while RECORDING (or in ERROR) is refused, so a second start does not
        // create a second reader.
        if (mState != RecordState.IDLE && mState != RecordState.STOP) {
            LogUtils.e(TAG, FILTER + "状态异常, 当前状态：" + mState.name());
            return;
        }

        LogUtils.d(TAG, FILTER + "----------------开始录制------------------------");

        // APP 作为录音设备，SDK层仅下发录制参数给到APP
        if (mSource == Source.APP) {

            // Without a callback the state stays unchanged, so a later start can try again once
            // one is set.
            if (mAudioRecordSourceCallback != null) {
                RecordParameter appConfig = new RecordParameter();
                appConfig.setSampleRate(parameters.getSampleRate());
                appConfig.setChannel(parameters.getChannel());
                mAudioRecordSourceCallback.onAudioRecordStart(appConfig);
                mState = RecordState.RECORDING;
            } else {
                LogUtils.e(TAG, FILTER + "start audio record failed cause " +
                        "AudioRecordSourceCallback is null");
                CountlyUtil.recordErrorEvent("start audio record failed cause " +
                        "AudioRecordSourceCallback is null");
            }
        } else {
            // SDK 作为录音设备，SDK层开启AudioRecord
            mCurrentConfig = parameters;
            try {
                // The thread's constructor reads mCurrentConfig, so it has to be assigned first.
                // AudioRecord throws IllegalArgumentException for parameters it rejects; the state
                // and any previous thread reference then stay as they were.
                mAudioRecordThread = new AudioRecordThread();
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, FILTER + "create AudioRecord failed: " + e.getMessage());
                return;
            }
            // Set before start() so the loop condition already holds on the thread's first check;
            // the other order would let it see IDLE or STOP and exit at once. Replacing
            // mAudioRecordThread also makes any older thread still running leave its loop.
            mState = RecordState.RECORDING;
            mAudioRecordThread.start();
        }
    }

    public enum RecordState {
        IDLE, RECORDING, STOP, ERROR
    }

    /**
     * onData is called on the main thread, each time with a new array holding exactly one chunk.
     */
    public interface RecordDataListener {
        void onData(byte[] data);
    }

    /**
     * Use AudioRecord thread to start record
     */
    public class AudioRecordThread extends Thread {

        /**
         * The minimum buffer size reported for the current config, also used as the size of every
         * read.
         */
        private final int bufferSize;

        private AudioRecord audioRecord;

        /**
         * Runs on the thread that calls internalStart and reads the helper's mCurrentConfig, so it
         * must be built after that field is set.
         */
        public AudioRecordThread() {

            //  the size in bytes of the minimum buffer for an AudioRecord object
            bufferSize = AudioRecord.getMinBufferSize(mCurrentConfig.getSampleRate(),
                    mCurrentConfig.getChannel(), mCurrentConfig.getEncoding());

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mCurrentConfig.getSampleRate(),
                    mCurrentConfig.getChannel(), mCurrentConfig.getEncoding(), bufferSize);
        }

        @Override
        public void run() {
            super.run();
            startPcmRecorder();
        }

        private void startPcmRecorder() {
            // The state turns RECORDING in `internalStart` before this thread starts. The loop also
            // ends once a newer record thread has replaced this one.
            LogUtils.d(TAG, FILTER + "AudioRecordThread start record: Pcm");
            try {
                audioRecord.startRecording();
                // One array is reused for every read; the listener gets a copy of the bytes
                // actually read.
                byte[] data = new byte[bufferSize];
                while (mState == RecordState.RECORDING && mAudioRecordThread == this) {
                    // read blocks until samples arrive and returns a byte count or a negative
                    // error code; zero and negative results are skipped and the loop checks the
                    // state again.
                    int read = audioRecord.read(data, 0, bufferSize);
                    if (read > 0) {
                        notifyData(Arrays.copyOf(data, read));
                    }
                }
                // This is reached only when the loop ends through a state change. An exception
                // skips it, is logged and moves the state to STOP.
                audioRecord.stop();
            } catch(Exception e) {
                LogUtils.e(TAG, e.getMessage());
                // Only the current thread may move the state to STOP, so a failing older thread
                // cannot end a recording that a newer thread owns.
                if (mAudioRecordThread == this) {
                    mState = RecordState.STOP;
                }
            } finally {
                // Runs on every exit path, including the exception path that skipped stop().
                audioRecord.release();
            }

            LogUtils.d(TAG, FILTER + "录音结束");
        }
    }

    /**
     * The first null check avoids posting when nobody listens. The second, inside the posted task,
     * covers release or setRecordDataListener(null) happening between the post and its run on the
     * main thread.
     */
    private void notifyData(final byte[] data) {
        if (recordDataListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordDataListener != null) {
                    recordDataListener.onData(data);
                }
            }
        });
    }
}
