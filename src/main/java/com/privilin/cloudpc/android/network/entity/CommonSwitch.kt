/*
 * Holds two mutable Boolean switches, both required at construction and with no defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class CommonSwitch(
    var promoterFeatSwitch: Boolean,
    var marketShowSwitch: Boolean,
)
