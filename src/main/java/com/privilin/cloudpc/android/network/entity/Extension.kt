/*
 * Serializable wrapper around a single non-null NewsGameInfo stored as gameInfo.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class Extension(var gameInfo:NewsGameInfo):Serializable{

}
