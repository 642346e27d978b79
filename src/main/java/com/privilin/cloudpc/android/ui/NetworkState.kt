package com.privilin.cloudpc.android.ui

/**
 * Load state of a screen's data request: started, answered, or failed.
 */
enum class NetworkState {
    LOADING,
    SUCCESS,
    ERROR
}
