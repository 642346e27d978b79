package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * 首次引导对话框的按钮点击事件监听器
 * 处理引导对话框中取消和确认按钮的点击事件
 *
 * @param dialog 目标首次引导对话框实例
 * @param clickType 点击类型：0-取消按钮，1-确认按钮
 */
class FirstGuideClickListener(
    private val dialog: FirstGuideDialog,
    private val clickType: Int
) : View.OnClickListener {
    
    /**
     * 处理首次引导对话框的点击事件
     * 根据点击类型执行相应的取消或确认操作
     *
     * @param v 被点击的视图对象
     */
    override fun onClick(v: View?) {
        // "执行点击后的逻辑"
        when (clickType) {
            // Neither branch dismisses the dialog. Each only calls its callback, and does so only
            // if one is set.
            0 -> {
                // "取消逻辑"
                // "cancelListener#onCancel"
                // 执行取消回调接口方法
                dialog.baseDialogDismissListener?.onCancel()
            }
            else -> {
                // "确认逻辑"
                // "confirmListener#onConfirm"
                // 执行确认回调接口方法
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
