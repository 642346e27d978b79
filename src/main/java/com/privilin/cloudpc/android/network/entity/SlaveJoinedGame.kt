/*
 * An IMEventInfo event carrying the slave's cid and user id.
 */
package com.privilin.cloudpc.android.network.entity

data class SlaveJoinedGame(
    var slaveCid: Long,
    var slaveUserId: Int,
) : IMEventInfo()
