package com.privilin.cloudpc.android.dialog

import top.leefeng.datepicker.PickerView

/**
 * Adds no members, so any members of PickerView.DrawListener must have default bodies.
 */
class DatePickerListener : PickerView.DrawListener
