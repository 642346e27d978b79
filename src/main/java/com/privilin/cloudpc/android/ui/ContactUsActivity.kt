/*
 * Shows the contact-us screen: it sets the header title and back button, then places a
 * ContactUsFragment into the container.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityContactUsBinding
import app.ui.ViewClickListener
import com.privilin.cloudpc.android.ui.fragment.ContactUsFragment

class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {

    companion object {
        @JvmField val defaultFlag = 0
    }

    override fun createBinding(): ActivityContactUsBinding {
        return ActivityContactUsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_header_title).setText(R.string.contact_us)
        val headerIcon = findViewById<ImageView>(R.id.iv_header_icon)
        // Index 8 identifies this screen's back icon to the shared ViewClickListener.
        headerIcon.setOnClickListener(ViewClickListener(this,8))
        // replace() swaps out whatever the container already holds, so each onCreate leaves a
        // single fresh ContactUsFragment there.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ContactUsFragment()).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
