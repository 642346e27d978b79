/*
 * Runs the settings screen. It reads each user's switch states from the "clearPadSpInfo"
 * preferences under keys that start with the current user name, shows them on the switch icons,
 * and sends taps to confirm dialogs, other activities or a SettingClickListener built with a
 * numeric code. The Steam-account and recommend switches only change through setFunctionSwitch.
 * That method sends the new config to the server and, only on success, flips the in-memory flag,
 * icon, stored preference and analytics event together. Account details come from the shared view
 * model when it has a status and from the cached UserManager user otherwise. A gamepad listener
 * keeps the connected-count label current between onCreate and onDestroy.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.SettingBinding
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyUserConfig
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UserInfoRequest
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.getCustomerUrl
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ColorUtils

/**
 * The base class holds binding as a plain ViewBinding, so every access casts it to SettingBinding.
 * Those casts hold only because createBinding inflates a SettingBinding.
 */
class SettingActivity : BaseActivity<ViewBinding>() {

    /** Opens screen [A] of this app. */
    private inline fun <reified A : android.app.Activity> startActivity() {
        startActivity(android.content.Intent(this, A::class.java))
    }

    /**
     * Loaded in onCreate from "clearPadSpInfo" under pictureInPictureKey, defaulting to false.
     * Internal visibility lets other classes in the module read or change it.
     */
    internal var pictureInPictureOn = false

    /**
     * Read from the "spInfo" store and used as a prefix, so each user gets separate switch keys.
     * For example, user name "u1" gives the key "u1SP_RECOMMEND_SWITCH".
     */
    private var currentUserName = ""
    /**
     * Both default to on when no stored value exists. After onCreate they change only when
     * setFunctionSwitch gets a successful server reply, so they track the last confirmed state.
     */
    internal var steamAccountOn = true
    internal var recommendOn = true
    /**
     * Empty until onCreate builds them from currentUserName, so nothing may read or write these
     * keys before then.
     */
    private var steamAccountKey: String = ""
    private var recommendKey: String = ""
    internal var pictureInPictureKey: String = ""

    /**
     * Holds the full uid even though the screen shows only its last 10 characters.
     */
    internal var userUid: String = ""



