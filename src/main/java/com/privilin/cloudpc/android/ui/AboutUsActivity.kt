package com.privilin.cloudpc.android.ui

import android.os.Bundle
import app.ui.binding.AboutusActivityBinding
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.base.BaseActivity

/** About: the app version and the two certification images (each opens full size). */
class AboutUsActivity : BaseActivity<AboutusActivityBinding>() {

    override fun createBinding(): AboutusActivityBinding = AboutusActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.tvVersion.text = AppUtils.getAppVersionName()
        mBinding.ivHonor1.setOnClickListener(AboutUsClickListener(this, 1))
        mBinding.ivHonor2.setOnClickListener(AboutUsClickListener(this, 2))
    }
}
