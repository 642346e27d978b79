package app.event

import com.privilin.cloudpc.android.network.entity.ClickComputerBean

/**
 * Posted to start a game from a ranking list: the game to start, the archive to pull (if any),
 * the ranking it was picked from and the launch source.
 */
data class StartGameEvent(
    val clickComputerBean: ClickComputerBean,
    val archiveUid: String?,
    val rankingId: String,
    val source: Int
) {
    override fun toString(): String =
        "EVENT_START_GAME(clickComputerBean=$clickComputerBean, archiveUid=$archiveUid, rankingId=$rankingId, source=$source)"
}
