/*
 * Mutable type and logicGameId pair that implements java.io.Serializable.
 */
package com.privilin.cloudpc.android.network.request

import java.io.Serializable

data class GameStartExtraInfo (
    var type: String,
    var logicGameId: Int,
) : Serializable
