/*
 * Supplies the NetworkApiImpl object each time this repository factory is invoked.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.NetworkApiImpl

/**
 * Initialize repository object
 */
internal object MRepositoryInitializer : () -> NetworkApiImpl {
    override fun invoke() = NetworkApiImpl
}
