/*
 * Lists input devices as dropdown rows and names each one through GamepadTypeDetector. The row
 * whose device id equals selectedDeviceId is highlighted with a background, an accent color and a
 * check mark. A tap passes that row's device to onItemClick. The adapter itself never changes the
 * selection, so moving the highlight requires the caller to update selectedDeviceId and refresh
 * the rows.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.mobile.R

/**
 * Spinner 下拉手柄列表适配器
 */
class GamepadSpinnerAdapter(
    val context: Context,
    val items: List<InputDevice>,
    val onItemClick: (InputDevice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at -1, so no row is highlighted unless a device reports that id; assigning it does
     * not rebind rows already shown.
     */
    var selectedDeviceId: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gamepad_spinner_drop, parent, false)
        return GamepadViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as GamepadViewHolder
        val device = items[position]
        val deviceName = GamepadTypeDetector.getDeviceName(device)

        h.nameView.text = deviceName

        val isSelected = device.id == selectedDeviceId
        // Both branches set every styled property because recycled holders keep the previous row's
        // look; background resource 0 clears the background.
        if (isSelected) {
            h.itemLayout.setBackgroundResource(R.drawable.bg_gamepad_selected)
            h.nameView.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
            h.checkIcon.visibility = View.VISIBLE
        } else {
            h.itemLayout.setBackgroundResource(0)
            h.nameView.setTextColor(ColorUtils.getColor(R.color.color_DEDCF1))
            h.checkIcon.visibility = View.GONE
        }

        h.itemLayout.setOnClickListener { onItemClick(device) }
    }

    class GamepadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemLayout: LinearLayout = view.findViewById(R.id.ll_item)
        val iconView: ImageView = view.findViewById(R.id.iv_gamepad_icon)
        val nameView: TextView = view.findViewById(R.id.tv_gamepad_name)
        val checkIcon: ImageView = view.findViewById(R.id.iv_check_icon)
    }
}
