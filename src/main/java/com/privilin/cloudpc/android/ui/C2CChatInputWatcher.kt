/*
 * Turns a typed newline in the chat input into a send: when an edit contains a newline, it strips
 * every newline, clears the field and passes the trimmed text to the activity's sendText.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * C2C聊天室输入框监听器
 * 监听回车键，实现回车发送消息
 * 检测换行符，发送消息并清空输入框
 */
class C2CChatInputWatcher(private val activity: C2CChatActivity) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        // Edits without a newline return here, so ordinary typing leaves the field untouched.
        if (!s.contains("\n")) {
            return
        }
        
        // 移除TextWatcher，避免递归调用
        activity.binding.etInput.removeTextChangedListener(this)
        
        // 移除换行符并获取去除空白后的内容
        val content = s.toString().replace("\n", "").trim()
        
        // 清空输入框
        s.clear()
        
        // 如果内容不为空，发送消息
        if (content.isNotEmpty()) {
            // Whitespace-only input, such as two spaces followed by a newline, trims to empty and
            // is cleared without being sent.
            activity.sendText(content)
        }
        
        // 重新添加TextWatcher
        activity.binding.etInput.addTextChangedListener(this)
    }
}
