/*
 * Shows the preset avatar images from the user config in a grid and marks the one the user
 * currently has. updateLayoutSizes sets the column count, spacing and padding. It must run before
 * the grid's layout manager and spacing decoration are built. onConfigurationChanged recomputes
 * these values and rebuilds both for the new orientation. Taps on items, on the header icon and on
 * the save button go to listener objects that are given this activity.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.UserPhotoBean
import com.privilin.cloudpc.android.ui.adapter.ChangeHeaderPicAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.UserManager
import app.ui.binding.SelectOfficialAvatarBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class SelectOfficialAvatarActivity : BaseActivity<ViewBinding>() {

    companion object {
    }

    /**
     * Set to the current avatar when its url appears in the config list. Otherwise they stay null
     * and empty.
     */
    internal var selectedPhoto: UserPhotoBean? = null
    private var spanCount = 4
    private var itemSpacing = 0
    internal var selectedUrl = ""
    /**
     * Created on first access, which can happen in the portrait branch of updateLayoutSizes before
     * the adapter is attached to the list.
     */
    internal val avatarAdapter by lazy { ChangeHeaderPicAdapter() }

    override fun createBinding(): ViewBinding = SelectOfficialAvatarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as SelectOfficialAvatarBinding
        binding.ivHeaderIcon.setOnClickListener(SelectAvatarClickListener(this, 0))
        binding.tvSave.setOnClickListener(SelectAvatarClickListener(this, 1))
        updateLayoutSizes()
        binding.rvRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.rvRecyclerView.adapter = avatarAdapter
        binding.rvRecyclerView.addItemDecoration(GridSpacingItemDecoration3(spanCount, itemSpacing, false))
        avatarAdapter.setOnItemClickListener(ActivityItemClickListener(this, 4))
        val userInfo = UserManager.getUserInfo()
        val listData = UserManager.INSTANCE.hmConfig?.userHeadImg?.data
        // An entry is flagged when its url equals the user's current head image url, and every
        // other entry is set to false. A match also records the photo and enables save.
        listData?.forEach { userPhoto ->
            userPhoto.isSelect = userPhoto.url == userInfo.headImgUrl
            if (userPhoto.isSelect) {
                selectedPhoto = userPhoto
                selectedUrl = userPhoto.url
                binding.tvSave.isEnabled = true
            }
        }
        // Null config data leaves the adapter empty. Otherwise the adapter gets a new mutable list
        // holding the same, already flagged entries.
        listData?.let { avatarAdapter.setNewInstance(it.toMutableList()) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutSizes()
        val binding = binding as SelectOfficialAvatarBinding
        binding.rvRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        // Relies on the spacing decoration being the list's first decoration. Removing it before
        // adding the new one keeps gaps from stacking.
        binding.rvRecyclerView.removeItemDecorationAt(0)
        binding.rvRecyclerView.addItemDecoration(GridSpacingItemDecoration3(spanCount, itemSpacing, false))
        avatarAdapter.notifyDataSetChanged()
    }

    private fun updateLayoutSizes() {
        // Landscape fits as many 98dp-plus-48dp cells as the width allows and splits the remainder
        // into equal side padding. For example, at 3 px per dp on a 2400 px screen, the container
        // is 2184 px and each cell is 438 px, giving 4 columns with 432 px left over, so each side
        // gets 216 px of padding.
        if (isLandscape) {
            val containerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36F) * 2
            spanCount = containerWidth / SizeUtils.dp2px(98F + 48F)
            val availableSpace = containerWidth % SizeUtils.dp2px(98F + 48F)
            itemSpacing = SizeUtils.dp2px(48F)
            (binding as SelectOfficialAvatarBinding).rvRecyclerView.setPadding(availableSpace / 2, 0, availableSpace / 2, 0)
        } else {
            // Worked example: at 3 px per dp on a 1080 px screen, the container is 936 px and the
            // three gaps total 216 px, so each image gets 180 px.
            val containerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24F) * 2
            itemSpacing = SizeUtils.dp2px(24F)
            spanCount = 4
            (binding as SelectOfficialAvatarBinding).rvRecyclerView.setPadding(0, 0, 0, 0)
            // Four columns share the width with three gaps between them
            val itemSize = (containerWidth - (spanCount - 1) * itemSpacing) / spanCount
            avatarAdapter.imageSize = itemSize
            avatarAdapter.notifyDataSetChanged()
        }
    }
}
