/*
 * Click handler for the promotion code dialog. Index 0 closes the dialog and then notifies
 * dismissListener; any other index submits the code typed into the input.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class PromotionCodeButtonListener(
    private val dialog: PromotionCodeDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            else -> {
                // Non-empty input is passed to promotionCodeActive inside the lifecycle owner's
                // coroutine scope, and nothing is launched when lifecycleOwner is null. Empty
                // input only shows the hint toast.
                if (dialog.binding.codeInput.text.toString().length >= 1) {
                    val code = dialog.binding.codeInput.text.toString()
                    dialog.lifecycleOwner?.lifecycleScope?.launch {
                        dialog.promotionCodeActive(code)
                    }
                } else {
                    ToastUtils2.show(com.blankj.utilcode.util.StringUtils.getString(R.string.promotion_code_hint, null))
                }
            }

        }
    }
}
