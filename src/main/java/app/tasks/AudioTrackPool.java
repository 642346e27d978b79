package app.tasks;

import java.util.concurrent.ExecutorService;

/**
 * Shared state for releasing audio tracks off the playback thread: the executor that runs the
 * releases and the number of releases still pending. The last pending release shuts the executor
 * down (see DeferredRunnable kind 0). Guarded by LOCK.
 */
public final class AudioTrackPool {
    public static final Object LOCK = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private AudioTrackPool() {
    }
}
