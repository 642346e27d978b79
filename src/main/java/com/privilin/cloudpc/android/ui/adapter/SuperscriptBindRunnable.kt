/*
 * Runnable that sizes a superscript image to a root view through FeeCardAdapter.sizeOverlayToView
 * for the given bind token. On the first attempt (retryCount 0), a false result posts one more
 * attempt with retryCount 1 to the root view's queue. That second attempt runs once and its result
 * is not checked, so at most two tries are made.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView

class SuperscriptBindRunnable(
    private val adapter: FeeCardAdapter,
    private val rootView: View,
    private val superscriptView: ImageView,
    private val bindToken: String,
    private val retryCount: Int
) : Runnable {
    override fun run() {
        when (retryCount) {
            0 -> {
                val success = FeeCardAdapter.sizeOverlayToView(rootView, superscriptView, bindToken)
                if (!success) {
                    (rootView).post(
                        SuperscriptBindRunnable(
                            adapter,
                            rootView,
                            superscriptView,
                            bindToken,
                            1
                        )
                    )
                }
            }
            else -> {
                FeeCardAdapter.sizeOverlayToView(rootView, superscriptView, bindToken)
            }
        }
    }
}
