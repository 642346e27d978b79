package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * 会员签到对话框的点击事件监听器
 * 处理签到对话框中不同按钮的点击事件
 * 
 * @param dialog 目标会员签到对话框实例
 * @param clickType 点击类型（0-确定按钮）
 */
class MemberSignClickListener(
    private val dialog: MemberSignDialog,
    private val clickType: Int
) : View.OnClickListener {
    
    /**
     * 处理点击事件
     * 根据点击类型执行相应的操作
     * 
     * @param v 被点击的视图
     */
    override fun onClick(v: View?) {
        // Every clickType dismisses and then calls onConfirm. There is no cancel path.
        when (clickType) {
            0 -> {
                // 执行点击后的逻辑
                // "dismiss dialog"
                // 关闭当前对话框
                dialog.dismiss()
                
                // "confirmListener#onConfirm"
                // 如果存在确认监听器，则调用其 onConfirm 方法
                dialog.dismissListener?.onDismiss()
            }
            else -> {
                // 其他按钮同样关闭对话框并回调确认
                dialog.dismiss()
                // onConfirm runs after dismiss, so the listener must not rely on the dialog still
                // being shown.
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
