/*
 * Holds three mutable, non-null strings, all required at construction, with no defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class ConsoleInfo(
    var title: String,
    var playType: String,
    var clientType: String
)
