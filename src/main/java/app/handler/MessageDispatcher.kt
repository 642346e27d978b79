package app.handler

import android.os.Handler
import android.os.Message
import androidx.media3.common.FlagSet
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.privilin.cloudpc.android.ui.GroupChatActivity
import java.util.Collections

// Handles messages for one of several owners, selected by [type].
class MessageDispatcher(val target: Any, val type: Int) :
    Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                val listenerSet = target as ListenerSet<Any>
                for (holder in listenerSet.listeners) {
                    // Only live holders with events since the last flush are delivered. The
                    // builder is replaced and the flag cleared before invoking, so events raised
                    // during the callback go into the next batch.
                    if (!holder.released && holder.needsIterationFinished) {
                        val events = holder.flagsBuilder.build()
                        holder.flagsBuilder = FlagSet.Builder()
                        holder.needsIterationFinished = false
                        listenerSet.invoker.invoke(holder.listener, events)
                    }
                    // Checked after each holder, so a stop request skips the remaining listeners
                    // but not the current one.
                    if (listenerSet.checker.shouldStop()) {
                        break
                    }
                }
                return true
            }

            1 -> {
                val manager = target as DownloadManager
                val what = msg.what
                val listeners = manager.listeners
                // what 0 is the initial list, 1 carries counters, 2 is a single download update;
                // any other value throws.
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            throw IllegalStateException()
                        }
                        val update = msg.obj as DownloadManager.DownloadUpdate
                        manager.downloads = Collections.unmodifiableList(update.downloads)
                        // Computed after downloads is replaced so it reflects the new list; its
                        // notification follows the per-download listeners.
                        val waitingChanged = manager.updateWaitingForRequirements()
                        if (update.isRemove) {
                            for (listener in listeners) {
                                listener.b()
                            }
                        } else {
                            for (listener in listeners) {
                                listener.d(update.download)
                            }
                        }
                        if (waitingChanged) {
                            manager.notifyWaitingForRequirementsChanged()
                        }
                    } else {
                        val processedMessages = msg.arg1
                        val activeTasks = msg.arg2
                        // arg1 is subtracted from the pending count. Listeners in e() fire only
                        // when nothing is pending and no tasks are active.
                        manager.pendingMessages -= processedMessages
                        val pendingMessages = manager.pendingMessages
                        manager.activeTaskCount = activeTasks
                        if (activeTasks == 0 && pendingMessages == 0) {
                            for (listener in listeners) {
                                listener.e()
                            }
                        }
                    }
                } else {
                    val downloads = msg.obj as List<Download>
                    // Set before onInitialized so listeners already see the loaded list.
                    manager.initialized = true
                    manager.downloads = Collections.unmodifiableList(downloads)
                    val waitingChanged = manager.updateWaitingForRequirements()
                    for (listener in listeners) {
                        listener.onInitialized(manager)
                    }
                    if (waitingChanged) {
                        manager.notifyWaitingForRequirementsChanged()
                    }
                }
                return true
            }

            else -> {
                val activity = target as GroupChatActivity
                val window = activity.letterPopup
                // The popup may be null or already closed by the time this message runs.
                if (window != null && window.isShowing()) {
                    window.dismiss()
                }
                return true
            }
        }
    }
}
