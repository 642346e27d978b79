/*
 * Function object for MainActivity that, when invoked, starts ContactUsActivity. It uses the
 * activity's currentActivity as both the Intent's context and the launcher.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent

class OpenContactUsAction(
    private val activity : MainActivity
) : () -> Unit {

    override fun invoke() {
        openContactUs()
    }

    private fun openContactUs() {
        val intent = Intent(
            activity.currentActivity,
            ContactUsActivity::class.java
        )
        activity.currentActivity.startActivity(intent)
    }
}
