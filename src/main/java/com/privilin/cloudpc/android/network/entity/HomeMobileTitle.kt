/*
 * Wraps a GameZoneConfigContent as a home entry with type code 5.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeMobileTitle(val data: GameZoneConfigContent) :
    BaseHomeData(5)
