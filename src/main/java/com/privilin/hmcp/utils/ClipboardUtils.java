/*
 * Writes queued text to the system clipboard on the main thread, one item every 200 ms.
 * setClipboardContent adds to the queue and posts the runnable only when it is not already
 * scheduled. Each time the runnable runs it sets one item, marks that clipboard content was
 * received, and posts itself again while items remain.
 */
package com.privilin.hmcp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.cloudpc.android.dialog.DialogHelper;

import java.util.LinkedList;
import java.util.Queue;

public class ClipboardUtils {
    private static final String TAG = ClipboardUtils.class.getSimpleName();

    private static Queue<String> clipboardQueue = new LinkedList<>();
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops the runnable from being posted twice; it is reset when the queue drains or by clear.
     */
    private static volatile boolean isRunnableScheduled = false;
    public static volatile boolean isClipboardReceived = false;
    private static int delayMillis = 200;

    /**
     * Kept from the first call only; contexts passed in later calls are ignored.
     */
    private static Context sContext;

    private static Runnable setClipboardRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "==setClipboardRunnable=>run");
            // e.g. after three quick calls, the first item is set when the posted runnable runs,
            // the second 200 ms later and the third 200 ms after that, and then the scheduled flag
            // is cleared.
            if (!clipboardQueue.isEmpty()) {
                String content = clipboardQueue.poll();
                isClipboardReceived = true;
                setClipboard(content);
                if (!clipboardQueue.isEmpty()) {
                    handler.postDelayed(this, delayMillis);
                } else {
                    isRunnableScheduled = false;
                }
            }
        }
    };

    public static boolean isClipboardReceived() {
        return ClipboardUtils.isClipboardReceived;
    }

    /**
     * Resets the flags and cancels any posted runnable; queued contents are left as they are.
     */
    public static void clear() {
        // The queue keeps its items, so the next setClipboardContent posts again and those
        // leftover items are set as well.
        handler.removeCallbacks(setClipboardRunnable);
        ClipboardUtils.isClipboardReceived = false;
        ClipboardUtils.isRunnableScheduled = false;
    }

    public static void setClipboardReceived(boolean isClipboardReceived) {
        ClipboardUtils.isClipboardReceived = isClipboardReceived;
    }

    private static void setClipboard(String content) {
        ClipData clip = ClipData.newPlainText("label", content);
        // Uses the context stored by setClipboardContent, which always runs before this runnable
        // can be posted.
        ClipboardManager clipboard = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        DialogHelper.logErrorWithTwoStrings("==setClipboardRunnable=>setPrimaryClip content=", content, TAG);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void setClipboardContent(Context context, String content) {
        if (sContext == null) {
            sContext = context;
        }
        clipboardQueue.offer(content);
        // Only the first call in a burst posts the runnable; later calls just add to the queue it
        // is already draining.
        if (!isRunnableScheduled) {
            handler.post(setClipboardRunnable);
            isRunnableScheduled = true;
        }
    }


}
