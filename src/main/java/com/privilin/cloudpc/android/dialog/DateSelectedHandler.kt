/*
 * Writes date[0..2] into the dialog's selectedDate as year年month月day日 text.
 */
package com.privilin.cloudpc.android.dialog

class DateSelectedHandler(private val dialog: ShowDatePickerDialog) : (IntArray) -> Unit {
    override fun invoke(date: IntArray) {
        dialog.selectedDate = "${date[0]}年${date[1]}月${date[2]}日"
    }
}
