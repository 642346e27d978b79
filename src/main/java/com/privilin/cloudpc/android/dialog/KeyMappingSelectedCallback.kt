/*
 * Applies a selected GameKeyMappingItem's key layout to the VirtualKeyLayoutManager that sits
 * behind the listener. It prefers a custom config saved locally for that item id over the server
 * config. Afterwards it closes the selection dialog and the menu pop, then posts
 * KeyMappingEvent(3). Nothing happens when the listener or item.config is null.
 */
package com.privilin.cloudpc.android.dialog

import android.text.TextUtils
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.ui.ListenerDispatcher
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.VirtualKeyLayoutManager
import com.privilin.cloudpc.android.widget.MenuPopUtils
import app.event.KeyMappingEvent

class KeyMappingSelectedCallback (
    private val onKeyMappingSelected: GameKeyMappingDialogHolder.Listener2?,
) : (GameKeyMappingItem) -> Unit {
    override fun invoke(item: GameKeyMappingItem) {
        if (onKeyMappingSelected != null) {
            val layoutManager =
                (onKeyMappingSelected as ListenerDispatcher).target as VirtualKeyLayoutManager
            if (item.config != null) {
                val spHelper = SpHelper.getInstance("spInfo")
                // Custom configs are stored per item, so id 7 reads the key
                // "sp_virtual_key_map_user_custom7".
                val key = "sp_virtual_key_map_user_custom" + item.id
                var config = spHelper.prefs.getString(key, "")
                // 本地没有自定义配置时使用服务端配置
                if (TextUtils.isEmpty(config)) {
                    // The flag records whether the applied map came from local storage (true) or
                    // from the server (false).
                    layoutManager.isUserCustomKeyMap = false
                    LogUtils.d("showVirtualKeySelectDialog: local custom config is empty, config from server = "
                            + item.config)
                    // The server content is serialised to a JSON string, so both sources reach
                    // applyVirtualKeyMap in the same form.
                    config = JSON.toJSONString(item.config!!.content)
                } else {
                    layoutManager.isUserCustomKeyMap = true
                }
                LogUtils.d("showVirtualKeySelectDialog(), itemId = " + item.id)
                layoutManager.applyVirtualKeyMap(item.id, config.orEmpty())
                GameKeyMappingDialogHolder.instance?.dismiss()
                // Clearing the shared instance lets the next selection create a new dialog instead
                // of reusing the dismissed one.
                GameKeyMappingDialogHolder.instance = null
                MenuPopUtils.getInstance().dismissPop()
                EventBus.getDefault().post(KeyMappingEvent(3))
            }
        }
    }
}
