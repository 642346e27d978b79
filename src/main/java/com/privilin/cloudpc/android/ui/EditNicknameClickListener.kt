/*
 * Routes clicks on the nickname editor by the action number given at construction: 0 saves, 1
 * clears the text field, and any other value closes the screen. Saving checks, in this order, that
 * the trimmed nickname is not empty, is at most 18 characters and that the activity's
 * remainingChanges is above zero. It stops at the first failed check with a toast, and only then
 * calls saveNickname inside the activity's lifecycleScope.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import app.ui.binding.EditNicknameBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 昵称编辑页面的点击事件处理类
 * 处理保存按钮、清空按钮、返回按钮的点击事件
 */
class EditNicknameClickListener(
    private val activity: EditNicknameActivity,
    /**
     * 点击动作类型
     * 0: 点击保存
     * 1: 点击清空
     * 不为0或1: 点击返回
     */
    private val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        with(activity) {
            when (action) {
                0 -> {
                    // 点击保存：验证并保存
                    val nickName = (binding as EditNicknameBinding).etNickname.text.toString().trim()

                    // 验证：昵称不能为空
                    if (nickName.isEmpty()) {
                        ToastUtils2.show("昵称不能为空")
                        // with is inline, so this return leaves onClick itself and skips the later
                        // checks.
                        return
                    }

                    // 验证：昵称长度不超过18个字
                    if (nickName.length > 18) {
                        // The limit uses String.length, which counts UTF-16 units, so a character
                        // made of a surrogate pair counts as two of the 18.
                        ToastUtils2.show("最多输入18个字")
                        return
                    }

                    // 验证：检查剩余修改次数
                    if (remainingChanges <= 0) {
                        ToastUtils2.show("本月不能再修改昵称了")
                        return
                    }

                    // The coroutine is bound to the activity's lifecycle and is cancelled if the
                    // activity is destroyed before saveNickname finishes.
                    lifecycleScope.launch {
                        // 通过验证，保存昵称
                        activity.saveNickname(nickName)
                    }
                }
                1 -> {
                    // 点击清空：清空输入框
                    (binding as EditNicknameBinding).etNickname.text = null
                }
                else -> {
                    // 点击返回：关闭页面
                    activity.finish()
                }
            }
        }
    }
}
