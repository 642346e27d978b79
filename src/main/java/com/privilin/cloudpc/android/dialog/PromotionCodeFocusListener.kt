/*
 * Raises the promotion code input when it gains focus and lowers it when it loses focus. It does
 * this by switching the elevation between 30 and 0 and, on API 28 and later, by switching the
 * shadow colors.
 */
package com.privilin.cloudpc.android.dialog

import android.os.Build
import android.view.View
import com.privilin.cloudpc.mobile.R

class PromotionCodeFocusListener(
    private val dialog: PromotionCodeDialog
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // 获得焦点时让目标控件飘起来
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.binding.codeInput.outlineAmbientShadowColor =
                    dialog.context.getColor(R.color.promotion_code_focus_shadow)
                dialog.binding.codeInput.outlineSpotShadowColor =
                    dialog.context.getColor(R.color.promotion_code_focus_shadow)
            }
            // Elevation 30 makes the colored shadow visible, and setting it to 0 in the unfocused
            // branch removes the shadow.
            dialog.binding.codeInput.elevation = 30f
        } else {
            // 失去焦点时让目标控件沉底
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.binding.codeInput.outlineAmbientShadowColor =
                    dialog.context.getColor(R.color.promotion_code_no_focus_shadow)
                dialog.binding.codeInput.outlineSpotShadowColor =
                    dialog.context.getColor(R.color.promotion_code_no_focus_shadow)
            }
            dialog.binding.codeInput.elevation = 0f
        }
    }
}
