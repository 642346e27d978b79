/*
 * Fills the About page once on creation: the shared header gets its title, the version text comes
 * from AppUtils, and each clickable view gets its own AboutUsClickListener told apart by a case
 * number.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.binding.AboutusActivityBinding
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R

/** About: the app version and the two certification images (each opens full size). */
class AboutUsActivity : BaseActivity<AboutusActivityBinding>() {

    override fun createBinding(): AboutusActivityBinding = AboutusActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_header_title).setText(R.string.about_us)
        // The header icon uses case 3; cases 1 and 2 below go to the first and second
        // certification image.
        findViewById<View>(R.id.iv_header_icon).setOnClickListener(AboutUsClickListener(this, 3))
        // AppUtils reads the version name of the installed app package at run time.
        mBinding.tvVersion.text = AppUtils.getAppVersionName()
        mBinding.ivHonor1.setOnClickListener(AboutUsClickListener(this, 1))
        mBinding.ivHonor2.setOnClickListener(AboutUsClickListener(this, 2))
    }
}
