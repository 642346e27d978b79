/*
 * Shows the preset avatar images from the user config in a grid and flags the entry whose url
 * matches the user's current head image. The column count and spacing are chosen once in onCreate
 * from the orientation. Item taps go to a listener object that is given this activity.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.ui.adapter.HeaderPicAdapter
import com.privilin.cloudpc.android.utils.UserManager
import app.ui.binding.ActivitySelectUserPhotoBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class SelectUserPhotoActivity : BaseActivity<ViewBinding>() {

    companion object {
    }

    private var spanCount = 4
    private var itemSpacing = 0
    internal val photoAdapter by lazy { HeaderPicAdapter() }

    override fun createBinding(): ViewBinding = ActivitySelectUserPhotoBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as ActivitySelectUserPhotoBinding
        binding.headerIcon.setOnClickListener { finish() }
        // Landscape fits as many 138dp columns as the screen width minus 48dp allows, with 40dp
        // gaps. For example, at 3 px per dp on a 2400 px screen, 2256 / 414 gives 5 columns.
        // Portrait always uses 4 columns with 24dp gaps.
        if (isLandscape) {
            spanCount = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) / SizeUtils.dp2px(138f)
            itemSpacing = SizeUtils.dp2px(40f)
        } else {
            itemSpacing = SizeUtils.dp2px(24f)
            spanCount = 4
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.adapter = photoAdapter
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration3(spanCount, itemSpacing, false))
        photoAdapter.setOnItemClickListener(ActivityItemClickListener(this, 5))
        val userInfo = UserManager.getUserInfo()
        val listData = UserManager.INSTANCE.hmConfig?.userHeadImg?.data
        listData?.forEach { userPhoto ->
            userPhoto.isSelect = userPhoto.url == userInfo.headImgUrl
        }
        // Null config data leaves the grid empty. Otherwise the adapter gets a new mutable list of
        // the same, already flagged entries.
        listData?.let { photoAdapter.setNewInstance(it.toMutableList()) }
    }
}
