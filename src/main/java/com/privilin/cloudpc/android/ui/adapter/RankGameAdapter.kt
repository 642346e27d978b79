/*
 * Lays out game icons in a grid of square cells whose size is computed once at construction from
 * screen width, padding, column count and spacing. Pads use 9 columns in landscape and 6 in
 * portrait, and phones use 4. Each bind resizes the cell and its inset icon only when their sizes
 * differ. It then loads the game icon, title, coin-play marker and optional platform badge.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class RankGameAdapter(context: Context, games: List<RankListData>?) :
    BaseQuickAdapter<RankListData, BaseViewHolder>(
        R.layout.item_game_mobile,
        games as MutableList<RankListData>?
    ) {

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Gap between cells: pads get 48dp in landscape and 40dp in portrait, while phones get
         * 14dp in either orientation.
         */
        internal fun calcSpacing(isLand: Boolean): Int {
            return if (AppDeviceUtils.isPad) {
                if (isLand) {
                    SizeUtils.dp2px(48f)
                } else {
                    SizeUtils.dp2px(40f)
                }
            } else {
                SizeUtils.dp2px(14f)
            }
        }
    }

    /** 每行列数 */
    var spanCount: Int
    var spacing: Int
    val horizontalPadding: Int
    /**
     * Computed only in init; later changes to spanCount or spacing do not update itemSize.
     * Example: width 1080px, padding 42px, spacing 42px and 4 columns give (1080-84-126)/4 = 217
     * after integer division.
     */
    var itemSize: Int

    init {
        // 初始化列数
        spanCount =
            if (AppDeviceUtils.isPad) if (ScreenUtils.isLandscape()) 9 else 6
            else 4
        // 初始化item间距
        spacing = calcSpacing(ScreenUtils.isLandscape())
        // 父容器左右padding
        horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.dp_14_22)
        // 根据每行显示个数，计算item大小
        itemSize =
            ((ScreenUtils.getScreenWidth() - horizontalPadding * 2) - (spacing * (this.spanCount - 1))) / spanCount
    }

    override fun convert(helper: BaseViewHolder, item: RankListData) {

        // Nothing is bound when gameBasicInfo is null; the later reads of gameBasicInfo rely on
        // this check.
        if (item.gameBasicInfo == null) return
        val rlImg = helper.getView<RelativeLayout>(R.id.rl_img)
        val layoutParams = rlImg.layoutParams
        // Layout params are reassigned only on a size mismatch, which avoids a layout request on
        // every bind of a recycled cell.
        if (layoutParams.width != itemSize || layoutParams.height != itemSize) {
            layoutParams.width = itemSize
            layoutParams.height = itemSize
            rlImg.layoutParams = layoutParams
        }
        val ivIconBudget = helper.getView<ImageView>(R.id.iv_icon_budget)
        // 图标
        val ivIcon = helper.getView<ShapeableImageView>(R.id.iv_icon)
        val iconParams = ivIcon.layoutParams
        // The icon is inset 2dp on each side. At 3x density, a 217px cell gives a 205px icon.
        val width = itemSize - SizeUtils.dp2px(2F) * 2
        val height = itemSize - SizeUtils.dp2px(2F) * 2
        if (iconParams.width != width || iconParams.height != height) {
            iconParams.width = width
            iconParams.height = height
            ivIcon.layoutParams = iconParams
        }

        val cloudGameIcon = item.gameBasicInfo.gameImages?.cloudGameIcon
        // context here is the base adapter's property, because the constructor's context parameter
        // is visible only inside init.
        ImageLoader.loadImage(
            context, ivIcon, cloudGameIcon, R.drawable.ic_place_holder_mobile
        )
        helper.setText(R.id.tv_title, item.gameBasicInfo?.gameName)
        //设置是否有金币免费玩
        helper.getView<ImageView>(R.id.iv_jogame_icon).visibility =
            if (item.gameBasicInfo.coinRule != null && item.gameBasicInfo.coinRule.coinNum > 0) View.VISIBLE else View.INVISIBLE
        // The badge is shown only when platform info exists and its iconUrl is non-empty;
        // otherwise it is GONE. The coin marker above uses INVISIBLE instead, so it keeps its
        // space.
        if (item.gamePlatformInfo != null && !TextUtils.isEmpty(item.gamePlatformInfo.iconUrl)) {
            helper.getView<ImageView>(R.id.iv_icon_budget).visibility = View.VISIBLE
            ImageLoader.loadImage(
                context,
                ivIconBudget,
                item.gamePlatformInfo.iconUrl,
                R.drawable.ic_place_holder_mobile
            )
        } else {
            helper.getView<ImageView>(R.id.iv_icon_budget).visibility = View.GONE
        }
    }
}
