/*
 * Holds nullable verification flags and messages; every field defaults to null, so an unset flag
 * stays distinguishable from an explicit false.
 */
package com.privilin.cloudpc.android.network.entity

data class VerifyInfo (
    var realNamed: Boolean? = null,
    var paid: Boolean? = null,
    var alert: Boolean? = null,
    var canDoNext: Boolean? = null,
    var halfRealNameSwitchOpened: Boolean? = null,
    var realNameSwitchOpened: Boolean? = null,
    var underage: Boolean? = null,
    var secondAlertMessage: String? = null,
    var coverMessage: String? = null,
)
