/*
 * A Handler.Callback that branches on type and casts target to the owner that branch serves. Type
 * 0 finishes the listener delivery begun in DispatchRunnable type 0. It hands each marked holder's
 * collected flags to the set's invoker and clears the holder's mark. Type 1 returns the manager's
 * own result, and the other branches always report the message as handled.
 */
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
                    if (!holder.released && holder.needsIterationFinished) {
                        val events = holder.flagsBuilder.build()
                        // The builder is replaced before invoking, so flags recorded after this
                        // point start fresh.
                        holder.flagsBuilder = FlagSet.Builder()
                        holder.needsIterationFinished = false
                        listenerSet.invoker.invoke(holder.listener, events)
                    }
                    // Checked after every holder, skipped ones included, and it stops the loop.
                    // Holders not reached keep their mark and are flushed by a later message.
                    if (listenerSet.checker.shouldStop()) {
                        break
                    }
                }
                return true
            }

            1 -> {
                // The download manager's own main-thread message handling (initial list, counters,
                // single download updates): the message goes to the manager's private
                // handleMainMessage, which updates the state that handler keeps.
                val manager = target as DownloadManager
                val handleMainMessage = DownloadManager::class.java.getDeclaredMethod("handleMainMessage", Message::class.java)
                handleMainMessage.isAccessible = true
                return handleMainMessage.invoke(manager, msg) as Boolean
            }

            else -> {
                val activity = target as GroupChatActivity
                val window = activity.letterPopup
                // Dismisses the popup only when it exists and is showing, and otherwise does
                // nothing.
                if (window != null && window.isShowing()) {
                    window.dismiss()
                }
                return true
            }
        }
    }
}
