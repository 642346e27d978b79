/*
 * Reacts to edits in the name field of EditNameActivity; only afterTextChanged does any work.
 * After every change it toggles the clear button. It switches the field between a 20sp custom font
 * when filled and a 16sp default font when empty. It also hides the error label, clears the
 * field's selected state and enables the right button only while text is present.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import app.ui.binding.ActivityEditNameBinding

/**
 * 用户名输入框监听器
 */
class EditNameTextWatcher(private val activity: EditNameActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 输入前的回调
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 输入中的回调
    }

    override fun afterTextChanged(s: Editable?) {
        // 输入后的回调
        (activity.binding as ActivityEditNameBinding).apply {
            // 显示/隐藏清空按钮
            clearButton.visibility = if (s == null) View.GONE else View.VISIBLE

            // 设置字体
            if (!s.isNullOrEmpty()) {
                code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                val din5000Typeface =
                    Typeface.createFromAsset(activity.assets, "font/D-DIN-PRO-600-SemiBold.otf")
                code.typeface = din5000Typeface
            } else {
                code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                code.typeface = Typeface.DEFAULT
            }

            // Reads the view's own text rather than s, so the right button follows what the field
            // actually holds.
            val hasInput = code.text.toString().isNotEmpty()
            error.visibility = View.INVISIBLE
            code.isSelected = false
            right.isEnabled = hasInput
        }
    }
}
