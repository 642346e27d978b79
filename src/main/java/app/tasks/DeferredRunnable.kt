/*
 * Runs one of two deferred jobs chosen by kind, casting five untyped captures to the types that
 * branch needs. Kind 0 releases an AudioTrack, notifies a listener, opens a ConditionVariable and
 * drops one reference to the shared AudioTrackPool executor, whether the release succeeds or
 * throws. Other kinds pass a bitmap and view to BlurBackgroundUtil.
 */
package app.tasks

import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.privilin.cloudpc.android.utils.BlurBackgroundUtil
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioSink

// Kind 0 releases an audio track; any other kind blurs a background once the view has a size.
class DeferredRunnable(val capture1: Any?, val capture2: Any?, val capture3: Any?, val capture4: Any?, val capture5: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val track = capture1 as AudioTrack?
                val callback = capture2 as AudioSink.Listener?
                val handler = capture3 as Handler?
                val entry = capture4 as AudioSink.AudioTrackConfig?
                val pool = capture5 as ConditionVariable?
                try {
                    track!!.flush()
                    track.release()
                } catch (e: Throwable) {
                    // On failure the listener is still told, and the signal and ref count are
                    // still released before the error is rethrown.
                    if (callback != null && handler!!.getLooper().getThread().isAlive()) {
                        // The post is skipped when the handler's thread has died, since a dead
                        // looper would never run the callback.
                        handler.post { callback.onAudioTrackReleased(entry!!) }
                    }
                    // Opening the condition variable unblocks any thread waiting on it for this
                    // release.
                    pool!!.open()
                    // The lock keeps the count and executor consistent across concurrent releases;
                    // the release that brings the count to 0 shuts the executor down and clears
                    // it.
                    synchronized (AudioTrackPool.LOCK) {
                        AudioTrackPool.refCount--
                        if (AudioTrackPool.refCount == 0) {
                            AudioTrackPool.executor.shutdown()
                            AudioTrackPool.executor = null
                        }
                    }
                    // The original error propagates after cleanup, so callers still see the
                    // failure.
                    throw e
                }
                if (callback != null && handler!!.getLooper().getThread().isAlive()) {
                    handler.post { callback.onAudioTrackReleased(entry!!) }
                }
                pool!!.open()
                synchronized (AudioTrackPool.LOCK) {
                    AudioTrackPool.refCount--
                    if (AudioTrackPool.refCount == 0) {
                        AudioTrackPool.executor.shutdown()
                        AudioTrackPool.executor = null
                    }
                }
            }
            else -> {
                // These casts throw if a capture is null or of another type; only the job capture
                // may be null.
                val targetImageView = capture1 as View
                val lifecycleOwner = capture2 as LifecycleOwner
                val originalBitmap = capture3 as Bitmap
                val onUiCapture = capture4 as kotlinx.coroutines.Job?
                val lifecycleChecker = capture5 as () -> Boolean
                // With zero width or height nothing is blurred, and this runnable does not
                // reschedule itself.
                if (targetImageView.getWidth() > 0 && targetImageView.getHeight() > 0) {
                    BlurBackgroundUtil.blurWhenLaidOut(originalBitmap, targetImageView, lifecycleOwner, lifecycleChecker, onUiCapture)
                }
            }
        }
    }
}
