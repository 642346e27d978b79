package com.privilin.cloudpc.android.utils

import android.content.Context
import android.content.Intent

/**
 * Opens app screens from news and service entries.
 */
object NewsUtil {
    /** Starts the given screen from context, with no extras. */
    fun navigateTo(context: Context, target: Class<*>) {
        context.startActivity(Intent(context, target))
    }
}
