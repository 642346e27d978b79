/*
 * Answers inset dispatches for a view: on API 30 and later it zeroes the view's padding and
 * returns WindowInsets.CONSUMED, which stops the insets from reaching child views; on earlier
 * versions it leaves the padding alone and passes the insets on unchanged. Every activityIndex
 * branch, the else branch included, does the same, so the index does not change the outcome.
 */
package com.privilin.cloudpc.android.ui

import android.os.Build
import android.view.View
import android.view.WindowInsets

class WindowInsetsPaddingListener(
    private val activityIndex: Int
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (activityIndex) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The padding is set to zero rather than to the inset sizes, so this view
                    // reserves no room for system bars.
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                // Below API 30, both the padding and the insets are left for the default dispatch
                // to handle.
                return insets
            }
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }
            2 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }
            3 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }
            4 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }
            5 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }

            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.setPadding(0, 0, 0, 0)
                    return WindowInsets.CONSUMED
                }
                return insets
            }
        }
    }
}
