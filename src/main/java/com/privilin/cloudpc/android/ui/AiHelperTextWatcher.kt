/*
 * Every change to the watched text asks AiHelperActivity.updateSendButton to refresh the send
 * button; the two earlier callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * AI助手文本监听器
 */
class AiHelperTextWatcher(
    private val activity: AiHelperActivity
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        activity.updateSendButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 空实现
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 空实现
    }
}