    override fun createBinding(): ViewBinding {
        return SettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports the page exposure before any view work, so it is sent even if binding later
        // fails.
        EventReporter.report(ReportEvent.MY_SETTINGS_PAGE_EX)

        findViewById<TextView>(R.id.tv_header_title).setText(R.string.setting)
        currentUserName = SpHelper.getInstance("spInfo").getString("sp_current_user_name")
        steamAccountKey = currentUserName + "SP_STEAM_SAVE_ACCOUNT_SWITCH"
        recommendKey = currentUserName + "SP_RECOMMEND_SWITCH"
        pictureInPictureKey = currentUserName + "SP_OPEN_PICTURE_IN_PICTURE"

        // Picture-in-picture defaults to off, unlike the two server-backed switches, which default
        // to on.
        pictureInPictureOn = SpHelper.getInstance("clearPadSpInfo")
            .prefs.getBoolean(pictureInPictureKey, false)
        (binding as SettingBinding).pipSwitchIcon.isSelected = pictureInPictureOn

        steamAccountOn = SpHelper.getInstance("clearPadSpInfo").prefs.getBoolean(steamAccountKey, true)
        (binding as SettingBinding).accountSwitchIcon.isSelected = steamAccountOn

        recommendOn = SpHelper.getInstance("clearPadSpInfo").prefs.getBoolean(recommendKey, true)
        (binding as SettingBinding).recommendSwitchIcon.isSelected = recommendOn

        // A missing config or flag counts as shown.
        val showSteamAccount = UserManager.INSTANCE.hmConfig?.functionShow?.showSteamAccount ?: true
        (binding as SettingBinding).accountSaveItem.visibility = if (showSteamAccount) View.VISIBLE else View.GONE
        if (!showSteamAccount) {
            // Hiding the item only writes false to the stored preference. The steamAccountOn flag
            // and icon set above keep the value already read.
            SpHelper.getInstance("clearPadSpInfo").putBoolean(steamAccountKey, false, false)
        }

        val showSettingRecommend = UserManager.INSTANCE.hmConfig?.functionShow?.showSettingRecommend  ?: true
       (binding as SettingBinding).recommendItem.visibility = if (showSettingRecommend) View.VISIBLE else View.GONE
        // A hidden recommend item that is still on gets switched off on the server. The config
        // sent is (current steam state, false), and recommendOn flips once the call succeeds.
        if (!showSettingRecommend && recommendOn) {
            setFunctionSwitch(MyUserConfig(steamAccountOn,! recommendOn), 2)
        }

        // Gives a first display from the cached user; the view model observer below may overwrite
        // it.
        UserManager.getUserInfo()?.apply {
            bindUserInfo(phoneNumber, userStatus)
        }

        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener {
            this@SettingActivity.finish()
        }

        (binding as SettingBinding).accountSaveHelpIcon.setOnClickListener {
            // Confirming the guide dialog selects the icon at once, but the server call is made
            // only if the switch is currently off. If it is already on, nothing is sent.
            DialogHelper.showSteamGuideTipsDialog(supportFragmentManager) {
                (binding as SettingBinding).accountSwitchIcon.isSelected = true
                if (!steamAccountOn) setFunctionSwitch(
                    MyUserConfig(true, recommendOn),
                    1
                )
            }
        }
        (binding as SettingBinding).pipSwitchIcon.setOnClickListener(SettingClickListener(this, 14))

        (binding as SettingBinding).accountSwitchIcon.setOnClickListener {
            // The current state only picks which dialog text and layout to show. Both confirm
            // callbacks send the negated state.
            if (steamAccountOn) {
                DialogHelper.showConfirmOpenAndCloseDialog(
                    supportFragmentManager,
                    getString(R.string.close_steam_password_tip),
                    View.inflate(this@SettingActivity, R.layout.steam_close_tip_content, null)
                ) {
                    // The local flag flips only after the server call succeeds, so steamAccountOn
                    // still holds its pre-toggle value when this config is built.
                    setFunctionSwitch(
                        MyUserConfig(!steamAccountOn, recommendOn),
                        1
                    )
                }
            } else {
                DialogHelper.showConfirmOpenAndCloseDialog(
                    supportFragmentManager,
                    getString(R.string.open_steam_password_tip),
                    View.inflate(this@SettingActivity, R.layout.steam_open_tip_content, null)
                ) {
                    setFunctionSwitch(
                        MyUserConfig(!steamAccountOn, recommendOn),
                        1
                    )
                }
            }
        }

        (binding as SettingBinding).recommendSwitchIcon.setOnClickListener {
            // Same pattern as the Steam switch: each confirm sends !recommendOn and leaves the
            // flip to setFunctionSwitch on success.
            if (recommendOn) {
                DialogHelper.showConfirmOpenAndCloseDialog(
                    supportFragmentManager,
                    getString(R.string.close_recommend_tip),
                    View.inflate(this@SettingActivity, R.layout.recommend_close_tip_content, null)
                ) {
                    setFunctionSwitch(
                        MyUserConfig(steamAccountOn, !recommendOn),
                        2
                    )
                }
            } else {
                DialogHelper.showConfirmOpenAndCloseDialog(
                    supportFragmentManager,
                    getString(R.string.open_recommend_tip),
                    View.inflate(this@SettingActivity, R.layout.recommend_open_tip_content, null)
                ) {
                    setFunctionSwitch(
                        MyUserConfig(steamAccountOn, !recommendOn),
                        2
                    )
                }
            }
        }

        (binding as SettingBinding).userAgreementItem.setOnClickListener(SettingClickListener(this, 17))
        (binding as SettingBinding).itemPrivacyAgreement.setOnClickListener(SettingClickListener(this, 18))
        (binding as SettingBinding).gameShareItem.setOnClickListener {
            // Wrapping in a lambda and calling onClick behaves the same as passing the listener
            // directly, as done for the other codes.
            SettingClickListener(this, 19).onClick(it)
        }
        (binding as SettingBinding).gameAccountShareItem.setOnClickListener {
            SettingClickListener(this, 20).onClick(it)
        }

        (binding as SettingBinding).personalInfoItem.setOnClickListener {
            startActivity<UserInfoActivity>()
        }

        (binding as SettingBinding).sdkListItem.setOnClickListener {
            SettingClickListener(this, 1).onClick(it)
        }

        (binding as SettingBinding).settingScreenLengthItem.setOnClickListener {
            this.startActivity<ScreenLengthActivity>()
        }
        (binding as SettingBinding).subscriptionItem.setOnClickListener(SettingClickListener(this, 2))
        (binding as SettingBinding).aboutUsItem.setOnClickListener(SettingClickListener(this, 3))

        (binding as SettingBinding).closeAccountItem.setOnClickListener(SettingClickListener(this, 4))

        // Logout asks first: the right button logs out (LogoutClickAction), the left one stays.
        (binding as SettingBinding).logoutButton.setOnClickListener(SettingClickListener(this, 5))

        (binding as SettingBinding).systemNoticeItem.setOnClickListener {
            ToastUtils.showLong(R.string.coming_soon)
        }

        (binding as SettingBinding).uidItem.setOnClickListener(SettingClickListener(this, 7))

        (binding as SettingBinding).userVerifyItem.setOnClickListener(SettingClickListener(this, 8))

        (binding as SettingBinding).billDetailItem.setOnClickListener {
            // A user id of -1 means there is no usable user, so the tap is ignored.
            if (UserManager.getUserId() == -1L){
                return@setOnClickListener
            }


            this.startActivity<BillDetailActivity>()
        }

        (binding as SettingBinding).feedbackItem.setOnClickListener(SettingClickListener(this, 10))

        (binding as SettingBinding).helperLayout.setOnClickListener {
            // Runs in lifecycleScope, so the work stops when the activity is destroyed.
            lifecycleScope.launch { getCustomerUrl(this@SettingActivity) }
        }

        (binding as SettingBinding).handleManagerItem.setOnClickListener {
            SettingClickListener(this, 13).onClick(it)
        }
        // sharedViewModel is read from MainActivity's companion and may be null, hence the safe
        // calls.
        val model = MainActivity.sharedViewModel
        model?.myAsserts
            ?.observe(this, Observer {
                // Emissions without a status are skipped, so the previously bound values stay on
                // screen.
                val status = it.userStatus
                if (status != null) {
                    this.bindUserStatus(status)
                }
            })
        // With no shared view model there is no refresh, and the page keeps what bindUserInfo
        // showed from UserManager.getUserInfo().
        model?.getMyAsserts2()

        // 注册外设连接状态监听
        GamepadConnectionManager.getInstance().listeners.add(gamepadListener)
        // The listener reports only changes, so the count already connected is shown here once at
        // startup.
        updateGamepadCount(GamepadConnectionManager.getInstance().gamepads.size)
    }

