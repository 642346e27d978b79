package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog

/**
 * 实名认证对话框回调处理类
 * 实现ConfirmBottomDialog回调接口
 * 用于处理实名认证页面中确认对话框的用户操作
 */
class UserVerifyDialogCallback(
    private val activity: UserVerifyActivity
) : ConfirmBottomDialog.ConfirmBottomDialogCallback {

    /**
     * 处理取消按钮点击事件
     * 当用户点击"关闭"按钮时执行的操作
     * 目前实现：finish()，直接关闭实名认证页面
     */
    override fun onCancelButtonClicked() {
        // 直接关闭Activity，不进行任何数据保存
        activity.finish()
    }

    /**
     * 处理确认按钮点击事件
     * 当用户点击"重新验证"按钮时执行的操作
     * 目前实现：清空用户名和身份证号输入框，允许用户重新输入
     */
    override fun onConfirmButtonClicked() {
        // 清空用户名输入框的内容，设置为null
        activity.binding.userNameEdit.setText(null as CharSequence?)
        // 清空身份证号输入框的内容，设置为null
        activity.binding.etIdCard.setText(null as CharSequence?)
    }
}
