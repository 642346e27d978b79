/*
 * Requests closing a cid; the defaults are needInfo on, needDialogSure off, isComputer off,
 * isBossCancel on and isPip off.
 */
package app.event

/**
 * Only isBossCancel is var, so setting it after construction changes equals and hashCode.
 */
data class CloseCloudComputerEvent(
    val cid: String,
    val needInfo: Boolean = true,
    val needDialogSure: Boolean = false,
    val isComputer: Boolean = false,
    var isBossCancel: Boolean = true,
    val isPip: Boolean? = false
) {
    override fun toString(): String =
        "EVENT_CLOSE_CLOUD_COMPUTER(cid=$cid, needInfo=$needInfo, needDialogSure=$needDialogSure, isComputer=$isComputer" +
            ", isBossCancel=$isBossCancel, isPip=$isPip)"
}
