/*
 * Routes one activity-result callback to one of two consumers chosen by kind. Kind 0 reads an
 * ActivityResult and copies the returned birth date into EditProfileActivity. Any other kind
 * passes a permission map to PermissionRequestFragment.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.privilin.extra.fragment.PermissionRequestFragment

// kind 0: birth date picker result for EditProfileActivity, else permission result for PermissionRequestFragment
class ActivityResultHandler(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {

    /**
     * The casts on target and result must match kind, or a ClassCastException is thrown. The Map's
     * key and value types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as EditProfileActivity
                val activityResult = result as ActivityResult
                // A cancelled picker leaves the birth date unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    activity.birthDate = EditProfileActivity.trimToDate(data?.getStringExtra("extra_result_birth_date"))
                    activity.bindProfile()
                }
            }
            else -> {
                PermissionRequestFragment.handlePermissionResult(target as PermissionRequestFragment, result as Map<String, Boolean>)
            }
        }
    }
}
