/*
 * Pairs a mutable pin code with a fixed pkg, computer id and room id.
 */
package com.privilin.cloudpc.android.network.entity

data class JoinerPlayInfo(var pinCode:String,val pkg: String,val computerId: Long, val roomId: Long)
