/*
 * Shows sign-in days, each with a date label, coin reward and icon, styled by comparing the day's
 * date with the current time stored in the same record. Days after now show as upcoming, days
 * before now as signed or missed, and a day matching now as today. Sizes and backgrounds switch to
 * tablet variants when AppDeviceUtils.isPad is set. Each branch restyles every view it changes,
 * because holders are reused across days.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.SignDayInfo
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import java.util.Calendar
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class SignDayAdapter : RecyclerView.Adapter<SignDayAdapter.SignDayViewHolder>() {
    /**
     * A plain property, so assigning a new list does not notify the adapter, and the caller must
     * refresh it afterwards.
     */
    var signDays: List<SignDayInfo> = ArrayList()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): SignDayViewHolder {
        return SignDayViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sign_day, viewGroup,false))
    }

    override fun onBindViewHolder(
        holder: SignDayViewHolder,
        position: Int
    ) {
        val signDayInfo = signDays[position]
        // Coin text and font are reset first on every bind because the missed-day branch
        // overwrites both, and a reused holder would otherwise keep them.
        holder.coinView.text = "+${signDayInfo.coinNum}"
        holder.coinView.typeface = Typeface.createFromAsset(holder.itemView.context.assets,"font/D-DIN-PRO-600-SemiBold.otf")
        val current = DateUtils.toCalendar(signDayInfo.currentTime)
        val calendar = DateUtils.toCalendar(signDayInfo.date)
        // Negative means currentTime is before date (an upcoming day) and positive means after (a
        // past day). Zero comes only when both calendars hold the same instant. For example, a
        // date one day before currentTime gives a positive value and takes the past branch.
        val luRqCompare = current.time.compareTo(calendar.time)


        val iconLayoutParams = holder.iconView.layoutParams as LinearLayout.LayoutParams

        if (luRqCompare<0){//未来时间
            // Calendar months count from zero, hence the +1: a March date gives MONTH 2 and shows
            // 3.
            holder.dateView.text = com.blankj.utilcode.util.StringUtils.getString(R.string.sign_day_date_format,calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH))
            holder.dateView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_7177AB))
            // Upcoming days get the normal background and coin icon, and the text size is set here
            // too because other branches shrink it.
            holder.itemLayout.setBackgroundResource(if (AppDeviceUtils.isPad) R.drawable.bg_item_normal_pad else R.drawable.bg_item_normal)
            holder.iconView.setBackgroundResource(R.mipmap.ic_home_sign_coin)
            holder.coinView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_D69634))
            holder.coinView.textSize = if (AppDeviceUtils.isPad) 16f else 14f
        }else if (luRqCompare>0){//已过时间
            holder.dateView.text = com.blankj.utilcode.util.StringUtils.getString(R.string.sign_day_date_format,calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH))
            holder.dateView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_ffffff_80))
            holder.coinView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(com.just.agentweb.R.color.white))
            // The comparison with true makes a null signed value act like false and show the
            // missed style.
            if (signDayInfo.signed==true){
                holder.itemLayout.setBackgroundResource(if (AppDeviceUtils.isPad) R.drawable.bg_item_signed_pad else R.drawable.bg_item_signed)
                holder.iconView.setBackgroundResource(R.drawable.ic_mine_sign)
                holder.coinView.textSize = if (AppDeviceUtils.isPad) 16f else 14f
            }else{
                holder.itemLayout.setBackgroundResource(if (AppDeviceUtils.isPad) R.drawable.bg_item_not_sign_pad else R.drawable.bg_item_not_sign)
                holder.iconView.setBackgroundResource(R.drawable.ic_home_no_sign)
                // The reward is replaced by the not-signed label in a smaller default typeface.
                // The next bind of this holder restores the coin text and font at the top.
                holder.coinView.text = com.blankj.utilcode.util.StringUtils.getString(R.string.sign_day_not_sign)
                holder.coinView.textSize = if (AppDeviceUtils.isPad) 14f else 12f
                holder.coinView.typeface = Typeface.DEFAULT
            }
            // Setting the same params object again makes the icon request a fresh layout.
            holder.iconView.layoutParams = iconLayoutParams
        }else{//当前时间
            // Today shows a fixed label instead of the date.
            holder.dateView.text = com.blankj.utilcode.util.StringUtils.getString(R.string.sign_day_today)
            holder.coinView.textSize = if (AppDeviceUtils.isPad) 16f else 14f
            // As with past days, null or false for signed falls to the today-style background with
            // the coin icon, and true gives the signed style.
            if (signDayInfo.signed==true){
                holder.dateView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(com.just.agentweb.R.color.white))
                holder.itemLayout.setBackgroundResource(if (AppDeviceUtils.isPad) R.drawable.bg_item_signed_pad else R.drawable.bg_item_signed)
                holder.iconView.setBackgroundResource(R.drawable.ic_item_signed)
                holder.coinView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(com.just.agentweb.R.color.white))
            }else{
                holder.dateView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_D69634))
                holder.itemLayout.setBackgroundResource(if (AppDeviceUtils.isPad) R.drawable.bg_item_today_pad else R.drawable.bg_item_today)
                holder.iconView.setBackgroundResource(R.mipmap.ic_home_sign_coin)
                holder.coinView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_D69634))
            }
        }
    }

    override fun getItemCount(): Int {
        return signDays.size
    }

    /**
     * Looks up the four child views once per holder so each bind reuses them.
     */
    inner class SignDayViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        val dateView = itemView.findViewById<TextView>(R.id.tv_date)
        val coinView = itemView.findViewById<TextView>(R.id.tv_coin)
        val iconView = itemView.findViewById<ImageView>(R.id.iv_icon)
        val itemLayout = itemView.findViewById<LinearLayout>(R.id.ll_item_view)
    }

}
