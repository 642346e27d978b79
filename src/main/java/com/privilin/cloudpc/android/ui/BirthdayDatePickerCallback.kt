/*
 * Parses the picker's date text with the pattern yyyy年M月d日 (for example "1995年3月7日"), writes it
 * into birthDate using the activity's dateFormat and refreshes the shown text. Input that cannot
 * be parsed only shows a toast.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.ShowDatePickerDialog
import java.text.SimpleDateFormat
import java.util.Locale
import com.privilin.cloudpc.android.utils.ToastUtils2

class BirthdayDatePickerCallback(
    private val activity: EditBirthdayActivity
) : ShowDatePickerDialog.OnDateSelectedListener {
    override fun onDateSelected(date: String) {
        try {
            // The single-letter M and d accept one or two digits when parsing.
            val dateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINESE)
            val parsedDate = dateFormat.parse(date)

            if (parsedDate != null) {
                activity.birthDate = activity.dateFormat.format(parsedDate)
                activity.updateBirthdayText()
            } else {
                ToastUtils2.show("日期解析失败")
            }
        } catch (e: Exception) {
            ToastUtils2.show("日期格式错误")
        }
    }
}
