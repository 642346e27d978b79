/*
 * After each edit of the school-name field, passes the current length to updateCharCount and shows
 * the clear icon only while the field has text.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * 学校名称输入框监听
 */
class SchoolNameTextWatcher(val activity: EditSchoolActivity): TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable counts as length 0.
        val length = editable?.length ?: 0
        activity.updateCharCount(length)
        if (editable.isNullOrEmpty()) {
            activity.mBinding.ivClear.visibility = View.GONE
        } else {
            activity.mBinding.ivClear.visibility = View.VISIBLE
        }
    }
}
