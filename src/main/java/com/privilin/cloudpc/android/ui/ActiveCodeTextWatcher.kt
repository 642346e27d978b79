/*
 * Reacts to edits in ActiveCodeActivity's code field. Only afterTextChanged does work. After each
 * change it marks the phone layout as focused, shows or hides the clear icon, and switches the
 * field between an empty style and a filled style. It also clears the error state and enables the
 * right-hand button once the text reaches six characters.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import com.privilin.cloudpc.mobile.R

/**
 * 活动码输入框文本变化监听器
 */
class ActiveCodeTextWatcher(val activity: ActiveCodeActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.mBinding.llPhone_numberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
        // 控制清除图标的显示
        if (s.isNullOrEmpty()) {
            activity.mBinding.ivClear?.visibility = View.GONE
        } else {
            activity.mBinding.ivClear?.visibility = View.VISIBLE
        }
        
        // 根据是否为空切换字体样式
        if (s.isNullOrEmpty()) {
            // 空状态：使用16sp字号和默认字体
            activity.mBinding.etCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            activity.mBinding.etCode.typeface = Typeface.DEFAULT
        } else {
            // 有内容：使用20sp字号和D-DIN字体
            activity.mBinding.etCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            activity.mBinding.etCode.typeface = Typeface.createFromAsset(activity.assets, "font/D-DIN-PRO-600-SemiBold.otf")
        }
        // 至少6位校验
        val isValid = activity.mBinding.etCode.text.toString().length >= 6
        // 重置错误样式
        activity.mBinding.tvError.visibility = View.INVISIBLE
        // Every edit drops the error look, even one that keeps the code too short.
        activity.mBinding.etCode.isSelected = false
        // The length is read from the field itself, so 5 characters keeps tvRight disabled and 6
        // enables it; a null tvRight makes both branches do nothing.
        if (!isValid) {
            activity.mBinding.tvRight?.isEnabled = false
        } else {
            activity.mBinding.tvRight?.isEnabled = true
        }
    }
}
