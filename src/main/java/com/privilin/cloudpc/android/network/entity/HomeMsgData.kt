/*
 * Wraps a HomeConfigContent as a home entry with type code 0.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeMsgData(val data: HomeConfigContent) : BaseHomeData(0)
