/*
 * Mirrors each non-null checked value onto checkFirst's selected state; a null value leaves the
 * view unchanged.
 */
package com.privilin.cloudpc.android.ui

class MemberPayCheckedObserver(private val activity: MemberPayActivity) : (Boolean?) -> Unit {
    override fun invoke(isChecked: Boolean?) {
        isChecked?.let { active ->
            activity.binding.checkFirst.isSelected = active
        }
    }
}
