/*
 * Handles the date picker's buttons: handler type 0 passes the selected date to the listener, or
 * an empty string if none is selected, then dismisses; any other type only dismisses.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class DatePickerClickListener(
    val datePickerDialog: ShowDatePickerDialog,
    val handlerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (handlerType) {
            HANDLER_CONFIRM -> {
                // 回调当前选中的日期
                datePickerDialog.listener?.onDateSelected(datePickerDialog.selectedDate ?: "")
                datePickerDialog.dismiss()
            }
            else -> {
                datePickerDialog.dismiss()
            }
        }
    }

    companion object {
        private const val HANDLER_CONFIRM = 0
    }
}
