/*
 * Holds two observable results for a screen, a text response and raw image bytes, next to a lazily
 * bound network client.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl

class NetworkViewModel : ViewModel() {
    private val networkClient by lazy { NetworkApiImpl }
    val response = MutableLiveData<String>()
    val imageResponse = MutableLiveData<ByteArray>()
}
