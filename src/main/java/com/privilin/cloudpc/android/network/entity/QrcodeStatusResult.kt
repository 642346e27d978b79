/*
 * Data class pairing a qrcodeStatus string with an optional UserBean.
 */
package com.privilin.cloudpc.android.network.entity

data class QrcodeStatusResult(var qrcodeStatus :String = "", var userInfo:UserBean? = null)
