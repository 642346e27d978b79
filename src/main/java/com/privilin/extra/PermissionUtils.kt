/*
 * Sends single and multiple permission requests from an activity or fragment to
 * PermissionRequestFragment, which receives the listener and permissions and is then launched
 * through goByActivity or goByFragment. Multiple-permission calls with an empty array never create
 * the fragment and report success at once.
 */
package com.privilin.extra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privilin.extra.fragment.PermissionRequestFragment
import com.privilin.extra.listener.MultiPermissionResultListener
import com.privilin.extra.listener.PermissionResultListener

object PermissionUtils {

    /**
     * Shared by the whole process because this is a singleton object, and it stays false until
     * debugLog(true) is called.
     */
    private var isLog: Boolean = false

    fun debugLog(isLog: Boolean) {
        this.isLog = isLog
    }

    fun isDebug() = isLog

    fun requestMultiplePermissions(
        activity: FragmentActivity,
        listener: MultiPermissionResultListener,
        permissions: Array<String>
    ) {
        // An empty request counts as all granted, so the listener is called synchronously on this
        // thread and no fragment is added.
        if (permissions.isEmpty()){
            listener.allGranted()
            return
        }
        PermissionRequestFragment.requestMultiplePermissions(listener, permissions).goByActivity(activity)
    }

    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        listener: PermissionResultListener
    ) {
        // Single-permission calls have no empty check, so the permission string always goes to the
        // fragment.
        PermissionRequestFragment.requestPermission(listener, permission).goByActivity(activity)
    }

    fun requestPermission(
        fragment: Fragment,
        permission: String,
        listener: PermissionResultListener
    ) {
        PermissionRequestFragment.requestPermission(listener, permission)
            .goByFragment(fragment)
    }

    fun requestMultiplePermissions(
        fragment: Fragment,
        listener: MultiPermissionResultListener,
        permissions: Array<String>,
    ) {
        if (permissions.isEmpty()) {
            listener.allGranted()
            return
        }
        PermissionRequestFragment.requestMultiplePermissions(listener, permissions)
            .goByFragment(fragment)
    }

}
