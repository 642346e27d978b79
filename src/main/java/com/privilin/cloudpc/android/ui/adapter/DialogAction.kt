/*
 * Lists three action kinds: close, restore and contact service.
 */
package com.privilin.cloudpc.android.ui.adapter

/**
 * 动作类型
 */
enum class DialogAction {
    CLOSE,
    RESTORE,
    CONTACT_SERVICE
}
