/*
 * Shows a non-cancelable date picker docked to the bottom of the screen at full width. Date
 * selections are handled by DateSelectedHandler, and confirm (0) and cancel (1) clicks by
 * DatePickerClickListener. The range and starting date are read from minDate, maxDate and
 * initialDate only in onCreate, so they must be set before the dialog is first shown.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogOpenDatePickerBinding
import java.text.SimpleDateFormat
import java.util.Date

class ShowDatePickerDialog(context: Activity) :
    BaseDialog(context, R.style.CommonDialog) {

    lateinit var binding: DialogOpenDatePickerBinding
    var selectedDate: String? = null

    interface OnDateSelectedListener {
        fun onDateSelected(date: String)
    }

    var listener: OnDateSelectedListener? = null

    var minDate: String? = null
    var maxDate: String? = null
    var initialDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOpenDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.datePickerView?.setListener(DateSelectedHandler(this))

        val currentTimeMills = System.currentTimeMillis()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date(currentTimeMills))
        // A missing minimum falls back to 1925-01-01, a missing maximum to today, and a missing
        // initial date to the end date. For example, with only maxDate "2020-06-30" set, the range
        // is 1925-01-01 to 2020-06-30 and the picker opens on 2020-06-30.
        val startDate = minDate ?: "1925-01-01"
        val endDate = maxDate ?: today
        val defaultDate = initialDate ?: endDate

        binding.datePickerView?.setDate(startDate, endDate, defaultDate)
        binding.datePickerView?.setDrawListener(DatePickerListener())

        binding.tvConfirm.setOnClickListener(DatePickerClickListener(this, 0))
        binding.tvCancel.setOnClickListener(DatePickerClickListener(this, 1))
    }
}
