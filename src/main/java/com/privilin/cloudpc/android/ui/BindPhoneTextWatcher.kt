/*
 * Formats a phone number as it is typed and updates the bind-phone form around it. The digits are
 * regrouped with activity.whitespace, and the field's font and size switch between an empty and a
 * filled state. The error text is hidden and the clear icon shown on every change, and tvNext is
 * enabled only when exactly 11 characters remain once spaces are stripped.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.mobile.R

class BindPhoneTextWatcher(private val activity: BindPhoneActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Separators are removed first, so regrouping always starts from the bare digits, whatever
        // the user inserted or deleted.
        val inputString = s.toString().replace(activity.whitespace, "")
        val formatted = buildString {
            for (i in inputString.indices) {
                // A separator goes before indices 3 and 7, so with a one-character separator
                // 13812345678 becomes "138 1234 5678", which is 13 characters.
                if (i % 4 == 3) append(activity.whitespace)
                append(inputString[i])
            }
        }
        // setText fires this watcher again, but on that pass the text already matches, so the
        // rewrite stops there. Text whose formatted length is over 13 is left as typed.
        if (formatted != s.toString() && formatted.length <= 13) {
            activity.binding.etPhoneNumber.setText(formatted)
            // Puts the cursor back after the last character once the text has been replaced.
            activity.binding.etPhoneNumber.setSelection(formatted.length)
            LogUtils.d(activity.className, "afterTextChanged: ${formatted.length}")
        }

        // An empty field gets the focus background and the default font at 16 sp. Any text
        // switches to the asset font at 20 sp.
        if (s.isEmpty()) {
            activity.binding.llPhoneNumberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
            activity.binding.etPhoneNumber.apply {
                textSize = 16f
                typeface = Typeface.DEFAULT
            }
        } else {
            val type = Typeface.createFromAsset(activity.assets, "font/D-DIN-PRO-600-SemiBold.otf")
            activity.binding.etPhoneNumber.apply {
                textSize = 20f
                typeface = type
            }
        }
        activity.binding.phoneNumberError.visibility = View.INVISIBLE
        activity.binding.ivClear?.visibility = View.VISIBLE
        // Reads the field again, because the text may have been rewritten above.
        val input = activity.binding.etPhoneNumber.text
        activity.binding.tvNext?.isEnabled =
            activity.stripSpaces(input.trim().toString()).length == 11
    }
}
