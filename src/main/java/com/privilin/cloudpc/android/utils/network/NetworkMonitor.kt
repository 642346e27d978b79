package com.privilin.cloudpc.android.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Connectivity of the device: a reading on demand, or a flow that sends the current state first
 * and then each change. HmApp sets context at start; until then the utilcode app is used.
 */
object NetworkMonitor {

    @JvmField
    var context: Context? = null

    @JvmStatic
    fun getInstance(): NetworkMonitor = this

    private val connectivityManager: ConnectivityManager
        get() = (context ?: Utils.getApp()).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    /** Current state first, then one state per change (equal states in a row are dropped). */
    fun networkStateFlow(): Flow<NetworkState> = callbackFlow {
        val manager = connectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkState(true))
            }

            override fun onLost(network: Network) {
                trySend(NetworkState(isConnected))
            }
        }
        trySend(NetworkState(isConnected))
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    val connectedFlow: Flow<Boolean>
        get() = networkStateFlow().map { it.isConnected }
}
