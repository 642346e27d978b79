/*
 * IMEventInfo subclass carrying a Long countdown that, unlike its sibling events, has no default
 * value.
 */
package com.privilin.cloudpc.android.network.entity

data class MasterClickStart(var countdown: Long): IMEventInfo()
