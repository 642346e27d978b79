/*
 * Shows the user's CD keys in a grid whose column count depends on isLandscape and the current
 * orientation: with isLandscape true, portrait gives 2 columns and landscape gives 3; otherwise
 * there is 1. onCreate sets up the grid, adds a spacing decoration and launches
 * MyCdKeyAssetsLoader in lifecycleScope. onConfigurationChanged recomputes the columns, replaces
 * the spacing decoration and redraws the list.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.adapter.CdkeyAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyCdkeyBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils

class MyCdKeyActivity : BaseActivity<MyCdkeyBinding>() {

    internal val cdKeyAdapter: CdkeyAdapter by lazy { CdkeyAdapter() }

    companion object {
        /**
         * Opens the screen with a plain intent that carries no extras.
         */
        fun start(context: Activity) {
            val intent = Intent(context, MyCdKeyActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding() = MyCdkeyBinding.inflate(layoutInflater)

    /**
     * Runs when the system delivers a configuration change to the live activity instead of
     * recreating it. The orientation here comes from newConfig, whereas onCreate asks ScreenUtils
     * for it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)

        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT

        var columns = if (isLandscape) {
            if (isPortrait) {
                2
            } else {
                3
            }
        } else {
            1
        }

        val layoutManager = binding.rvCdkey.layoutManager as GridLayoutManager
        layoutManager.spanCount = columns

        // The decoration at index 0 is replaced rather than added to, so spacing does not stack;
        // if there is none, none is added. Spacing is 16dp when isLandscape is true and 12dp
        // otherwise, converted to pixels.
        if (binding.rvCdkey.itemDecorationCount > 0) {
            binding.rvCdkey.removeItemDecorationAt(0)
            binding.rvCdkey.addItemDecoration(GridSpacingItemDecoration3(columns, if (isLandscape) SizeUtils.dp2px(16f) else SizeUtils.dp2px(12f), false))
        }

        // Forces a full rebind so the items are laid out again with the new span count.
        binding.rvCdkey.adapter?.notifyDataSetChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding.headerTitle.titleText.text = StringUtils.getString(R.string.my_cdkey)

        binding.headerTitle.ivHeaderIcon.setOnClickListener { finish() }

        val isPortrait = ScreenUtils.isPortrait()

        val columns = if (isLandscape) { if (isPortrait) { 2 } else { 3 } } else { 1 }

        binding.rvCdkey.layoutManager = GridLayoutManager(this, columns)

        binding.rvCdkey.adapter = cdKeyAdapter

        // The configuration handler later replaces this decoration at index 0.
        binding.rvCdkey.addItemDecoration(GridSpacingItemDecoration3(columns, if (isLandscape) SizeUtils.dp2px(16f) else SizeUtils.dp2px(12f), false))

        // The loader runs in lifecycleScope, so its coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {

            MyCdKeyAssetsLoader(this@MyCdKeyActivity).load()

        }

    }

}
