/*
 * Lists input devices in a menu and shows each device's name, as given by
 * GamepadTypeDetector.getDeviceName, in the tv_title view.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.InputDevice
import android.widget.TextView
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeviceMenuAdapter(id: Int = R.layout.item_menu_handle) :
    BaseQuickAdapter<Any, BaseViewHolder>(id) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The list is typed Any, so every item must be an InputDevice; anything else fails this
        // cast.
        val device = item as InputDevice
        val titleView: TextView = holder.getView(R.id.tv_title)
        titleView.text = GamepadTypeDetector.getDeviceName(device)
    }

}
