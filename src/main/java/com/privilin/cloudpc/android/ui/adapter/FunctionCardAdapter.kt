/*
 * Binds each asset card from its MyAsserts: a card of type 1 shows cloud drive storage, and any
 * other type shows the monthly buff service. Every bind first resets both buttons to the buy label
 * and picks which button is visible. The branch for the card type then fills the title, icon, main
 * value and description, and may relabel the buttons. One ClickHandler, built from the card and
 * its disk info, is attached to the whole row and to both buttons.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.FunctionCard
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.entity.MyBuffInfo
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.sql.Timestamp
import java.util.Date
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.TimeUtils

/**我的资产功能卡片*/
class FunctionCardAdapter(data: MutableList<FunctionCard>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_my_assert_function_card, data as MutableList<Any>) {

    companion object {
        const val TYPE_DEFAULT = 0
    }


    override fun convert(holder: BaseViewHolder, item: Any) {
        val functionCard: FunctionCard = item as FunctionCard
        val ivIcon: ShapeableImageView =
            holder.getView<ShapeableImageView>(R.id.item_function_card_icon)
        val tvTitle: TextView = holder.getView<TextView>(R.id.tv_function_title)
        val tvContent: TextView = holder.getView<TextView>(R.id.tv_content)
        val tvSubContent: TextView = holder.getView<TextView>(R.id.tv_sub_content)
        val tvContentType: TextView = holder.getView<TextView>(R.id.tv_content_type)
        val tvDesc: TextView = holder.getView<TextView>(R.id.tv_desc)
        val btnBottom: Button = holder.getView<Button>(R.id.btn_bottom)
        val btnRight: Button = holder.getView<Button>(R.id.btn_right)

        // Both buttons start as buy on every bind, so a recycled row never keeps the guide label
        // that the open-service branch sets below.
        btnBottom.setText(StringUtils.getString(R.string.buy, null))
        btnRight.setText(StringUtils.getString(R.string.buy, null))
        // On a pad the right button is used; on a phone it is used only when the adapter reports
        // exactly one item, otherwise the bottom one shows. Example: a phone list of two cards
        // shows the bottom button on both.
        if (AppDeviceUtils.isPad) {
            btnBottom.setVisibility(View.GONE)
            btnRight.setVisibility(View.VISIBLE)
        } else {
            if (itemCount == 1) {
                btnBottom.setVisibility(View.GONE)
                btnRight.setVisibility(View.VISIBLE)
            } else {
                btnBottom.setVisibility(View.VISIBLE)
                btnRight.setVisibility(View.GONE)
            }
        }

        val myAsserts: MyAsserts = functionCard.myAsserts
        val diskInfo: MyUserDiskInfo? = myAsserts.userDiskInfo
        val buffInfo: MyBuffInfo? = myAsserts.myBuffInfo
        // hasBuff only checks that buff info exists; whether the service counts as open is decided
        // later from expireTime.
        val hasBuff: Boolean = buffInfo != null


        // 1. 云盘 (Cloud Drive)
        if (functionCard.type == 1) {
            tvTitle.setText(StringUtils.getString(R.string.cloud_drive, null))
            tvSubContent.setVisibility(View.VISIBLE)
            tvSubContent.setTextColor(ColorUtils.getColor(R.color.white))
            ivIcon.setBackgroundResource(R.mipmap.ic_card_my_assert_disk)
            btnRight.setText(StringUtils.getString(R.string.buy, null))

            // The disk type picks the layout: 2 adds the gifted tag and an expiry line when a date
            // exists, 1 and 3 show an expiry line, and 4 shows the expired text. Any other value,
            // including a missing diskInfo, shows the volume or 0 with the have-not text.
            when (diskInfo?.type) {
                2 -> { // 2 表示赠送
                    tvContentType.setVisibility(View.VISIBLE)
                    tvContent.setText(diskInfo!!.volume.toString())
                    tvContentType.setText("(" + StringUtils.getString(R.string.give, null) + ")")

                    // 赠送类型时显示过期时间
                    val expireTime: String? = diskInfo.expireTime
                    if (expireTime != null) {
                        // Timestamp.valueOf expects the JDBC form yyyy-mm-dd hh:mm:ss[.f...].
                        val expireTimestamp = Timestamp.valueOf(expireTime).time
                        val remainingDays =
                            (expireTimestamp - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)
                        val dateText = TimeUtils.millis2String(expireTimestamp, "yyyy-MM-dd")
                        // Math.abs(...) >= 0 holds for every day count this can produce, so
                        // remainingDays <= tipDays decides. Example: with tipDays 3, one day left,
                        // or a date already past (0 or negative), shows the orange expiry tip,
                        // while 10 days left shows the grey expiry date.
                        if (Math.abs(remainingDays) >= 0 && remainingDays <= diskInfo.tipDays) {
                            tvDesc.setText(dateText + " " + StringUtils.getString(R.string.cloud_drive_expire_trips, null))
                            tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                        } else {
                            tvDesc.setText(dateText + " " + StringUtils.getString(R.string.expire_time_desc, null))
                            tvDesc.setTextColor(ColorUtils.getColor(R.color.color_BDC1C3))
                        }
                    }
                }

                1, 3 -> {
                    tvContentType.setVisibility(View.GONE)
                    tvContent.setText(diskInfo!!.volume.toString())

                    // 显示过期时间
                    val expireTimestamp = Timestamp.valueOf(diskInfo.expireTime).time
                    val remainingDays =
                        (expireTimestamp - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)
                    val dateText = TimeUtils.millis2String(expireTimestamp, "yyyy-MM-dd")
                    if (Math.abs(remainingDays) >= 0 && remainingDays <= diskInfo.tipDays) {
                        tvDesc.setText(dateText + " " + StringUtils.getString(R.string.cloud_drive_expire_trips, null))
                        tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                    } else {
                        tvDesc.setText(dateText + " " + StringUtils.getString(R.string.expire_time_desc, null))
                        tvDesc.setTextColor(ColorUtils.getColor(R.color.color_BDC1C3))
                    }
                }

                4 -> { // 4 过期
                    tvContentType.setVisibility(View.GONE)
                    tvContent.setText(diskInfo!!.volume.toString())
                    tvDesc.setText(StringUtils.getString(R.string.cloud_drive_expire, null))
                    tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                }

                else -> {
                    tvContentType.setVisibility(View.GONE)
                    // Falls back to 0 when diskInfo or its volume is absent, so the card still
                    // shows a number.
                    tvContent.setText((diskInfo?.volume?.toInt() ?: 0).toString())
                    tvDesc.setText(StringUtils.getString(R.string.cloud_drive_have_not, null))
                    tvDesc.setTextColor(ColorUtils.getColor(R.color.color_BDC1C3))
                }
            }
            // The numeric font is applied only on the cloud drive card.
            FontUtils.applyFontToTextView(
                context, tvContent, "D-DIN-PRO-600-SemiBold.otf"
            )
            FontUtils.applyFontToTextView(
                context, tvSubContent, "D-DIN-PRO-600-SemiBold.otf"
            )
            // 2. 我的包月 (My Buff Service)
        } else {
            // contentSet stays false only when there is no buff info, and that selects the
            // fallback block below.
            var contentSet = false
            if (hasBuff) {
                tvSubContent.setVisibility(View.VISIBLE)
                tvContentType.setVisibility(View.GONE)
                tvTitle.setText(StringUtils.getString(R.string.my_buff_title, null))
                ivIcon.setBackgroundResource(R.mipmap.ic_card_my_assert_my_buff)
                // Reduces to expireTime != 0: a missing or non-zero expiry counts as an open
                // service, and exactly 0 takes the not-open branch.
                if (buffInfo?.expireTime == null || buffInfo?.expireTime != 0L) {
                    //我的包月状态显示
                    tvSubContent.setTextColor(ColorUtils.getColor(R.color.white))
                    tvSubContent.setText(StringUtils.getString(R.string.service_is_open, null))

                    // A time today shows as HH:mm:ss and any other day as yyyy-MM-dd, followed by
                    // the expiry label; with no expireTime the description is not written here.
                    buffInfo?.expireTime?.let { timestamp ->
                        val isToday = TimeUtils.isToday(Date(timestamp))

                        val dateText = if (isToday) {
                            TimeUtils.millis2String(
                                timestamp, "HH:mm:ss"
                            )
                        } else {
                            TimeUtils.millis2String(
                                timestamp, "yyyy-MM-dd"
                            )
                        }
                        tvDesc.setText(dateText + StringUtils.getString(R.string.expire_time_desc, null))
                    }
                    btnRight.setText(StringUtils.getString(R.string.operate_guide_btn, null))
                    btnBottom.setText(StringUtils.getString(R.string.operate_guide_btn, null))
                } else {
                    // Not open: the tip comes from buffInfo.tips, or the default title when tips
                    // is null, in the orange colour.
                    tvSubContent.setTextColor(ColorUtils.getColor(R.color.color_FF6f38))
                    tvSubContent.setText(
                        buffInfo?.tips ?: StringUtils.getString(
                            R.string.my_buff_my_all_sevice_default_title, null
                        )
                    )
                    tvDesc.setText(StringUtils.getString(R.string.my_buff_my_all_sevice_default, null))
                    btnRight.setText(StringUtils.getString(R.string.buy, null))
                    btnBottom.setText(StringUtils.getString(R.string.buy, null))
                }
                contentSet = true
            }
            // Without buff info the title and default description are set but the icon is not, and
            // both buttons keep the buy label from the top of the bind.
            if (!contentSet) {
                tvContentType.setVisibility(View.GONE)
                tvSubContent.setVisibility(View.GONE)
                tvTitle.setText(StringUtils.getString(R.string.my_buff_title, null))
                tvDesc.setText(StringUtils.getString(R.string.my_buff_my_all_sevice_default, null))
            }
        }
        // Click listeners
        val myOnClickListener = ClickHandler(functionCard, 11, this, diskInfo)
        holder.itemView.setOnClickListener(myOnClickListener)
        btnBottom.setOnClickListener(myOnClickListener)
        btnRight.setOnClickListener(myOnClickListener)
    }
}
