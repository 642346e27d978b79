package com.privilin.cloudpc.android.network.entity

/**
 * 键盘
 * */
data class X86AutoShowIMESwitch(var value: Boolean = false)
