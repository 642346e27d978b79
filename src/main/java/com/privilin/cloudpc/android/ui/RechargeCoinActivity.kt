package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.fragment.RechargeCoinsFragment
import com.privilin.cloudpc.mobile.R
import app.ui.binding.RechargeCoinBinding

/**
 * Hosts RechargeCoinsFragment below a title bar titled for coin recharge.
 */
class RechargeCoinActivity : BaseActivity<ViewBinding>() {
    companion object {}

    override fun createBinding(): ViewBinding {
        return RechargeCoinBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as RechargeCoinBinding).titleBar.ivHeaderIcon.setOnClickListener { finish() }
        (binding as RechargeCoinBinding).titleBar.tvHeaderTitle.text = "金币充值"
        val rechargeCoins = RechargeCoinsFragment.newInstance(true)
        // The fragment, built with newInstance(true), is added to frag_container in a single
        // transaction when there is no saved state to restore it from.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(R.id.frag_container, rechargeCoins)
        }
    }
}
