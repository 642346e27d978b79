/*
 * Shows BossFightDetailActivity's share area only when the given config lists at least one option.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.network.entity.ShareOptShowConfig

/**
 * 分享操作可见性监听
 */
class ShareOptsVisibilityListener(val activity: BossFightDetailActivity): (ShareOptShowConfig?) -> Unit {
    /**
     * 根据配置控制分享入口区域的可见性
     */
    override fun invoke(config: ShareOptShowConfig?) {
        // A null config keeps the current visibility, whereas a null or empty option list hides
        // the area.
        if (config == null) {
            return
        }
        if (config.opts.isNullOrEmpty()) {
            activity.mBinding.llShare.visibility = View.GONE
        } else {
            activity.mBinding.llShare.visibility = View.VISIBLE
        }
    }
}
