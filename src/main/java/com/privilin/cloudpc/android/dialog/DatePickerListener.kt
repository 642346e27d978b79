package com.privilin.cloudpc.android.dialog

import top.leefeng.datepicker.PickerView

/**
 * Adds no members, so any members of PickerView.a_2 must have default bodies.
 */
class DatePickerListener : PickerView.a_2