    // 外设连接状态监听
    private val gamepadListener = object : GamepadConnectionManager.ConnectionListener {
        // Both callbacks re-read the manager's full list size rather than counting up or down, so
        // a missed event cannot leave the number drifting.
        override fun onGamepadConnected(deviceId: String) {
            updateGamepadCount(GamepadConnectionManager.getInstance().gamepads.size)
        }

        override fun onGamepadDisconnected(deviceId: Int) {
            updateGamepadCount(GamepadConnectionManager.getInstance().gamepads.size)
        }
    }

    override fun onDestroy() {
        // Dismisses the open dialogs and unregisters the listener before super.onDestroy.
        // Otherwise the singleton manager would keep calling into a destroyed activity.
        DialogManager.dismissAll()
        GamepadConnectionManager.getInstance().listeners.remove(gamepadListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The view model's status is preferred when present. Otherwise the cached
        // UserManager.getUserInfo() is shown again.
        val user = MainActivity.sharedViewModel?.myAsserts?.value
        when {
            // The smart cast does not reach a property of another class's object, hence the !!
            // after the null check.
            user?.userStatus != null -> bindUserStatus(user.userStatus!!)
            else -> UserManager.getUserInfo()?.apply {
                bindUserInfo(phoneNumber, userStatus)
            }
        }
    }

    /**
     * Shows mobile, uid and verification state, then copies nickname, head image and phone number
     * into the cached user. That copy uses !!, so it throws if UserManager has no user. A
     * 13-character uid "1234567890123" is shown as "4567890123".
     */
    fun bindUserStatus(user: MyUserStatus) {
        (binding as SettingBinding).mobileNumText.text = user.mobile ?: ""
        userUid = user.uid ?: ""
        (binding as SettingBinding).uidText.text = if (userUid.length > 10) userUid.substring(userUid.length - 10) else userUid
        // The match ignores case, and a null status falls into the not-verified branch. When
        // verified, the item is disabled, so it cannot be tapped again.
        if ("AUTHED".equals(user.userStatus, ignoreCase = true)) {
            (binding as SettingBinding).userVerifyText.text = getString(R.string.has_user_verify)
            (binding as SettingBinding).userVerifyText.setTextColor(ColorUtils.getColor(
                R.color.ps_color_white
            ))
            (binding as SettingBinding).userVerifyArrowIcon.visibility = View.GONE
            (binding as SettingBinding).userVerifyItem.isEnabled = false
        } else {
            (binding as SettingBinding).userVerifyText.text = getString(R.string.has_no_user_verify)
            (binding as SettingBinding).userVerifyText.setTextColor(ColorUtils.getColor(
                R.color.color_63676A
            ))
            (binding as SettingBinding).userVerifyArrowIcon.visibility = View.VISIBLE
            (binding as SettingBinding).userVerifyItem.isEnabled = true
        }
        
        // 更新本地用户信息，保持数据一致性
        UserManager.getUserInfo()!!.apply {
            // These fields are overwritten even when the status carries null, replacing cached
            // values.
            this.nickname = user.nickname
            this.headImgUrl = user.headImgUrl
            this.phoneNumber = user.phoneNumber
        }
    }

    /**
     * Unlike bindUserStatus, the uid comes from the cached user, not from a parameter, and an
     * empty phone leaves the current text unchanged.
     */
    fun bindUserInfo(phone: String?, userStatus: String?) {
        if (!TextUtils.isEmpty(phone)) (binding as SettingBinding).mobileNumText.text = phone
        userUid = UserManager.getUserInfo()?.uid ?: ""
        (binding as SettingBinding).uidText.text = if (userUid.length > 10) userUid.substring(userUid.length - 10) else userUid
        if ("AUTHED".equals(userStatus, ignoreCase = true)) {
            (binding as SettingBinding).userVerifyText.text = getString(R.string.has_user_verify)
            (binding as SettingBinding).userVerifyText.setTextColor(ColorUtils.getColor(
                R.color.ps_color_white
            ))
            (binding as SettingBinding).userVerifyArrowIcon.visibility = View.GONE
            (binding as SettingBinding).userVerifyItem.isEnabled = false
        } else {
            (binding as SettingBinding).userVerifyText.text = getString(R.string.has_no_user_verify)
            (binding as SettingBinding).userVerifyText.setTextColor(ColorUtils.getColor(
                R.color.color_63676A
            ))
            (binding as SettingBinding).userVerifyArrowIcon.visibility = View.VISIBLE
            (binding as SettingBinding).userVerifyItem.isEnabled = true
        }
    }

    // type：1 为 Steam 账号保存开关，2 为推荐开关
    fun setFunctionSwitch(config: MyUserConfig, type: Int) {
        // Fetched before the coroutine starts. The !! inside throws there if no user is cached.
        val user = UserManager.getUserInfo()

        lifecycleScope.launch {
            // The request sends the user id, an empty string, the cached head image URL and the
            // full config. Both switch values go every time, so the one not being toggled is
            // resent as currently held.
            when (val result = repository.updateUserInfo(UserInfoRequest(user!!.userId,"",user!!.headImgUrl,config))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api setFunctionSwitch() Success == ")
                    val eventParams: HashMap<String, String> = HashMap()
                    // The type picks which flag flips. Any value other than 1 or 2 still sends the
                    // request but changes nothing locally.
                    if (type == 1) {
                        steamAccountOn = !steamAccountOn
                        (binding as SettingBinding).accountSwitchIcon.isSelected = steamAccountOn
                        SpHelper.getInstance("clearPadSpInfo")
                            .putBoolean(steamAccountKey, steamAccountOn, false)
                        // The event marks on as "1" and off as "2", using the state after the
                        // flip.
                        eventParams["switch"] = if (steamAccountOn) "1" else "2"
                        EventReporter.reportWithParams(ReportEvent.MY_STEAM_STATE_CLICK, eventParams)
                    } else if (type == 2) {
                        recommendOn = !recommendOn
                        (binding as SettingBinding).recommendSwitchIcon.isSelected = recommendOn
                        SpHelper.getInstance("clearPadSpInfo")
                            .putBoolean(recommendKey, recommendOn, false)
                        eventParams["switch"] = if (recommendOn) "1" else "2"
                        EventReporter.reportWithParams(
                            ReportEvent.MY_RECOMMEND_STATE_CLICK,
                            eventParams
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // A failure is only logged. Flag, icon and stored preference keep their old
                    // state, so the switch visibly stays where it was.
                    val sb = StringBuilder("--api setFunctionSwitch() Failure == ")
                    LogUtils.d(DialogHelper.failureToString(result, sb, " , "))
                }
            }
        }
    }

    /**
     * 更新外设连接数量
     */
    fun updateGamepadCount(count: Int) {
        // With zero gamepads, the "not connected" text is set but both views are hidden, so
        // nothing shows. Three connected gamepads show the connected text and "3".
        if (count > 0) {
            (binding as SettingBinding).handleDescText.text = getString(R.string.is_connected)
            (binding as SettingBinding).handleDescText.setTextColor(ColorUtils.getColor(R.color.ps_color_white))
            (binding as SettingBinding).handleDescText.visibility = View.VISIBLE
            (binding as SettingBinding).handleNumText.visibility = View.VISIBLE
            (binding as SettingBinding).handleNumText.text = count.toString()
        } else {
            (binding as SettingBinding).handleDescText.text = getString(R.string.no_connected_gamepad_pad)
            (binding as SettingBinding).handleDescText.setTextColor(ColorUtils.getColor(R.color.color_63676A))
            (binding as SettingBinding).handleDescText.visibility = View.GONE
            (binding as SettingBinding).handleNumText.visibility = View.GONE
        }
    }
}
