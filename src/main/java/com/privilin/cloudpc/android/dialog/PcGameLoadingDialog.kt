/*
 * Shows a full-screen, non-cancelable loading dialog for a PC game session, tied to the host
 * activity's lifecycle. Creating the dialog registers it as an observer of the activity and posts
 * a delayed runnable on the root view. It then fills in an animated background, the circular game
 * icon, a title built from PcGameManager.gameId and an optional coin-rule price. X86_GAME sessions
 * with no gamepad also get a control-mode hint. When the activity is destroyed, the pending
 * runnable is cancelled and the dialog is dismissed.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.DialogPcGameLoadingBinding
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.network.entity.CoinRuleBean
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.mobile.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.blankj.utilcode.util.StringUtils

class PcGameLoadingDialog(
    val activity: FragmentActivity,
    private val playType: String,
    private val controlMode: Int,
    private val gameIcon: String,
    private val delayMillis: Long,
    private val coinRule: CoinRuleBean? = null
) : Dialog(activity, R.style.FullScreen), DefaultLifecycleObserver {
    /**
     * Inflated lazily, on its first access in onCreate through setContentView.
     */
    private val binding: DialogPcGameLoadingBinding by lazy {
        DialogPcGameLoadingBinding.inflate(layoutInflater)
    }

    /**
     * The lifecycle callbacks other than onDestroy are empty.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * Runs when the host activity is destroyed. The pending delayed runnable is removed before the
     * dialog is dismissed, so it is no longer queued on the root view afterwards.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        this.binding.rootView.removeCallbacks(this.hideRunnable)
        super.dismiss()
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Posted on the root view with delayMillis in onCreate and removed in onDestroy;
     * DialogActionRunnable receives this dialog and the code 2.
     */
    private val hideRunnable = DialogActionRunnable(this, 2)

    protected override fun onCreate(bundle: Bundle?) {
        val activity = this.activity
        super<Dialog>.onCreate(bundle)
        // If the activity is already past CREATED when this is added, the lifecycle replays its
        // onCreate, onStart and onResume callbacks at once; all of them are empty here.
        activity.lifecycle.addObserver(this)

        window?.decorView?.systemUiVisibility = 2822
        // On P and above, the cutout mode is set on a copy of the attributes and written back.
        // The layout-stable and layout-fullscreen flags are then added to the systemUiVisibility
        // value set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window?.attributes
            attributes?.let { WindowDecoderUtils.setCutoutShortEdges(it) }
            window?.setAttributes(attributes)
            window?.decorView?.systemUiVisibility = (window?.decorView?.systemUiVisibility ?: 0) or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        setContentView(this.binding.rootView)
        // Back presses cannot close the dialog, so it stays up until code dismisses it, as
        // onDestroy does.
        setCancelable(false)
        // The delay is counted from this point in onCreate, which runs on the dialog's first show,
        // not from construction.
        this.binding.rootView.postDelayed(hideRunnable, delayMillis)

        this.binding.bgLoading.setImageDrawable(
            APNGDrawable.fromResource(
                activity,
                R.raw.pc_game_bj_loading
            )
        )
        // Glide loads gameIcon with a circle crop and shows the default circle icon until the
        // image loads.
        Glide.with(this.binding.gameIcon).load(this.gameIcon)
            .placeholder(R.drawable.ic_game_circle_default)
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(this.binding.gameIcon)

        // A null or empty gameId gives an empty tag; otherwise the id is wrapped in a pair of
        // bracket characters.
        val tag = if (TextUtils.isEmpty(PcGameManager.gameId)) ""
        else "\u3010" + PcGameManager.gameId + "\u3011"

        val template = StringUtils.getString(R.string.game_loading, null)
        // The tag is passed as the only format argument to the game_loading template.
        this.binding.name.text = String.format(template, tag)

        // True when coinRule is null, its ruleRespList is null or the list is empty. The else
        // branch therefore only runs with a non-empty list, which the !! below relies on.
        if (coinRule?.ruleRespList.isNullOrEmpty()) {
            this.binding.coinRuleLayout.visibility = View.GONE
        } else {
            this.binding.coinRuleLayout.visibility = View.VISIBLE
            val findCurrentRule = RoomInfoUtil.findCurrentRule(coinRule?.ruleRespList!!)
            // A current rule whose num is 0 shows the fixed literal. Any other num is converted by
            // RoomInfoUtil.convertDuration using showRule, and showRule's ruleText is appended.
            this.binding.coinRule.text = if (findCurrentRule.num == 0L) {
                "免费"
            } else {
                RoomInfoUtil.convertDuration(findCurrentRule.num, coinRule?.showRule).toString() + coinRule?.showRule?.ruleText
            }
        }

        // Only X86_GAME sessions can show the control hint; every other play type hides both hint
        // views.
        if (this.playType == "X86_GAME") {
            // With at least one gamepad connected, the hint and the description are both hidden.
            if (GamepadConnectionManager.getInstance()
                    .gamepads.size > 0
            ) { //插着手柄
                this.binding.loginHint.visibility = View.GONE
                this.binding.descLayout.visibility = View.GONE
            } else {
                // The hint follows controlMode: 1 picks the virtual-key text, 2 the touch-mode
                // text, and any other value the bluetooth-controller text.
                if (this.controlMode != 1) {
                    if (this.controlMode != 2) {
                        this.binding.loginHint.text = StringUtils.getString(R.string.menu_bluetooth_controller, null)
                    } else {
                        this.binding.loginHint.text = StringUtils.getString(R.string.menu_touch_mode, null)
                    }
                } else {
                    this.binding.loginHint.text = StringUtils.getString(R.string.menu_virtual_key, null)
                }
                this.binding.loginHint.visibility = View.VISIBLE
                this.binding.descLayout.visibility = View.VISIBLE
            }
        } else {
            this.binding.loginHint.visibility = View.GONE
            this.binding.descLayout.visibility = View.GONE
        }
    }
}
