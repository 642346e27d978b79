/*
 * Lets the user pick a new avatar from a grid of preset pictures held in the user's config.
 * onCreate reports the screen opening, marks the picture that matches the current avatar and fills
 * the adapter. Tapping a tile moves the single selection, and the right header button saves the
 * selected picture's URL. updateLayoutMetrics sets columns, spacing and padding for the current
 * orientation. onConfigurationChanged runs it again and rebuilds the layout manager and the
 * spacing decoration.
 */
package com.privilin.cloudpc.android.ui

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityRoomChangeHeaderPicBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserPhotoBean
import com.privilin.cloudpc.android.ui.adapter.ChangeHeaderPicAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.UserManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class RoomChangeHeaderPicActivity : BaseActivity<ViewBinding>() {

    /**
     * Lazy, so updateLayoutMetrics can set imageSize on it even though that runs before the
     * adapter is attached.
     */
    internal val adapter by lazy { ChangeHeaderPicAdapter() }
    /**
     * The one picture shown as selected. The click handler clears the old one before setting the
     * new one.
     */
    var selectedPhoto: UserPhotoBean? = null
    private var spanCount = 4
    private var itemSpacing = 0
    var selectedUrl = ""
    override fun createBinding(): ViewBinding {
        return ActivityRoomChangeHeaderPicBinding.inflate(layoutInflater)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateLayoutMetrics()
        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.removeItemDecorationAt(0)
        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.addItemDecoration(GridSpacingItemDecoration3(spanCount, itemSpacing, false))
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventReporter.reportWithExtend(ReportEvent.USER_PHOTO_EX, "source", "房间列表")

        (binding as ActivityRoomChangeHeaderPicBinding).ivHeaderIcon.setOnClickListener { finish() }
        (binding as ActivityRoomChangeHeaderPicBinding).tvRight.setOnClickListener {
            // Nothing is saved until a picture is selected.
            selectedPhoto?.let {
                // startSave closes the screen once the server accepts the new picture.
                lifecycleScope.launch { startSave(it.url) }
            }
        }
        updateLayoutMetrics()

        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.adapter = adapter

        // 添加间距装饰
        (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.addItemDecoration(GridSpacingItemDecoration3(spanCount, itemSpacing, false))

        adapter.setOnItemClickListener { _, _, position ->
            val photo = adapter.getItem(position)
            selectedPhoto?.isSelect = false
            photo.isSelect = true
            selectedPhoto = photo

            // The grid is redrawn only when the tapped picture has a URL, but the selection fields
            // change either way.
            photo.url?.let {
                runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
            }
        }
        val userInfo = UserManager.getUserInfo()
        val cameras = UserManager.INSTANCE.hmConfig?.userHeadImg?.data
        cameras?.let {
            it.forEach { camera ->
                camera.isSelect = camera.url == userInfo.headImgUrl
                if (camera.isSelect) selectedPhoto = camera
            }
            adapter.setNewInstance(it.toMutableList())
        }
    }

    private fun updateLayoutMetrics() {
        if (isLandscape) {
            // In landscape, the width left after 36dp margins on each side holds as many 146dp
            // columns as fit, and the leftover is split into side padding. Example: with 1000px
            // left and 146dp at 300px, spanCount is 3 and each side gets 50px of padding.
            val totalWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f) * 2
            spanCount = totalWidth / SizeUtils.dp2px(146f)
            val remainingSpace = totalWidth % SizeUtils.dp2px(146f)
            itemSpacing = SizeUtils.dp2px(48f)
            (binding as ActivityRoomChangeHeaderPicBinding).rvRecyclerView.setPadding(remainingSpace / 2, 0, remainingSpace / 2, 0)
        } else {
            val totalWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f) * 2
            itemSpacing = SizeUtils.dp2px(24f)
            spanCount = 4
            // Portrait always uses four columns with three 24dp gaps between them. With 1000px of
            // width and 72px gaps, each picture is (1000 − 216) / 4 = 196px.
            adapter.imageSize = (totalWidth - itemSpacing * 3) / 4
            adapter.notifyDataSetChanged()
        }
    }

    companion object
}
