/*
 * Binds a user's time or unlimited card into a styled row. The card's extension data (background
 * image, gradient colours, subtitle, apply scene) and its fields decide the row. The background is
 * chosen first. That choice sets isDefBg, and isDefBg then drives the text colour of every label,
 * so the two must stay in step. The titles, remaining-time text, apply scene and validity period
 * are then formatted. The numeric parts go through FontUtils with sizes that depend on whether the
 * device is a tablet.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.event.AppInfo
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.MyCardInfo
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.ProductExtUtil
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class OrderCardAdapter : BaseQuickAdapter<MyCardInfo, BaseViewHolder>(R.layout.item_order_card) {

    /**
     * Resolves a string resource through the adapter's context; used to build the remaining-time
     * and period texts.
     */
    fun getStringById(id: Int): String {
        return context.getString(id)
    }

    override fun convert(holder: BaseViewHolder, item: MyCardInfo) {
        val clientTypeList = item.clientTypeList
        val productExtDataList = item.productExtDataList
        // An empty background image URL falls back to a local texture. The drawable is cleared
        // first so a recycled row does not keep an earlier card's image on top of the background.
        val bgImageUrl = ProductExtUtil.findExtValue("bgImageUrl", productExtDataList)
        val ivBg = holder.getView<ShapeableImageView>(R.id.iv_bg_texture)
        if (TextUtils.isEmpty(bgImageUrl)) {
            ivBg.setImageDrawable(null)
            ivBg.setBackgroundResource(
                R.mipmap.bg_my_time_card_texture
            )
        } else {
            ImageLoader.displayImage(context, bgImageUrl, ivBg)
        }
        val bgColour1 = ProductExtUtil.findExtValue("bgColour1", item.productExtDataList)
        val bgColour2 = ProductExtUtil.findExtValue("bgColour2", item.productExtDataList)

        val parentLayout = holder.getView<ConstraintLayout>(R.id.parent_rl)
        // 判断背景类型 默认背景
        val isDefBg: Boolean
        // A card counts as matching when its client list contains the current client type or
        // "ALL". Matching cards get a gradient or a purple fallback with white text. Other cards
        // get a gradient or a dark fallback, and isDefBg makes their text muted. A null client
        // list is treated as not matching.
        if (clientTypeList != null && (clientTypeList.contains(AppInfo.clientType) || clientTypeList.contains(
                "ALL"
            ))
        ) {
            if (!TextUtils.isEmpty(bgColour1) && !TextUtils.isEmpty(bgColour2)) {
                // Both extension values must be colour strings that Color.parseColor accepts, such
                // as #RRGGBB, since it throws otherwise. The gradient runs top-left to
                // bottom-right with 12dp rounded corners.
                val colors = intArrayOf(Color.parseColor(bgColour1), Color.parseColor(bgColour2))
                val gradientDrawable = GradientDrawable()
                gradientDrawable.colors = colors // 设置颜色数组
                gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
                gradientDrawable.cornerRadius =
                    context.resources.getDimension(R.dimen.dp_12)
                parentLayout.background = gradientDrawable
            } else {
                parentLayout.setBackgroundResource(R.drawable.bg_503ce2_764ae5)
            }
            isDefBg = false
        } else {
            if (!TextUtils.isEmpty(bgColour1) && !TextUtils.isEmpty(bgColour2)) {
                val colors = intArrayOf(Color.parseColor(bgColour1), Color.parseColor(bgColour2))
                val gradientDrawable = GradientDrawable()
                // 设置颜色数组
                gradientDrawable.colors = colors
                gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
                gradientDrawable.cornerRadius =
                    context.resources.getDimension(R.dimen.dp_12) // 设置圆角半径
                parentLayout.background = gradientDrawable
            } else {
                parentLayout.setBackgroundResource(R.drawable.bg_17181c_radius_12)
            }
            isDefBg = true
        }

        // Cards with game labels show the product title and the "subtitle" extension value, with a
        // missing subtitle turned into an empty string. Cards without game labels show the group
        // title and the card title instead.
        val gameLabelList = item.gameLabelList
        val title: String?
        var secondTitle: String?
        if (gameLabelList != null && gameLabelList.isNotEmpty()) {
            title = item.productTitle
            secondTitle = ProductExtUtil.findExtValue("subtitle", item.productExtDataList)
            if (TextUtils.isEmpty(secondTitle)) secondTitle = ""
        } else {
            title = item.groupTitle
            secondTitle = item.title
        }

        // Tablets get larger text: 20 for the title and 14 for the secondary lines, against 17 and
        // 12 on phones.
        val padded = AppDeviceUtils.isPad
        val tfs = if (padded) {
            20
        } else {
            17
        }
        val sfs = if (padded) {
            14
        } else {
            12
        }

        holder.setText(
            R.id.tv_group_title,
            FontUtils.formatNumericText(context, title, tfs, tfs, true, false)
        )
        // The secondary title is wrapped in full-width brackets when it is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(secondTitle)) {
            holder.setText(
                R.id.tv_title,
                FontUtils.formatNumericText(context, "（$secondTitle）", sfs, sfs, true, false)
            )
        } else {
            holder.setText(R.id.tv_title, "")
        }
        holder.setTextColorRes(
            R.id.tv_group_title,
            if (isDefBg) R.color.color_AAB1E4 else com.just.agentweb.R.color.white
        )
        holder.setTextColorRes(
            R.id.tv_title,
            if (isDefBg) R.color.color_AAB1E4 else com.just.agentweb.R.color.white
        )
        holder.setTextColorRes(
            R.id.tv_remain_time,
            if (isDefBg) R.color.color_AAB1E4 else com.just.agentweb.R.color.white
        )
        holder.setTextColorRes(
            R.id.tv_period,
            if (isDefBg) R.color.color_AAB1E4 else com.just.agentweb.R.color.white
        )
        holder.setTextColorRes(
            R.id.tv_apply_scene,
            if (isDefBg) R.color.color_AAB1E4 else com.just.agentweb.R.color.white
        )
        // The apply-scene label is hidden when the extension value is empty, so the row collapses
        // instead of showing a blank line.
        var applyScene = ProductExtUtil.findExtValue("applyScene", item.productExtDataList)
        val applySceneView = holder.getView<TextView>(R.id.tv_apply_scene)
        if (TextUtils.isEmpty(applyScene)) {
            applySceneView.visibility = View.GONE
        } else {
            applySceneView.text = applyScene
            applySceneView.visibility = View.VISIBLE
        }

        val remainTimeStr = StringBuffer()
        // Only cardType 8 shows a remaining duration. Every other type shows the no-limit text.
        if (item.cardType == 8) {
            // 时长卡，有剩余时间，和到期时间
            remainTimeStr.append(getStringById(R.string.time_remain))
            if (item.remainSeconds < 60) {
                remainTimeStr.append(getStringById(R.string.less_than_1minute_format_1))
            } else {
                // Seconds are floored to whole minutes, then split into hours and leftover
                // minutes. For example, 5430 s gives 90 minutes, 1 hour and 30 minutes, which is
                // shown as hours plus minutes. 7200 s gives 120 minutes with no remainder, which
                // is shown as "2" plus the hours text. 3599 s gives 0 hours and 59 minutes.
                val minutes = item.remainSeconds / 60
                val mod = minutes % 60
                val hours = minutes / 60
                if (mod == 0L) {
                    // 刚好满小时，则显示多少小时
                    remainTimeStr.append(hours).append(getStringById(R.string.hours))
                } else {
                    // 满小时且有剩余分钟
                    remainTimeStr.append(hours).append(getStringById(R.string.hours)).append(mod)
                        .append(getStringById(R.string.consume_time_unit))
                }
            }
        } else {
            // 不限时卡
            remainTimeStr.append(getStringById(R.string.no_limit_time))
        }

        holder.setText(
            R.id.tv_remain_time,
            FontUtils.formatNumericText(context, remainTimeStr.toString(), sfs, sfs, true, false)
        )


        // 设置有效期限字体
        val periodSb = StringBuffer()

        // An empty endDate shows the use-card tip. Otherwise the row shows the formatted endTime
        // followed by the expiry description.
        if (TextUtils.isEmpty(item.endDate)) {
            periodSb.append(getStringById(R.string.use_card_tip))
        } else {
            periodSb.append(
                DateUtils.formatDate(
                    item.endTime
                )
            )
            periodSb.append(" ").append(getStringById(R.string.expire_time_desc))
        }

        holder.setText(R.id.tv_period, periodSb.toString())
        val periodTextView = holder.getView<TextView>(R.id.tv_period)
        // The period label uses a font loaded by path through FontUtils, applied after its text is
        // set.
        val fontPath = "D-DIN-PRO-600-SemiBold.otf"
        FontUtils.applyFontToTextView(context, periodTextView, fontPath)
    }

}
