/*
 * Click listener for the verification page, with one instance per button and the behaviour chosen
 * by an action code. Codes 0, 1 and 2 have their own branches, and every other value, including 3,
 * clears the name field. Submit ignores double taps and closes the page when state is 1. Otherwise
 * it validates the name and then the ID number, shows loading, and starts UserVerifyCoroutine with
 * the trimmed inputs.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.utils.FormatUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 用户实名认证页点击监听器
 *
 * 根据 [action] 分派到不同行为（返回 / 提交验证 / 清空输入框）。
 *
 * @param activity 用户实名认证页
 * @param action   按钮分派类型
 */
class UserVerifyClickListener(
    private val activity: UserVerifyActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_VERIFY_SUBMIT -> handleVerifySubmit()
            ACTION_CLEAR_ID_CARD -> {
                // 清空身份证号输入框
                activity.binding.etIdCard.text.clear()
            }
            ACTION_BACK -> {
                // 返回
                activity.finish()
            }
            else -> {
                // 其余（ACTION_CLEAR_NAME）：清空姓名输入框
                activity.binding.userNameEdit.text.clear()
            }
        }
    }

    /**
     * 处理"提交验证"按钮点击。
     * 防连点 → state 为 1 时直接结束 → 校验输入 → 显示加载 → 调用验证接口。
     */
    private fun handleVerifySubmit() {
        if (FormatUtils.isDoubleClick()) return
        if (activity.state == 1) {
            activity.finish()
            return
        }
        // The ID number is checked only if the name passes, and any failure disables the verify
        // button.
        if (!activity.validateName(true) || !activity.validateIdNumber(true)) {
            activity.binding.btnVerify.isEnabled = false
            return
        }
        activity.binding.btnVerify.isEnabled = true
        val name = activity.binding.userNameEdit.text.toString().trim()
        val idCard = activity.binding.etIdCard.text.toString().trim()
        activity.showLoading("")
        // The lifecycle scope cancels the job when the activity is destroyed, and both values are
        // passed in Ref.ObjectRef holders.
        activity.lifecycleScope.launch {
            // 网络请求在协程中执行
            UserVerifyCoroutine(Ref.ObjectRef<String>().apply { element = name }, Ref.ObjectRef<String>().apply { element = idCard }, activity)
        }
    }

    companion object {
        /** 提交验证 */
        const val ACTION_VERIFY_SUBMIT = 1
        /** 清空姓名 */
        const val ACTION_CLEAR_NAME = 3
        /** 清空身份证号 */
        const val ACTION_CLEAR_ID_CARD = 2
        /** 返回 */
        const val ACTION_BACK = 0
    }
}
