/*
 * Immutable archive settings whose three fields are nullable but have no defaults, so callers must
 * pass each one.
 */
package com.privilin.cloudpc.android.network.entity

data class ArchiveConfig(
    val archiveBid: String?,
    val archiveUid: String?,
    val archiveType: Int?
)
