/*
 * Shows the sign-in rules screen, a static page whose only behaviour is setting the header title
 * and a back icon that closes it.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.SignRuleBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R

class SignRuleActivity : BaseActivity<SignRuleBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.sign_day_rule_title)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createBinding(): SignRuleBinding {
        return SignRuleBinding.inflate(layoutInflater)
    }
}
