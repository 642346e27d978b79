package app.handler

import androidx.media3.common.FlagSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Listeners that receive queued events one by one (see DispatchRunnable type 0) and, once an
 * iteration ends, the flags of every event they got in it (see MessageDispatcher type 0).
 * [checker] tells the flush to stop when a newer flush is already queued.
 */
class ListenerSet<T : Any>(val invoker: IterationFinishedEvent<T>, val checker: StopChecker) {

    fun interface Event<T> {
        fun invoke(listener: T)
    }

    fun interface IterationFinishedEvent<T> {
        fun invoke(listener: T, eventFlags: FlagSet)
    }

    fun interface StopChecker {
        fun shouldStop(): Boolean
    }

    class ListenerHolder<T>(val listener: T) {
        var released = false
        var needsIterationFinished = false
        var flagsBuilder = FlagSet.Builder()
    }

    val listeners = CopyOnWriteArraySet<ListenerHolder<T>>()
}
