package com.privilin.cloudpc.android.utils

/**
 * Intent extra keys shared between the consume history list and the order detail page, and the
 * id of the member ranking that carries the highest rank.
 */
object Constant {

    /** The cloud computer id of a consume record, as a string. */
    const val CID = "cid"

    /** Set when the record opened is a consume record without a cid. */
    const val IS_CONSUME = "is_consume"

    /**
     * Id of the member ranking whose highestRank the member page shows apart from the cards,
     * compared with the ranking's id as text. No such id is known, so until one is set no ranking
     * matches.
     */
    var HEST_RANK_ID: String? = null
}
