package com.privilin.cloudpc.android.ui

import com.privilin.extra.listener.MultiPermissionResultListener

// 权限监听器
// Permission Listener
class C2CChatPermissionListener(private val activity: C2CChatActivity) :
  MultiPermissionResultListener {
  /**
   * Called when all permissions are granted
   * 当所有权限被授予时调用
   */
  override fun allGranted() {
    // The gallery picker opens only when every requested permission is granted; denial and
    // explanation do nothing here.
    activity.openGalleryPicker()
  }

  /**
   * Called when permissions are denied
   * 当权限被拒绝时调用
   */
  override fun denied(list: MutableList<String>) {
  }

  /**
   * Called when permissions are explained
   * 当权限被解释时调用
   */
  override fun explained(list: MutableList<String>) {
  }
}
