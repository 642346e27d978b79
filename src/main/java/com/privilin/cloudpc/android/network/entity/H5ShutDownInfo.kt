/*
 * Pairs a cid with a flag; isCloudComputer is false unless passed.
 */
package com.privilin.cloudpc.android.network.entity

data class H5ShutDownInfo(
    val cid:String,
    val isCloudComputer:Boolean = false
)
