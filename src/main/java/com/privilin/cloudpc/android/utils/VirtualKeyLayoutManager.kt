/*
 * Sets up on-screen key mapping for an HmcpVideoView according to the player's layout mode. The
 * constructor stores the screen's aspect ratio, which getXboxConfigByRation compares against a
 * server ratio to pick one of two gamepad configs. loadUserCustomKeyMapConfig prefers user-edited
 * JSON stored per mapping id and falls back to the listed configs. Along the way it sets
 * isUserCustomKeyMap, which applyVirtualKeyMap passes to the player, so loading must come before
 * applying. initKeyLayoutMode dispatches on the mode and defers view work through a main-looper
 * handler. showVirtualKeySelectDialog replaces any open mapping dialog.
 */
package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialog
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialogHolder
import com.privilin.cloudpc.android.dialog.KeyMappingSelectedCallback
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.ListenerDispatcher
import com.privilin.hmcp.widgets.HmcpVideoView
import com.privilin.hmcp.widgets.beans.VirtualOperateType

class VirtualKeyLayoutManager(
    val context: Context,
    var videoView: HmcpVideoView?
) {

    companion object {
        const val KEY_MODE_NONE = 0
    }

    /**
     * Long side divided by short side, so it is at least 1. It stays 2 when no window manager is
     * available.
     */
    private var screenRatio: Float = 2f
    /**
     * Set from outside. In mode 1 it decides between restoring the saved mapping and enabling the
     * player's built-in keyboard view.
     */
    var isKeyMapFromLocal = false
    /**
     * Updated only by applyVirtualKeyMap, and only when a video view exists.
     */
    var currentKeyMapId = ""
    var isUserCustomKeyMap = false

    var isVirtualKeyVisible = false

    /**
     * Bound to the main looper so delayed posts touch the player on the UI thread.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        val wm = com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        screenRatio = if (wm == null) {
            2f
        } else {
            val screenSize = Point()
            wm.defaultDisplay.getSize(screenSize)
            val screenX = screenSize.x
            val screenY = screenSize.y
            // The ratio does not depend on orientation. For example, 2400x1080 and 1080x2400 both
            // give about 2.22.
            if (screenX > screenY) screenX / screenY.toFloat()
            else screenY / screenX.toFloat()
        }
    }

    /**
     * Does nothing when videoView is null, which leaves currentKeyMapId and the stored id
     * unchanged.
     */
    fun applyVirtualKeyMap(keyMapId: String, json: String) {
        videoView?.let { player ->
            currentKeyMapId = keyMapId
            player.setShowVirtualRawKey(true)
            player.loadKeyboardConfigFromJson(json, isUserCustomKeyMap)
            player.setVirtualDeviceType(VirtualOperateType.VIRTUAL_KEYBOARD)
            // Opacity comes from the same preference and 0.8 default as refreshVirtualKeyAlpha.
            val keyMapAlpha = SpHelper.getInstance("spInfo")
                .prefs
                .getFloat("sp_key_opacity", 0.8f)
            player.setVirtualDeviceAlpha(keyMapAlpha)

            // Saves the id as the last-used mapping. Mode 1 of initKeyLayoutMode reads it back.
            SpHelper.getInstance("spInfo")
                .putString("sp_virtual_key_map", keyMapId, false)
        }
    }

    // 优先获取用户自定义键位，没有再获取传入的键位
    fun loadUserCustomKeyMapConfig(virtualKeyId: String?): String? {
        // A null argument falls back to the last-used id in preferences.
        val keyMapId = virtualKeyId
            ?: SpHelper.getInstance("spInfo").prefs.getString(
                "sp_virtual_key_map", ""
            )
        LogUtils.d("getUserCustomKeyMapConfig: keyMapId = $keyMapId")
        // Returns before touching isUserCustomKeyMap, so the flag keeps its previous value in this
        // case.
        if (TextUtils.isEmpty(keyMapId)) return ""

        // User edits are stored under a key made of a fixed prefix plus the mapping id.
        val userCustomKeyMap = SpHelper.getInstance("spInfo")
            .prefs
            .getString(
                "sp_virtual_key_map_user_custom$keyMapId",
                ""
            )
        var virtualKeyMapJSONStr: String? = userCustomKeyMap

        if (TextUtils.isEmpty(virtualKeyMapJSONStr)) {
            isUserCustomKeyMap = false
            // If the id is not found in the configs, the empty user value is kept. For example, id
            // "abc" with no custom entry and no match returns "" with the flag false.
            virtualKeyMapJSONStr = UserManager.getVirtualKeyConfigs()
                .find { TextUtils.equals(it.id, keyMapId) }
                ?.content
                ?.let { JSON.toJSONString(it) }
                ?: virtualKeyMapJSONStr
        } else isUserCustomKeyMap = true
        LogUtils.d("getUserCustomKeyMapConfig: virtualKeyMapJSONStr = $virtualKeyMapJSONStr")
        return virtualKeyMapJSONStr
    }

    // 根据屏幕比例获取xBoxConfig
    fun getXboxConfigByRation(): String {
        // Uses 1.77 when the server gives no reference ratio.
        var serverConfigRation = UserManager.INSTANCE.hmConfig?.mobileVirtualXBoxConfigRefAspectRatio?.ratio

        if (serverConfigRation == null) {
            serverConfigRation = 1.77f
        }

        LogUtils.d("getXBoxConfigByRation: mScreenRation = $screenRatio" + ", serverConfigRation = " + serverConfigRation)
        val xBoxConfig: String
        // A screen at least as wide as the reference uses the regular config, and a narrower one
        // uses the large-screen config. For example, 2.22 >= 1.77 picks regular, while 1.33 picks
        // large-screen. Either path returns "" when the config is missing or its xbox list is
        // empty.
        if (screenRatio >= serverConfigRation) {
            xBoxConfig = UserManager.INSTANCE.hmConfig?.mobileVirtualXBoxConfig?.let {
                if (!it.xbox.isNullOrEmpty()) JSON.toJSONString(it)
                else ""
            } ?: ""
        } else {
            xBoxConfig = UserManager.INSTANCE.hmConfig?.mobileVirtualXBoxConfigLargeScreen?.let {
                if (!it.xbox.isNullOrEmpty()) JSON.toJSONString(it)
                else ""
            } ?: ""
        }
        return xBoxConfig
    }

    fun initKeyLayoutMode(){
        // Modes other than 0, 1 and 2 do nothing.
        when (CloudPlayerManager.getInstance(context).layoutMode) {
            KEY_MODE_NONE -> {
                // Deferred by 3 seconds with argument 0. Mode 2 uses 1 second with argument 1.
                mainHandler.postDelayed(VirtualKeyConfigRunnable(this,0), 3000)
                LogUtils.d("initKeyLayoutMode: KEY_MODE_NONE")
            }

            // Virtual keyboard mode
            1 -> {
                val player = videoView
                if (player == null) {
                    LogUtils.e("c3", "initVirtualKeyConfig: mVideoView is null")
                } else if (isKeyMapFromLocal) {
                    refreshVirtualKeyAlpha()

                    val keyMapId = SpHelper.getInstance("spInfo")
                        .prefs
                        .getString(
                            "sp_virtual_key_map",
                            ""
                        )
                    LogUtils.d("initVirtualKeyConfig: $isKeyMapFromLocal, keyMapId:$keyMapId")
                    // The load sets isUserCustomKeyMap before the delayed apply reads it. If no
                    // config is found, the stored id is cleared so the next start does not retry
                    // it.
                    if (!keyMapId.isNullOrEmpty()) {
                        val userCustomConfig = loadUserCustomKeyMapConfig(keyMapId)
                        if (!userCustomConfig.isNullOrEmpty()) {
                            mainHandler.postDelayed({
                                applyVirtualKeyMap(keyMapId, userCustomConfig)
                            }, 1000)
                        } else {
                            SpHelper.getInstance("spInfo")
                                .putString("sp_virtual_key_map", "", false)
                        }
                    }
                } else {
                    // Without a locally chosen mapping, the player's own keyboard view is enabled
                    // after 1 second.
                    mainHandler.postDelayed({
                        player.enableVirtualKeyBoardView(true)
                    }, 1000)
                }
                LogUtils.d("initKeyLayoutMode: KEY_MODE_VIRTUAL_KEY")
            }

            // Bluetooth controller mode
            2 -> {
                LogUtils.d("initKeyLayoutMode: KEY_MODE_BLUETOOTH_CONTROLLER, isKeyMapFromLocal = $isKeyMapFromLocal")
                mainHandler.postDelayed(VirtualKeyConfigRunnable(this,1), 1000)
            }
        }
    }

    fun refreshVirtualKeyAlpha() {
        videoView?.let { videoView ->
            val keyMapAlpha = SpHelper.getInstance("spInfo")
                .prefs
                .getFloat("sp_key_opacity", 0.8f)
            videoView.setVirtualDeviceAlpha(keyMapAlpha)
        }
    }

    fun showVirtualKeySelectDialog() {
        val keyMaps = UserManager.getVirtualKeyConfigs()

        // Returns before the event report, so the report is only sent when there is something to
        // show.
        if (keyMaps.isNullOrEmpty()) {
            LogUtils.d("c3", "showVirtualKeySelectDialog: keyMaps == null")
            return
        }

        EventReporter.reportWithParams(
            ReportEvent.A_STREAMING_VERTUALKEY_DIALOG_EX,
            null
        )

        // Throws ClassCastException unless the manager was built with an Activity context.
        val activity = context as Activity
        val listener = ListenerDispatcher(
            this,
            4
        )
        // Only one key mapping dialog is kept open at a time
        GameKeyMappingDialogHolder.instance?.dismiss()
        // The holder is cleared before the new dialog is created and registered only after show().
        GameKeyMappingDialogHolder.instance = null
        val dialog = GameKeyMappingDialog(activity, KeyMappingSelectedCallback(listener), keyMaps)
        dialog.extraListener = null
        dialog.show()
        GameKeyMappingDialogHolder.instance = dialog
    }

}
