/*
 * Shows the membership benefits description page. onCreate sets the header title, launches
 * loadConfigBenifitDesc in lifecycleScope and makes the header icon go back. onDestroy closes
 * dialogs through DialogManager.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityMemberDescBinding
import kotlinx.coroutines.launch

// 会员权益说明页面
class MembershipInstructionsActivity : BaseActivity<ActivityMemberDescBinding>() {

    companion object {
        const val defaultFlag = 0
    }

    override fun createBinding() = ActivityMemberDescBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.member_benefits_desc)
        // The coroutine is tied to the activity lifecycle and is cancelled on destroy.
        lifecycleScope.launch { loadConfigBenifitDesc() }


        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            onBackPressed()
        }

    }

    override fun onDestroy() {
        // Dialogs are dismissed before the base class's onDestroy runs.
        DialogManager.dismissAll()
        super.onDestroy()
    }
}
