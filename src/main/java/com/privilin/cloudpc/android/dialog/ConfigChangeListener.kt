package com.privilin.cloudpc.android.dialog

import android.content.res.Configuration

interface ConfigChangeListener {
    /**
     * newConfig is nullable, so implementers must handle null.
     */
    fun onConfigurationChanged(newConfig: Configuration?)
}
