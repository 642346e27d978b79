/*
 * Click listener that passes its stored SubscriptionManageUiModel to a callback in one of two
 * modes, chosen by which constructor built it. Passing the item first sets kind 1, which calls
 * back only while the item's primaryEnabled is true; passing the callback first sets kind 0, which
 * calls back on every click.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View

class ActionClickListener : View.OnClickListener {
    private val __callback: (SubscriptionManageUiModel) -> Unit
    private val __item: SubscriptionManageUiModel
    private val __kind: Int
    constructor(item: SubscriptionManageUiModel, callback: (SubscriptionManageUiModel) -> Unit) :
            super() {
        this.__kind = 1
        this.__item = item
        this.__callback = callback
    }
    constructor(callback: (SubscriptionManageUiModel) -> Unit, item: SubscriptionManageUiModel) :
            super() {
        this.__kind = 0
        this.__callback = callback
        this.__item = item
    }
    override fun onClick(v: View?) {
        when (this.__kind) {
            0 -> {
                val callback = this.__callback
                val item = this.__item
                callback(item)
            }
            else -> {
                val item = this.__item
                // primaryEnabled is read at click time, so a change to the item after construction
                // still takes effect.
                if (item.primaryEnabled) {
                    val callback = this.__callback
                    val item = this.__item
                    callback(item)
                }
            }
        }
    }
}
