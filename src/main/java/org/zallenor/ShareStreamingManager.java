/*
 * Keeps a process-wide singleton that starts and stops a native share-streaming session and passes
 * native key-frame requests on to one Java callback. start and stop flip isActive under stateLock
 * right away, then queue doStart or doStop on a single-thread executor, so the native start and
 * stop calls run in the order they were requested. setKeyFrameRequestCallBack works only while
 * active: it creates a native handle that refers back to this manager and registers it, and native
 * code then calls onKeyFrameRequested, which forwards to the stored Java callback. doStop and
 * clearKeyFrameRequestCallBack reset both callback fields under the lock, then clear the native
 * side outside it.
 */
package org.zallenor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareStreamingManager {
    private static final String TAG = "ShareStreamingManager";
    /**
     * onKeyFrameRequested reads this without the lock, so volatile makes writes from other threads
     * visible there.
     */
    private volatile ShareStreamingManager.KeyFrameRequestCallBack mKeyFrameRequestCallBack;
    /**
     * Becomes true before the native start has run; doStart resets it to false if the native start
     * throws.
     */
    private volatile boolean isActive;
    /**
     * One thread, so a doStop queued after a doStart always runs after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handle from nativeCreateKeyFrameRequestCallBack; 0 means none is registered, and any nonzero
     * value triggers a native clear.
     */
    private volatile long nativeKeyFrameRequestCallBack;
    /**
     * Guards isActive and both callback fields together, so checks and updates on them are atomic
     * with respect to each other.
     */
    private final Object stateLock = new Object();
    private static volatile ShareStreamingManager mInstance;
    private static final Object sInstanceLock = new Object();

    public interface KeyFrameRequestCallBack {
        void onKeyFrameRequested();
    }

    private ShareStreamingManager() {
    }

    /**
     * Double-checked locking; the volatile field means other threads see a fully constructed
     * instance.
     */
    public static ShareStreamingManager getInstance() {
        if (mInstance == null) {
            synchronized (sInstanceLock) {
                if (mInstance == null) {
                    mInstance = new ShareStreamingManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Runs on the executor. After a failure isActive is false again, so a later start() can retry
     * and callback registration is refused.
     */
    private void doStart() {
        try {
            Logging.d(TAG, "Starting share streaming");
            nativeStart();
            Logging.d(TAG, "Share streaming started successfully");
        } catch (Exception e) {
            Logging.e(TAG, "Error starting share streaming: " + e.getMessage());
            synchronized (stateLock) {
                this.isActive = false;
            }
        }
    }

    private void doStop() {
        try {
            Logging.d(TAG, "Stopping share streaming");
            
            long callbackToDelete = 0;
            // Takes the handle and resets both fields under the lock; the native clear happens
            // after the lock is released.
            synchronized (stateLock) {
                callbackToDelete = this.nativeKeyFrameRequestCallBack;
                this.mKeyFrameRequestCallBack = null;
                this.nativeKeyFrameRequestCallBack = 0;
            }
            
            if (callbackToDelete != 0) {
                // Drops the native callback before the session is stopped.
                nativeClearKeyFrameRequestCallBack();
            }
            
            nativeStop();
            Logging.d(TAG, "Share streaming stopped successfully");
        } catch (Exception e) {
            Logging.e(TAG, "Error stopping share streaming: " + e.getMessage());
        }
    }

    /**
     * While inactive this is refused, because stop() has already queued doStop, which clears the
     * same fields.
     */
    public void clearKeyFrameRequestCallBack() {
        long callbackToDelete = 0;
        synchronized (stateLock) {
            if (!this.isActive) {
                Logging.e(TAG, "clearKeyFrameRequestCallBack failed, ShareStreamingManager is not active");
                return;
            }

            callbackToDelete = this.nativeKeyFrameRequestCallBack;
            this.mKeyFrameRequestCallBack = null;
            this.nativeKeyFrameRequestCallBack = 0;
        }
        
        if (callbackToDelete != 0) {
            nativeClearKeyFrameRequestCallBack();
        }
    }

    /**
     * Invoked from native code. The field is read once into a local, so a concurrent clear cannot
     * null it between the check and the call; exceptions are logged here so they don't propagate
     * back into the native caller.
     */
    @CalledByNative
    public void onKeyFrameRequested() {
        
        KeyFrameRequestCallBack callback = mKeyFrameRequestCallBack;
        if (callback != null) {
            try {
                callback.onKeyFrameRequested();
            } catch (Exception e) {
                Logging.e(TAG, "Error in onKeyFrameRequested: " + e.getMessage());
            }
        } else {
            Logging.w(TAG, "onKeyFrameRequested called but no callback is set");
        }
    }

    /**
     * Rejects a null callback or an inactive manager, clears any existing native callback, then
     * creates and registers a new native handle before storing both fields.
     */
    public void setKeyFrameRequestCallBack(ShareStreamingManager.KeyFrameRequestCallBack callback) {
        if (callback == null) {
            Logging.e(TAG, "setKeyFrameRequestCallBack failed, callback is null");
            return;
        }

        long oldCallbackHandle;
        synchronized (stateLock) {
            if (!this.isActive) {
                Logging.e(TAG, "setKeyFrameRequestCallBack failed, ShareStreamingManager is not active. Please call start() first.");
                return;
            }

            oldCallbackHandle = this.nativeKeyFrameRequestCallBack;
        }

        // Clear old callback if exists
        if (oldCallbackHandle != 0) {
            Logging.w(TAG, "Replacing existing callback, clearing old one first");
            nativeClearKeyFrameRequestCallBack();
        }

        // Passes this manager so native code can call onKeyFrameRequested on it; 0 means creation
        // failed.
        long callbackHandle = nativeCreateKeyFrameRequestCallBack(this);
        if (callbackHandle == 0) {
            Logging.e(TAG, "setKeyFrameRequestCallBack failed, failed to create native callback");
            return;
        }

        nativeSetKeyFrameRequestCallBack(callbackHandle);

        // isActive is checked again because stop() may have run while the native calls above were
        // made outside the lock. In that case the Java fields stay unset and the native callback
        // is cleared here.
        boolean registered;
        synchronized (stateLock) {
            registered = this.isActive;
            if (registered) {
                this.mKeyFrameRequestCallBack = callback;
                this.nativeKeyFrameRequestCallBack = callbackHandle;
            } else {
                Logging.e(TAG, "setKeyFrameRequestCallBack failed, ShareStreamingManager is not active");
            }
        }

        if (!registered) {
            nativeClearKeyFrameRequestCallBack();
        }
    }

    /**
     * Idempotent: a second start while active only logs.
     */
    public void start() {
        synchronized (stateLock) {
            if (this.isActive) {
                Logging.d(TAG, "Share streaming is already active, skipping start");
                return;
            }

            this.isActive = true;
        }
        this.executor.execute(() -> doStart());
    }

    /**
     * Idempotent: stopping while inactive only logs.
     */
    public void stop() {
        synchronized (stateLock) {
            if (!this.isActive) {
                Logging.d(TAG, "Share streaming is not active, skipping stop");
                return;
            }

            this.isActive = false;
        }
        this.executor.execute(() -> doStop());
    }

    private static native void nativeStart();

    private static native void nativeStop();

    private static native long nativeCreateKeyFrameRequestCallBack(ShareStreamingManager nativeCallback);

    private static native void nativeSetKeyFrameRequestCallBack(long callBack);

    /**
     * Takes no handle; it clears whatever callback the native side currently holds.
     */
    private static native void nativeClearKeyFrameRequestCallBack();
}
