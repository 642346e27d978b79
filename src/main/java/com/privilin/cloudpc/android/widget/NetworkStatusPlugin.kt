/*
 * Shows latency and packet loss in an overlay pinned to the top-right of a ConstraintLayout.
 * install must run first: it inflates the overlay hidden, keeps its two labels and adds it to the
 * container. Until then the other methods find null views and change nothing. refreshData reads
 * the show-network preference on each call, shows or hides the overlay to match, and colors and
 * fills the labels from the sample.
 */
package com.privilin.cloudpc.android.widget

import android.text.Layout
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.beans.VideoDelayInfo

class NetworkStatusPlugin {
    private var networkView: View? = null
    private var tvLatency: TextView? = null
    private var tvLostRate: TextView? = null

    /**
     * 根据文本内容重新设置TextView的宽度
     * @param textView 需要设置宽度的TextView
     * @param text 计算宽度的文本内容
     */
    private fun resetTextViewWidth(textView: TextView, text: String) {
        // The label width is fixed to the measured width of the given text, so later values do not
        // resize the overlay.
        val textWidth = Layout.getDesiredWidth(text, textView.paint)
        val layoutParams = textView.layoutParams
        layoutParams.width = textWidth.toInt()
        textView.layoutParams = layoutParams
    }

    fun install(container: ConstraintLayout) {
        val context = container.context
        networkView = View.inflate(context, R.layout.layout_network_view, null)

        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        networkView?.apply {
            visibility = View.GONE
            tvLatency = findViewById(R.id.network_tv_latency)
            tvLostRate = findViewById(R.id.network_tv_lost_rate)

            // Widths are measured from a four-digit latency and the text 00.00%.
            resetTextViewWidth(tvLatency!!, StringUtils.getString(R.string.info_latency, "9999"))
            resetTextViewWidth(tvLostRate!!, StringUtils.getString(R.string.string_placeholder, "00.00%"))
        }

        container.addView(networkView, layoutParams)

    }

    fun refreshData(data: VideoDelayInfo) {
        // A missing preference counts as 1, so the overlay shows by default.
        val isShowNetwork = SpHelper.getInstance("spInfo").prefs.getInt("sp_is_show_network", 1) == 1
        networkView?.isVisible = isShowNetwork

        if (!isShowNetwork) {
            return
        }

        tvLatency?.apply {
            val netDelay = data.netDelay
            // For netDelay 90 the 61..120 range applies, and the text uses color_FFC300.
            val color = when {
                netDelay <= 60 -> ColorUtils.getColor(R.color.color_07C160)    // <= 60ms
                netDelay in 61..120 -> ColorUtils.getColor(R.color.color_FFC300)  // 61-120ms
                else -> ColorUtils.getColor(R.color.color_FA5151)       // > 120ms
            }
            setTextColor(color)
            text = StringUtils.getString(R.string.info_latency, data.netDelay)
        }

        tvLostRate?.apply {
            val packetsLostRate = data.packetsLostRate.toFloat()
            // The rate is compared as a percent value: 0.75 gives color_FFC300, and 1.2 gives
            // color_FA5151.
            val color = when {
                packetsLostRate <= 0.5f -> ColorUtils.getColor(R.color.color_07C160)  // <= 0.5%
                packetsLostRate > 0.5f && packetsLostRate <= 1f -> ColorUtils.getColor(R.color.color_FFC300) // 0.5% - 1%
                else -> ColorUtils.getColor(R.color.color_FA5151)                     // > 1%
            }
            setTextColor(color)
            // Nonzero rates print with Float formatting, so 0.5 shows as 0.5% rather than 0.50%.
            val displayText = if (packetsLostRate == 0f) {
                "0.00%"
            } else {
                "$packetsLostRate%"
            }
            text = StringUtils.getString(R.string.string_placeholder, displayText)
        }
    }

    fun setNetworkStatusVisible(isVisible: Boolean){
        // The next refreshData sets visibility again from the preference, overriding this call.
        networkView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
