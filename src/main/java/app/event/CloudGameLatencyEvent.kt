/*
 * Wraps a VideoDelayInfo; toString embeds that object's own string form after the event tag.
 */
package app.event

import com.privilin.hmcp.beans.VideoDelayInfo

data class CloudGameLatencyEvent(
    val videoDelayInfo: VideoDelayInfo
) {
    override fun toString(): String = "EVENT_CLOUD_GAME_LATENCY(videoDelayInfo=$videoDelayInfo)"
}
