/*
 * Holds one event report with device, app and user identifiers; required values come in through
 * the constructor, and most of the remaining mutable fields start null.
 */
package com.privilin.cloudpc.android.network.request

class ReportEventRequest(
    var eventId: String,
    timestamp: Long,
    var androidId: String,
    var imei: String,
    var trackId: String,
    var oaid: String,
    var duid: String,
    var osVer: String,
    var appVer: String,
    var channel: String,
    userId: Long = 0,
    var userAgent: String? = null,
    var extra: Extra? = null
) {
    /**
     * Stored as nullable so callers can clear it after construction.
     */
    var timestamp: Long? = timestamp
    var userId: Long? = userId
    var ip: String? = null
    var mac: String? = null
    var isEmulator: Int? = null
    var isRoot: Int? = null
    var network: String? = null
    var source: Int? = 1
    var deviceName: String? = null
    var failReason: String? = null
    var pkgName: String? = null
    var brand: String? = null
    var cid: String? = null
}
