/*
 * Holds two mutable, non-null strings, eventInfo and extraJson, with no defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class H5EventInfo(
    var eventInfo: String,
    var extraJson: String
)
