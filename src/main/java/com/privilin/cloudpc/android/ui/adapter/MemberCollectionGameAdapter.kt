/*
 * Binds each RankListData entry into a game row: name, a cover sized for pad or phone, a rank
 * badge for the first three positions, a " | "-joined tag line, a corner mark and a click handler.
 * Views are recycled, so every bind explicitly sets or hides each optional element rather than
 * relying on the layout's defaults.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MemberCollectionGameAdapter :
    BaseQuickAdapter<RankListData, BaseViewHolder>(R.layout.item_member_collection_game) {
    companion object {
        /**
         * Lower bound of the badge position range checked in convert.
         */
        const val ZERO = 0
    }

    override fun convert(holder: BaseViewHolder, item: RankListData) {
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val viewRoot = holder.getView<View>(R.id.view_root)
        tvName.text = item.logicGameInfo?.name
        val coverImageView = holder.getView<ImageView>(R.id.iv_cover)
        val imgTips = holder.getView<ImageView>(R.id.iv_tips)
        val ivCorner = holder.getView<ImageView>(R.id.iv_budget)
        val coverLayoutParams = coverImageView.layoutParams as ConstraintLayout.LayoutParams
        if (AppDeviceUtils.isPad) {
            // 平板上按屏幕宽度三等分封面
            val sw = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(128f)) / 3
            val coverWidth = sw
            // Keeps the 356:167 aspect; 448 * 167 / 356 = 210 px after integer division.
            val coverHeight = coverWidth * 167 / 356
            coverLayoutParams.height = coverHeight
            coverLayoutParams.width = coverWidth
        } else {
            // Phones use a fixed 150 x 70 dp cover instead of a width derived from the screen.
            val coverWidth = SizeUtils.dp2px(150f)
            val coverHeight = SizeUtils.dp2px(70f)
            coverLayoutParams.width = coverWidth
            coverLayoutParams.height = coverHeight
        }
        // Reassigning layoutParams makes the view request a new layout, so the edited width and
        // height take effect.
        coverImageView.layoutParams = coverLayoutParams
        ImageLoader.loadImage(context, coverImageView, item.logicGameInfo?.coverImage, R.mipmap.ic_hot_game_default)

        val drawables = listOf(
            R.mipmap.ic_collect_level_1,
            R.mipmap.ic_collect_level_2,
            R.mipmap.ic_collect_level_3
        )
        val size = drawables.size
        // Positions 0, 1 and 2 get the level 1, 2 and 3 badges; position 3 and later hide it, so a
        // recycled row never keeps an old badge.
        val position = holder.position
        if (position in ZERO until size) {
            imgTips.visibility = View.VISIBLE
            imgTips.setImageResource(drawables[holder.position])
        } else {
            imgTips.visibility = View.GONE
        }
        val tvType = holder.getView<TextView>(R.id.tv_type)
        // Null tags and tags with a null name are dropped; with no game info or no tags, tagString
        // ends up empty.
        val tags = if (item.logicGameInfo != null) item.logicGameInfo?.tags?.mapNotNull { it?.name } else null
        val tagString = tags.orEmpty().joinToString(" | ")
        tvType.text = tagString
        // The listener gets the item, the code 7, the joined tags and this adapter.
        viewRoot.setOnClickListener(ClickHandler(item, 7, tagString, this))
        val legendInfo = item.logicGameInfo
        // Corner mark cases: a non-empty mark is loaded and shown, and an empty mark is hidden. A
        // null mark or null game info falls through to the hide at the end.
        if (legendInfo != null) {
            val legendImage = legendInfo.gameCornerMark
            if (legendImage != null) {
                if (ivCorner != null) {
                    if (legendImage.isEmpty()) {
                        ivCorner.visibility = View.GONE
                    } else {
                        GlideImageLoader.loadImage(context!!, legendImage, ivCorner)
                        ivCorner.visibility = View.VISIBLE
                    }
                    // Returning here stops the trailing hide from undoing the visibility just set.
                    return
                }
                return
            }
        }
        // Reached when the game info or its mark is null; hiding clears any mark left from a
        // previous row.
        if (ivCorner != null) {
            ivCorner.visibility = View.GONE
        }
    }
}
