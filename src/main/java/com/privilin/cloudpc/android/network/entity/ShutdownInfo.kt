/*
 * Data holder for a cloud computer's shutdown state; shutdownTime and resourceMap have no
 * defaults, so every construction must supply both.
 */
package com.privilin.cloudpc.android.network.entity

data class ShutdownInfo(
    var cloudComputerId: String = "",
    var cloudComputerTitle: String = "",
    var cid: String = "",
    var shutdown: Boolean = false,
    var shutdownTime: Long,
    var playClientType: String = "",
    var allowRetry: String = "",
    var shutdownClientType: String? = "",
    var resourceMap: ResourceInfo
)
