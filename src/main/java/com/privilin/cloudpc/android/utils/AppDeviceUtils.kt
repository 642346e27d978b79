package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils

/**
 * Device and channel flags read once per process: the pad layout follows the screen size class
 * (large or bigger), the channel is the "sp_channel" value in "spInfo" written by the build
 * switches ("" when unset).
 */
object AppDeviceUtils {

    @JvmField
    val isPad: Boolean = DeviceUtils.isTablet()

    @JvmField
    val channel: String = SPUtils.getInstance("spInfo").getString("sp_channel", "")

    /** Channels of the exclusive build: game content is hidden and the home has no game tab. */
    private val specialChannels = setOf("y000004522", "y000004520", "y000004519", "y000004518")

    @JvmStatic
    fun getChannel(): String = channel

    @JvmStatic
    fun getAppChannel(): String = channel

    @JvmStatic
    fun isSpecialChannel(): Boolean = channel in specialChannels

    /** Agreement pages come in a pad and a mobile layout, chosen by isPad. */
    private fun agreementUrl(page: String): String =
        "https://pc.example/agreement/$page?device=" + if (isPad) "pad" else "mobile"

    @JvmStatic
    fun getPrivacyUrl(): String = agreementUrl("privacy")

    @JvmStatic
    fun getUserAgreementUrl(): String = agreementUrl("user")

    /** Shop page of one goods item (the same page the "HMYDN:/shop/good" deep link opens). */
    @JvmStatic
    fun getShopUrl(skuId: Long?): String =
        "https://h5.gameservice.example/shop/goods?style=2&isNativeBack=1&skuId=$skuId"

    /**
     * After a logout (the caller has cleared the stored user), marks the session logged out, logs
     * out of IM and opens phone login; a non-empty [message] is shown by the login screen as the reason.
     */
    @JvmStatic
    fun logoutToLogin(context: android.content.Context, message: String?) {
        PcGameManager.isLoggedOut = true
        com.privilin.cloudpc.android.manager.IMManager.getInstance().logout2(null)
        // Same extras as LoginPhoneActivity.start; the screen is named by class name.
        val intent = android.content.Intent()
            .setClassName(context, "com.privilin.cloudpc.android.ui.LoginPhoneActivity")
        if (!android.text.TextUtils.isEmpty(message)) intent.putExtra("KEY_DIALOG_TITLE", message)
        intent.putExtra("KEY_IS_GRAY", false)
        intent.putExtra("KEY_IS_CHECK", false)
        intent.putExtra("KEY_IS_BACK", false)
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
