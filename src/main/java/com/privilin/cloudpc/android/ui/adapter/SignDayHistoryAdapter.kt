/*
 * Shows a strip of sign-in days, each with a coin reward, a date label and an icon. Each day is
 * styled by comparing its date with the server-supplied current time (future, past or today) and,
 * for past days and today, by whether it was signed. Pads get larger text and radius-10
 * backgrounds; phones get radius-6 ones.
 */
package com.privilin.cloudpc.android.ui.adapter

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
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class SignDayHistoryAdapter : RecyclerView.Adapter<SignDayHistoryAdapter.SignDayHolder>() {
    /**
     * Assigning a new list does not notify the RecyclerView; callers must trigger a refresh
     * themselves after setting it.
     */
    var signDays: List<SignDayInfo> = mutableListOf()

    override fun getItemCount(): Int {
        return signDays.size
    }

    override fun onBindViewHolder(recentlyHolder: SignDayHolder, position: Int) {
        val info = signDays[position]
        // A coinNum of 5 shows as "+5"; the missed-day branch below can overwrite this text.
        val coinNum = "+" + info.coinNum
        recentlyHolder.coinView.text = coinNum
        // Text size is reset on every bind because the missed-day branch shrinks it, and recycled
        // holders would otherwise keep the smaller size.
        recentlyHolder.coinView.textSize = if (AppDeviceUtils.isPad) 16f else 14f
        val currentCalendar = DateUtils.toCalendar(info.currentTime)
        val date = info.date
        val calendar = DateUtils.toCalendar(date)
        val time = currentCalendar.time
        // Compares full Date instants, not calendar days: negative means the entry lies after
        // currentTime, positive means before, and zero only when both convert to the same instant.
        val todayDate = time.compareTo(calendar.time)
        val rootView = recentlyHolder.rootView
        val iconView = recentlyHolder.iconView
        val dateTextView = recentlyHolder.dateView
        val coinTextView = recentlyHolder.coinView
        if (todayDate < 0) { // 之后的日期
            dateTextView.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
            coinTextView.setTextColor(ColorUtils.getColor(R.color.color_6DDCFC))
            iconView.setImageResource(R.mipmap.ic_mine_sign_coin)
            dateTextView.text =
                StringUtils.getString(
                    R.string.sign_day_date_format,
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            rootView.setBackgroundResource(
                if (AppDeviceUtils.isPad) R.drawable.bg_424077_radius_10 else R.drawable.bg_424077_radius_6
            )
        } else if (todayDate > 0) { // 之前的日期
            dateTextView.text =
                StringUtils.getString(
                    R.string.sign_day_date_format,
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            // signed is nullable; only true counts as signed, and null is shown as a missed day.
            if (info.signed == true) {
                iconView.setImageResource(R.drawable.ic_mine_sign)
                rootView.setBackgroundResource(
                    if (AppDeviceUtils.isPad) R.drawable.bg_1bbac6_radius_10 else R.drawable.bg_1bbac6_radius_6
                )
                // White is taken from the agentweb library's resources.
                dateTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                coinTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            } else {
                iconView.setImageResource(R.drawable.ic_mine_no_sign)
                // A missed past day replaces the "+n" coin text with the not-signed label, in a
                // smaller size.
                coinTextView.text = StringUtils.getString(R.string.sign_day_not_sign)
                coinTextView.textSize = if (AppDeviceUtils.isPad) 12f else 11f
                rootView.setBackgroundResource(
                    if (AppDeviceUtils.isPad) R.drawable.bg_3d3c6c_radius_10 else R.drawable.bg_3d3c6c_radius_6
                )
                dateTextView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                coinTextView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
            }
        } else { // 今天
            // Today's label replaces the month/day date.
            dateTextView.text = StringUtils.getString(R.string.sign_day_today)
            if (info.signed == true) {
                iconView.setImageResource(R.drawable.ic_mine_sign)
                rootView.setBackgroundResource(
                    if (AppDeviceUtils.isPad) R.drawable.bg_1bbac6_radius_10 else R.drawable.bg_1bbac6_radius_6
                )
                dateTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                coinTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            } else {
                // An unsigned today uses the same look as future days, with the coin icon.
                iconView.setImageResource(R.mipmap.ic_mine_sign_coin)
                rootView.setBackgroundResource(
                    if (AppDeviceUtils.isPad) R.drawable.bg_424077_radius_10 else R.drawable.bg_424077_radius_6
                )
                dateTextView.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
                coinTextView.setTextColor(ColorUtils.getColor(R.color.color_6DDCFC))
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SignDayHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sign_day_history, viewGroup, false)
        return SignDayHolder(view)
    }

    /**
     * Looks up the four views once per holder, so binds reuse them without calling findViewById
     * again.
     */
    inner class SignDayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById<TextView>(R.id.tv_date)
        val coinView: TextView = itemView.findViewById<TextView>(R.id.tv_coin)
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)
        val rootView: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_root)
    }
}
