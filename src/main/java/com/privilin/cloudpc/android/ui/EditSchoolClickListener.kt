/*
 * Handles clicks on the school-name edit screen by the action number: 0 closes the screen, 1
 * validates and saves the trimmed name, and 2 clears the field. Any other value flips the display
 * switch's selected state.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class EditSchoolClickListener(
    private val activity: EditSchoolActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                val name = activity.binding.etSchoolName.text.toString().trim()
                // Checks run in this order, so an empty name reports emptiness before length or
                // the remaining-change count is looked at. A 19-character name is rejected even
                // when changes remain.
                when {
                    name.isEmpty() -> ToastUtils2.show("学校名称不能为空")
                    name.length > 18 -> ToastUtils2.show("最多输入18个字")
                    activity.remainingChanges <= 0 -> ToastUtils2.show("本月不能再修改学校名称了")
                    else -> activity.lifecycleScope.launch { SaveSchoolNameTask(activity, name).run() }
                }
            }
            2 -> activity.binding.etSchoolName.setText(null)
            3 -> {
                // Computes the opposite of the current selection as 0 or 1 and applies it, so each
                // tap toggles the switch; the else branch does exactly the same.
                val newState = if (activity.binding.ivSchoolNameDisplaySwitch.isSelected) 0 else 1
                activity.binding.ivSchoolNameDisplaySwitch.isSelected = newState == 1
            }
            else -> {
                val newState = if (activity.binding.ivSchoolNameDisplaySwitch.isSelected) 0 else 1
                activity.binding.ivSchoolNameDisplaySwitch.isSelected = newState == 1
            }
        }
    }
}
