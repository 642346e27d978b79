/*
 * One listener class serves several buttons, chosen by an action code. Codes 0 and 1 show loading
 * and launch ScanSureLoginCoroutine in the activity's lifecycle scope with false or true. Any
 * other code opens ScanHmActivity and finishes this activity.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ScanSureLoginClickListener(
    private val activity: ScanSureLoginActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.showLoading("")
                // lifecycleScope cancels this coroutine when the activity is destroyed, so the
                // login call does not outlive the screen.
                activity.lifecycleScope.launch {
                    ScanSureLoginCoroutine(activity, false).invoke(this)
                }
            }
            1 -> {
                activity.showLoading("")
                activity.lifecycleScope.launch {
                    ScanSureLoginCoroutine(activity, true).invoke(this)
                }
            }
            else -> {
                val intent = Intent(activity, ScanHmActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
