/*
 * Carries an optional MessageHomeInfo that defaults to null, so MessageUnreadCountEvent() is valid
 * with no arguments.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.MessageHomeInfo

data class MessageUnreadCountEvent(
    val homeInfo: MessageHomeInfo? =null
) {
    override fun toString(): String = "EVENT_REFRESH_MESSAGE_UNREAD_COUNT(homeInfo=$homeInfo)"
}
