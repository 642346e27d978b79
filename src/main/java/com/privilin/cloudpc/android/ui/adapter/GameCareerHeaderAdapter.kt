/*
 * Shows one header row summarising a player's game career: registered days, a register date, play
 * time in hours, an online-period label, a game count and a game label. Callers set careerInfo,
 * but assigning it does not refresh anything here, so callers must notify the adapter themselves.
 * A bind writes each view only when its field is non-null, so a null field leaves whatever text
 * the view already had.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.GameCareerInfo
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GameCareerHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * While this is null, onBindViewHolder returns early and the row keeps the layout's default
     * text.
     */
    var careerInfo: GameCareerInfo? = null

    inner class CareerHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val daysNumberText: TextView = itemView.findViewById(R.id.tv_days_number)
        val daysDateText: TextView = itemView.findViewById(R.id.tv_days_date)
        val timeNumberText: TextView = itemView.findViewById(R.id.tv_time_number)
        val timeTypeText: TextView = itemView.findViewById(R.id.tv_time_type)
        val countNumberText: TextView = itemView.findViewById(R.id.tv_count_number)
        val countLabelText: TextView = itemView.findViewById(R.id.tv_count_label_name)

        /**
         * This runs once per holder, so the number font is set when the holder is created, not on
         * each bind.
         */
        init {
            val context = itemView.context
            val typefaceName = "D-DIN-PRO-600-SemiBold.otf"
            FontUtils.applyFontToTextView(context, daysNumberText, typefaceName)
            FontUtils.applyFontToTextView(context, timeNumberText, typefaceName)
            FontUtils.applyFontToTextView(context, countNumberText, typefaceName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_career_header, parent, false)
        return CareerHeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CareerHeaderViewHolder.
        val viewHolder = holder as CareerHeaderViewHolder
        val data = careerInfo ?: return

        data.registerDays?.let {
            viewHolder.daysNumberText.text = it.toInt().toString()
        }

        data.registerTime?.let { registerTime ->
            val dateStr = registerTime.trim()
            // 无法识别的格式保留原始文本
            val dateText = if (dateStr.isEmpty()) registerTime else {
                try {
                    // Input made only of digits is read as an epoch value: 10 digits are seconds,
                    // multiplied by 1000, and 13 digits are milliseconds. Any other length shows
                    // the raw text.
                    if (dateStr.all { it.isDigit() }) {
                        // 10 位为秒级时间戳，13 位为毫秒级时间戳
                        when (dateStr.length) {
                            10 -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(dateStr.toLong() * 1000))
                            13 -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(dateStr.toLong()))
                            else -> registerTime
                        }
                    } else {
                        // Replacing the T separator with a space lets an ISO-style date-time match
                        // the pattern that has a time part. Text with no space is parsed as a date
                        // only. Anything that fails to parse lands in the catch and is shown
                        // unchanged.
                        val normalized = dateStr.replace("T", " ")
                        val format = if (normalized.contains(" ")) {
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        } else {
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        }
                        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(format.parse(normalized) ?: Date())
                    }
                } catch (e: Exception) {
                    registerTime
                }
            }
            viewHolder.daysDateText.text = dateText
        }

        data.playTimeMinutes?.let {
            // Minutes become hours, rounded to two decimals, then shown whole if exact, otherwise
            // with one decimal. For example, 100 min gives 1.6667, rint gives 1.67, shown as 1.7,
            // and 120 min shows 2. Above 9999 hours the value is divided by 10000 and gets the
            // suffix w, so 600000 min shows 1w.
            val value = it.toDouble() / 60
            // 超过 9999 小时以 "w"（万）为单位显示
            val scaled = if (value <= 9999.0) value else value / 10000.0
            val rounded = Math.rint(scaled * 100) / 100.0
            val suffix = if (value <= 9999.0) "" else "w"
            val intValue = rounded.toInt()
            val num = if (rounded == intValue.toDouble()) {
                intValue.toString()
            } else {
                // Locale.US keeps the decimal separator a dot whatever the device locale is.
                String.format(Locale.US, "%.1f", rounded)
            }
            viewHolder.timeNumberText.text = "$num$suffix"
        }

        data.onlineType?.let {
            // DAY and NIGHT map to labels meaning mostly online by day or mostly online at night.
            // Any other value clears the text.
            val str = when (it) {
                "DAY" -> "多白天在线"
                "NIGHT" -> "多夜间在线"
                else -> ""
            }
            viewHolder.timeTypeText.text = str
        }

        data.gameCount?.let {
            viewHolder.countNumberText.text = it.toInt().toString()
        }

        data.gameLabel?.let {
            viewHolder.countLabelText.text = it
        }
    }

    /**
     * There is always exactly one row, even before careerInfo is set.
     */
    override fun getItemCount(): Int = 1
}
