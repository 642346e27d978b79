/*
 * Handles the protocol-update dialog's buttons by clickType. Value 0 toggles the agreement check
 * mark and passes the new state to setAgreeEnabled. Value 1 confirms only while the mark is set,
 * and any other value cancels. Confirm and cancel both call their listener before dismissing the
 * dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * 用户协议见面按钮点击事件
 */
class ProtocolUpdateRemindClickListener(
    private val dialog: ProtocolUpdateRemindDialog,
    private val clickType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                /**
                 * 点击同意按钮：切换选中状态
                 */
                dialog.binding.ivCheckFirst.isSelected = !dialog.binding.ivCheckFirst.isSelected
                // "主动触发一次状态更新以同步禁用状态与样式"
                dialog.setAgreeEnabled(dialog.binding.ivCheckFirst.isSelected)
            }

            // Tapping confirm while the mark is unset does nothing, so the dialog stays open.
            1 -> {
                /**
                 * “确定”按钮点击事件
                 * 1. 判断是否勾选了同意协议选项（确保用户确认）
                 * 2. 若已同意，调用确认回调接口（可执行后续业务逻辑）
                 * 3. 然后关闭当前对话框（未勾选时不做任何处理）
                 */
                if (dialog.binding.ivCheckFirst.isSelected){
                    dialog.dismissListener?.onDismiss()
                    dialog.dismiss()
                }
            }

            else -> {
                /**
                 * 其他默认点击事件：触发取消回调并关闭弹窗
                 */
                dialog.baseDialogDismissListener?.onCancel()
                dialog.dismiss()
            }
        }
    }
    
}
