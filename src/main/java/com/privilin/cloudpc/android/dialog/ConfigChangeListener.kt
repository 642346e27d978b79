/*
 * Single-method callback that passes a new Android Configuration to whoever implements it.
 */
package com.privilin.cloudpc.android.dialog

import android.content.res.Configuration

interface ConfigChangeListener {
    fun onConfigurationChanged(newConfig: Configuration)
}
