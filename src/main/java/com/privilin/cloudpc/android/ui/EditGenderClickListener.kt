/*
 * Handles taps on the gender editing screen, where the constructor's action code picks the
 * behaviour: 2 and 3 choose a gender and redraw, 0 closes the screen, 1 checks for changes and
 * starts the save, and any other code flips the display flag. The chosen gender is kept in the
 * activity's initialGender and compared with its gender field.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class EditGenderClickListener(val activity: EditGenderActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            2 -> {
                activity.initialGender = "M"
                activity.updateGenderViews()
            }

            3 -> {
                activity.initialGender = "F"
                activity.updateGenderViews()
            }

            0 -> activity.finish()
            1 -> {
                val normalizedInitial = EditGenderActivity.normalizeGender(activity.initialGender)
                val normalizedGender = EditGenderActivity.normalizeGender(activity.gender)
                // Both sides go through normalizeGender, so only a difference after normalizing
                // counts as a change.
                val genderChanged = normalizedInitial != normalizedGender
                val displayChanged = activity.initialDisplay != activity.genderDisplay
                if (genderChanged || displayChanged) {
                    if (normalizedInitial == null && !displayChanged) {
                        ToastUtils2.show("请选择性别，或调整对外展示")
                    } else {
                        activity.lifecycleScope.launch { SaveGenderCoroutine(normalizedInitial, activity)() }
                    }
                } else {
                    ToastUtils2.show("没有修改")
                }
            }

            else -> {
                // A value of 1 becomes 0, and any other value becomes 1.
                val isChecked = activity.initialDisplay != 1
                activity.initialDisplay = if (isChecked) 1 else 0
                activity.updateSelection()
            }
        }
    }
}
