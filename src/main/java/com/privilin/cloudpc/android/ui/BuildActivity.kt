/*
 * Shows build information as fixed time and number text. The two environment buttons are hidden,
 * while the two channel buttons stay visible, and each of the four gets its own
 * MultiActionClickListener told apart by an integer.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.view.View
import com.privilin.cloudpc.android.base.BaseActivity
import app.ui.binding.BuildBinding

// 构建页
class BuildActivity : BaseActivity<BuildBinding>() {
    override fun createBinding(): BuildBinding {
        return BuildBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)

        mBinding.tvTime.text = "buildTime: 202610291541"
        mBinding.tvNum.text = "buildNum: 3420"

        // Both environment buttons are hidden here, although their listeners are still attached
        // below, so they only act if they are shown again.
        mBinding.btnEnvTest.visibility = View.GONE
        mBinding.btnEnvOnline.visibility = View.GONE

        mBinding.btnEnvTest.setOnClickListener(MultiActionClickListener(2))
        mBinding.btnEnvOnline.setOnClickListener(MultiActionClickListener(3))

        mBinding.btnChannelMain.setOnClickListener(MultiActionClickListener(4))
        mBinding.btnChannelQaVerify.setOnClickListener(MultiActionClickListener(5))
    }

    companion object {
        const val DEFAULT_VALUE2 = 0
    }
}
