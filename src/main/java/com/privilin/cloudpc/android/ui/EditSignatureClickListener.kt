/*
 * Click handler for the signature editor: action 0 checks the trimmed text and saves it, and any
 * other action closes the screen.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EditSignatureBinding
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class EditSignatureClickListener(val activity: EditSignatureActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val signature = activity.binding.etSignature.text.toString().trim()
                if (signature.isEmpty()) {
                    ToastUtils2.show("简介不能为空")
                    return
                }
                // Length counts UTF-16 chars after trimming, so 100 characters pass and 101 are
                // rejected with a toast.
                if (signature.length > 100) {
                    ToastUtils2.show("最多输入100个字")
                    return
                }
                // A zero or negative remaining count blocks the save with a toast.
                if (activity.remainingChanges <= 0) {
                    ToastUtils2.show("本月不能再修改简介了")
                } else {
                    // Launched in lifecycleScope, so the save coroutine is cancelled if the
                    // activity's lifecycle is destroyed first.
                    activity.lifecycleScope.launch { activity.saveSignature(signature) }
                }
            }

            else -> {
                activity.finish()
            }
        }
    }
}
