/*
 * Exposes the fragment's camera-permission request as a no-argument function value.
 */
package com.privilin.cloudpc.android.ui.fragment

internal class RequestCameraPermissionAction(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requestCameraPermission()
    }
}
