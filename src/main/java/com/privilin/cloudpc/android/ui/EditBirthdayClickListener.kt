/*
 * Drives the birthday editor's clicks by action code: saving, opening a date picker limited to
 * 1925-01-01 through today, toggling whether age or constellation is shown, and closing. The flag
 * changes are written to the activity and then applied by refreshVisibility.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.dialog.ShowDatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlinx.coroutines.launch

class EditBirthdayClickListener(val activity: EditBirthdayActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val birthDate = activity.birthDate
                // A null or empty birth date shows a prompt to choose a birthday. Only a non-empty
                // date starts the save coroutine on the lifecycle scope.
                if (birthDate == null || birthDate.length == 0) {
                    ToastUtils2.show("请选择生日")
                } else {
                    activity.lifecycleScope.launch { activity.saveBirthday() }
                }
            }

            1 -> {
                val currentTimeMillis = System.currentTimeMillis()
                // Today's date in yyyy-MM-dd becomes the picker's latest selectable day, so future
                // birthdays cannot be chosen.
                val format = SimpleDateFormat("yyyy-MM-dd").format(
                    Date(
                        currentTimeMillis
                    )
                )
                // The fallback start date is exactly 18 years before now, formatted with the
                // activity's own formatter.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, -18)
                val format2 = activity.dateFormat.format(calendar.time)
                var birthDate: String? = activity.birthDate
                // Only a null birth date is replaced by the fallback; any existing value opens the
                // picker at that date.
                if (birthDate == null) {
                    birthDate = format2
                }
                val showDatePickerDialog = ShowDatePickerDialog(activity)
                showDatePickerDialog.minDate = "1925-01-01"
                showDatePickerDialog.maxDate = format
                showDatePickerDialog.initialDate = birthDate
                // The chosen date is handed to BirthdayDatePickerCallback, which works on the same
                // activity.
                showDatePickerDialog.listener = BirthdayDatePickerCallback(activity)
                showDatePickerDialog.show()
            }

            2 -> {
                // Actions 2 and 3 do the same thing: in display mode they clear both flags,
                // otherwise they set age to 1. Constellation always ends up 0.
                if (activity.isDisplayMode()) {
                    activity.age = 0
                    activity.constellation = 0
                } else {
                    activity.age = 1
                    activity.constellation = 0
                }
                // Must run after the flags change, or the views keep showing the old selection.
                activity.refreshVisibility()
            }

            3 -> {
                if (activity.isDisplayMode()) {
                    activity.age = 0
                    activity.constellation = 0
                } else {
                    activity.age = 1
                    activity.constellation = 0
                }
                activity.refreshVisibility()
            }

            4 -> {
                // Outside display mode, actions 4 and 5 do nothing. Inside it, each selects
                // exactly one of age or constellation.
                if (activity.isDisplayMode()) {
                    activity.age = 1
                    activity.constellation = 0
                    activity.refreshVisibility()
                }
            }

            5 -> {
                if (activity.isDisplayMode()) {
                    activity.age = 0
                    activity.constellation = 1
                    activity.refreshVisibility()
                }
            }

            else -> {
                // Any unlisted action code, such as a back button, closes the editor.
                activity.finish()
            }
        }
    }
}
