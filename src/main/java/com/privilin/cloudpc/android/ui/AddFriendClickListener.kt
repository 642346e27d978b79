/*
 * Handles the clicks on the add-friend screen, choosing the behaviour by the action code given at
 * construction: 0 focuses the search box and shows the keyboard, 1 clears it, 2 opens the contact
 * list or asks for contacts permission, and any other value finishes the activity. The permission
 * path reads and writes a first-request flag in shared preferences, so a permission that was
 * denied and silenced sends the user to app settings instead of to a request dialog that would not
 * appear.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.extra.PermissionUtils

class AddFriendClickListener(val activity: AddFriendActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val etSearch = activity.mBinding.etSearch
                // 聚焦搜索框并弹出软键盘
                etSearch.post {
                    etSearch.requestFocus()
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            1 -> activity.mBinding.etSearch.setText("")
            2 -> {
                val hasPermission = ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED

                if (hasPermission) {
                    activity.startActivity(Intent(activity, ContactListActivity::class.java))
                    return
                }
                val spHelper = SpHelper.getInstance("clearPadSpInfo")
                // 联系人权限没有申请过为true，初始值为true
                val isContactBefore = spHelper.prefs.getBoolean("sp_permission_contacts_first", true)

                // 是否需要向用户解释申请联系人权限的原因
                val isCheckSelfPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.READ_CONTACTS
                )

                // 已申请过且不再提示时，打开设置
                if (!isContactBefore && !isCheckSelfPermission) {
                    activity.openAppSettings()
                    return
                }

                // 记录联系人权限之前是否已经申请过，false表示不是第一次
                spHelper.putBoolean("sp_permission_contacts_first", false, false)

                // The outcome of the request is handled by AddFriendPermissionListener, not here.
                PermissionUtils.requestPermission(activity, Manifest.permission.READ_CONTACTS,
                    AddFriendPermissionListener(activity))
            }
            else -> activity.finish()
        }
    }
}
