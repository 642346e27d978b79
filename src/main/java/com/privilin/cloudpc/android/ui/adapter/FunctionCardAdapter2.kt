/*
 * Binds asset cards: each FunctionCard is either a cloud drive card (type 1) or a buff service
 * card (any other type), filled from the card's myAsserts data. convert first chooses which buy
 * button is visible. It then fills the title, amounts, expiry text and colors according to card
 * type and status. Last, it attaches one ClickHandler to the whole card and to both buttons. Rows
 * are recycled, so visibility and texts are set on every bind instead of relying on layout
 * defaults.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.FunctionCard
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.sql.Timestamp
import java.util.Date
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.TimeUtils

class FunctionCardAdapter2(data: List<FunctionCard>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_computer_function_card, data as MutableList<Any>) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as FunctionCard
        with(holder) {
            val ivIcon = getView<ShapeableImageView>(R.id.item_function_card_icon)
            val tvTitle = getView<TextView>(R.id.tv_function_title)
            val tvContent = getView<TextView>(R.id.tv_content)
            val tvSubContent = getView<TextView>(R.id.tv_sub_content)
            val tvContentType = getView<TextView>(R.id.tv_content_type)
            val tvDesc = getView<TextView>(R.id.tv_desc)
            val btnBottomBuy = getView<Button>(R.id.btn_bottom)
            val btnRight = getView<Button>(R.id.btn_right)

            // Both buttons start as buy on every bind and only the buff branch may overwrite them,
            // so a reused row does not keep an old label.
            btnBottomBuy.text =
                StringUtils.getString(R.string.buy)
            btnRight.text =
                StringUtils.getString(R.string.buy)
            // On tablets the side button is always used; on phones the side button is used only
            // when the adapter holds a single item, and the bottom button otherwise, so two cards
            // on a phone each show the bottom button.
            if (AppDeviceUtils.isPad) {
                btnBottomBuy.visibility = View.GONE
                btnRight.visibility = View.VISIBLE
            } else {
                if (itemCount == 1) {
                    btnBottomBuy.visibility = View.GONE
                    btnRight.visibility = View.VISIBLE
                } else {
                    btnBottomBuy.visibility = View.VISIBLE
                    btnRight.visibility = View.GONE
                }
            }

            // userDiskInfo feeds the cloud drive card and myBuffInfo the buff card; userDiskInfo
            // is read for every card because it is also handed to the click handler.
            val userResourceList = data.myAsserts
            // 我的云盘数据 可能为空
            val userDiskInfo = userResourceList.userDiskInfo
            // myBuffInfo 可能为空
            val myBuffInfo = userResourceList.myBuffInfo

            when (data.type) {
                1 -> {
                    tvTitle.text = StringUtils.getString(R.string.cloud_drive)
                    tvSubContent.visibility = View.VISIBLE
                    ivIcon.setBackgroundResource(R.mipmap.ic_card_disk)
                    btnRight.text =
                        StringUtils.getString(R.string.buy)
                    // A null userDiskInfo gives a null subject and falls to else, while a matched
                    // number implies userDiskInfo is non-null.
                    when (userDiskInfo?.type) {
                        1, 3 -> {
                            tvContentType.visibility = View.GONE
                            tvContent.text = userDiskInfo.volume.toString()
                            //设置到期时间
                            val expireTime = userDiskInfo.expireTime
                            // Timestamp.valueOf parses only the JDBC form yyyy-mm-dd hh:mm:ss[.f]
                            // and throws IllegalArgumentException for anything else, and this
                            // branch, unlike status 2, does no null check on expireTime.
                            val time = Timestamp.valueOf(expireTime)
                            //计算时间差
                            val day =
                                (time.time - System.currentTimeMillis()) / (1000 * 60 * 60 * 24L)
                            val timeStr = TimeUtils.millis2String(time.time, "yyyy-MM-dd")
                            // With tipDays 7, 3 days left gives the orange hint and 10 days left
                            // the gray text; past dates give a day of zero or below and also get
                            // the orange hint.
                            if (abs(day) >= 0L && day <= userDiskInfo.tipDays) {
                                //设置临期提示
                                tvDesc.text = timeStr + " " + StringUtils.getString(
                                    R.string.cloud_drive_expire_trips
                                )
                                tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                            } else {
                                //设置正常显示
                                tvDesc.text = timeStr + " " + StringUtils.getString(
                                    R.string.expire_time_desc
                                )
                                tvDesc.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                            }
                        }

                        2 -> {
                            // 2：赠送活动
                            tvContentType.visibility = View.VISIBLE
                            tvContent.text = userDiskInfo.volume.toString()
                            // Status 2 is a gifted allowance, shown with the give label in
                            // brackets after the amount.
                            tvContentType.text =
                                "(" + StringUtils.getString(
                                    R.string.give
                                ) + ")"
                            val expireTime = userDiskInfo.expireTime
                            // A gifted allowance may have no expiry, in which case no expiry line
                            // is written.
                            if (expireTime != null) {
                                val time = Timestamp.valueOf(expireTime)
                                //计算时间差
                                val day =
                                    (time.time - System.currentTimeMillis()) / (1000 * 60 * 60 * 24L)
                                val timeStr = TimeUtils.millis2String(time.time, "yyyy-MM-dd")
                                if (abs(day) >= 0L && day <= userDiskInfo.tipDays) {
                                    //设置临期提示
                                    tvDesc.text = timeStr + " " + StringUtils.getString(
                                        R.string.cloud_drive_expire_trips
                                    )
                                    tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                                } else {
                                    tvDesc.text =
                                        timeStr + " " + StringUtils.getString(
                                            R.string.expire_time_desc
                                        )
                                    tvDesc.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                                }
                            }
                        }

                        4 -> {
                            // 4：已失效
                            tvContentType.visibility = View.GONE
                            // Status 4 is expired: the amount is still shown, with the expired
                            // text in orange and no date.
                            tvContent.text = userDiskInfo.volume.toString()
                            tvDesc.text =
                                StringUtils.getString(R.string.cloud_drive_expire)
                            tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FFB765))
                        }

                        else -> {
                            // userDiskInfo为null，姑且按照这件处理
                            tvContentType.visibility = View.GONE
                            // Reached with a null userDiskInfo or an unlisted status; the amount
                            // falls back to 0 only when there is no disk info.
                            tvContent.text = userDiskInfo?.volume?.toString() ?: "0"
                            tvDesc.text =
                                StringUtils.getString(R.string.cloud_drive_have_not)
                            tvDesc.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                        }
                    }
                    // The DIN font is applied only on the cloud drive card, once per bind.
                    FontUtils.applyFontToTextView(
                        context,
                        tvContent,
                        "D-DIN-PRO-600-SemiBold.otf"
                    )
                    FontUtils.applyFontToTextView(
                        context,
                        tvSubContent,
                        "D-DIN-PRO-600-SemiBold.otf"
                    )
                }

                else -> {
                    // hasData records whether myBuffInfo was present, so the defaults below run
                    // only when it is null.
                    var hasData = false

                    myBuffInfo?.let {
                        hasData = true
                        tvSubContent.visibility = View.VISIBLE
                        tvContentType.visibility = View.GONE
                        tvTitle.text =
                            StringUtils.getString(R.string.my_buff_title)
                        ivIcon.setBackgroundResource(R.mipmap.ic_card_my_buff)

                        // A null expireTime or any value other than 0 counts as an active service;
                        // only exactly 0 selects the inactive layout.
                        if (it.expireTime == null || it.expireTime != 0L) {
                            tvSubContent.text =
                                StringUtils.getString(R.string.service_is_open)
                            // 到期时间
                            it.expireTime?.let { expireTime ->
                                val timeStr = TimeUtils.millis2String(
                                    expireTime, if (TimeUtils.isToday(
                                            Date(
                                                expireTime
                                            )
                                        )
                                    ) {
                                        "HH:mm:ss"
                                    } else {
                                        "yyyy-MM-dd"
                                    }
                                )
                                tvDesc.text = buildString {
                                    // The time and the suffix are joined without a space here,
                                    // unlike on the cloud drive card.
                                    append(timeStr)
                                    append(
                                        StringUtils.getString(
                                            R.string.expire_time_desc
                                        )
                                    )
                                }
                            }
                            // An active service switches both buttons to the guide label.
                            btnRight.text =
                                StringUtils.getString(R.string.operate_guide_btn)
                            btnBottomBuy.text =
                                StringUtils.getString(R.string.operate_guide_btn)
                        } else {
                            // 非期段
                            tvSubContent.text = it.tips ?: StringUtils.getString(
                                R.string.my_buff_my_all_sevice_default_title
                            )
                            // Without an active period, the subtitle above uses the tips text, or
                            // the default title when tips is null, and both buttons keep the buy
                            // label.
                            tvDesc.text = StringUtils.getString(
                                R.string.my_buff_my_all_sevice_default
                            )
                            btnRight.text =
                                StringUtils.getString(R.string.buy)
                            btnBottomBuy.text =
                                StringUtils.getString(R.string.buy)
                        }
                    }

                    // 什么服务都没有
                    if (!hasData) {
                        // With no buff info, the subtitle and type label are hidden, and the
                        // buttons keep the buy label set at the top of convert.
                        tvSubContent.visibility = View.GONE
                        tvContentType.visibility = View.GONE
                        tvTitle.text =
                            StringUtils.getString(R.string.my_buff_title)
                        tvDesc.text = StringUtils.getString(
                            R.string.my_buff_my_all_sevice_default
                        )
                    }
                }
            }
            //点击监听
            val onNoButtonOnclickListener = ClickHandler(data, 3, this@FunctionCardAdapter2, userDiskInfo)
            // 卡片区点击事件
            itemView.setOnClickListener(onNoButtonOnclickListener)
            // 立即购买按钮点击事件
            btnBottomBuy.setOnClickListener(onNoButtonOnclickListener)
            // 购买按钮点击事件
            btnRight.setOnClickListener(onNoButtonOnclickListener)
        }
    }
}
