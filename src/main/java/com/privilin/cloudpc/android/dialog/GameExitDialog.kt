/*
 * Shows a full-screen, non-cancelable dialog over MainActivity that summarizes a finished
 * cloud-game session: play time, coins spent and any time, unlimited or cloud cards used. onCreate
 * inflates the layout, checks every view, builds the binding, loads an ad image and reports two
 * analytics events, then either shows the no-play state or hands the stored result to showGameEnd.
 * showGameEnd switches between a loading panel and the result panel and calls updateEndDetails to
 * fill in the rows. The dialog registers as a lifecycle observer on the activity when built and
 * unregisters in dismiss. Because the binding is lateinit, showGameEnd and updateEndDetails only
 * work after onCreate has run.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogGameExitBinding
import app.event.GameEndEvent
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.FormatUtils

/**
 * The constructor keeps the activity both as the owner activity and as the lifecycle owner, so the
 * same MainActivity serves for assets, setOwnerActivity and observer registration.
 */
class GameExitDialog(activity: MainActivity, private val firstCharge: Boolean, private val showNoPlay: Boolean) : BaseDialog(activity, R.style.CommonDialog), LifecycleObserver {
    private val activity: Activity
    private val lifecycleOwner: LifecycleOwner
    private lateinit var binding: DialogGameExitBinding
    private val gameEnd: GameEnd? = null
    private var currentGameEnd: GameEnd? = null

    /**
     * Observer registration here is paired with removal in dismiss; a dialog never dismissed stays
     * registered with the activity's lifecycle.
     */
    init {
        this.activity = activity
        this.lifecycleOwner = activity
        activity.lifecycle.addObserver(this)
    }

    /**
     * The listener is notified before the observer is removed and before the window is torn down,
     * so it runs while the dialog is still showing.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        lifecycleOwner.lifecycle.removeObserver(this)
        super.dismiss()
    }

    /**
     * Calling this before onCreate throws UninitializedPropertyAccessException, because binding is
     * assigned there; a null gameEnd means the result is still pending and shows the loading
     * panel.
     */
    fun showGameEnd(gameEnd: GameEnd?) {
        binding.llPlayed.visibility = View.VISIBLE
        binding.tvNoPlay.visibility = View.GONE
        currentGameEnd = gameEnd
        if (gameEnd == null) {
            binding.llGameEnding.visibility = View.VISIBLE
            binding.llGameEnd.visibility = View.GONE
        } else {
            binding.llGameEnding.visibility = View.GONE
            binding.llGameEnd.visibility = View.VISIBLE
            // GameEndEvent(3) is sent only when consumedMinutes is nonzero. The details are filled in
            // either way.
            if (gameEnd.consumedMinutes != 0L) {
                updateEndDetails(gameEnd)
                EventBus.getDefault().post(GameEndEvent(3))
            } else {
                updateEndDetails(gameEnd)
            }
        }
    }

    fun updateEndDetails(gameEnd: GameEnd) {
        // The duration is end minus start, so a start of 1000 and an end of 61000 formats 60000.
        val playDuration = FormatUtils.formatDuration((gameEnd.end - gameEnd.start).toLong())
        binding.tvGameTime.text = playDuration
        var hasConsume = false
        // A zero coin spend hides the coin row here, but the row can still reappear below when no
        // card was used either.
        if (gameEnd.consumedCoin == 0L) {
            binding.llConsumeCoin.visibility = View.GONE
        } else {
            hasConsume = true
            binding.llConsumeCoin.visibility = View.VISIBLE
            binding.tvCoin.text = gameEnd.consumedCoin.toString()
            binding.tvCoinLeftAmount.text = context.getString(R.string.exit_left_coin, gameEnd.remainCoin)
        }
        val gameInfo = gameEnd.gameInfo
        val list = gameInfo?.cardInfoList
        if (list != null && list.isNotEmpty()) {
            // Every card in the list is checked, so a list holding a time card and a cloud card
            // shows both rows; card rows are only made visible here, never hidden.
            for (cardInfo in list) {
                if (cardInfo.isTimeCard()) {
                    binding.llConsumeTimeCard.visibility = View.VISIBLE
                    binding.tvConsumeTimeCardTime.text = FormatUtils.toMinutesCeil(cardInfo.time!!)
                    // Integer division turns milliseconds into whole minutes, truncating, so a
                    // remainTime of 150000 shows 2.
                    val time = cardInfo.remainTime?.div(60000)
                    binding.tvTimeCardLeft.text = context.getString(R.string.time_left_minute, time)
                    hasConsume = true
                } else if (cardInfo.isNoLimitCard()) {
                    binding.llConsumeNoLimitCard.visibility = View.VISIBLE
                    binding.tvConsumeNoLimitCardTime.text = FormatUtils.toMinutesCeil(cardInfo.time!!)
                    // The expiry is read as epoch milliseconds and formatted with a fixed pattern
                    // and the CHINA locale, whatever the device locale is.
                    val expire = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(cardInfo.expireTime!!))
                    binding.tvNoLimitCardExpireTime.text = context.getString(R.string.expire_time, expire)
                    hasConsume = true
                } else if (cardInfo.isCloudCard()) {
                    binding.llConsumeUseCloud.visibility = View.VISIBLE
                    binding.tvConsumeUseCloudTime.text = FormatUtils.toMinutesCeil(cardInfo.time!!)
                    val time = cardInfo.remainTime?.div(60000)
                    binding.tvCloudCardLeft.text = context.getString(R.string.time_left_minute, time)
                    hasConsume = true
                }
            }
        }
        // Nothing was consumed: still show the coin row with zero spent
        if (!hasConsume) {
            binding.llConsumeCoin.visibility = View.VISIBLE
            binding.tvCoin.text = "0"
            binding.tvCoinLeftAmount.text = context.getString(R.string.exit_left_coin, gameEnd.remainCoin)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)
        currentGameEnd = gameEnd
        // Inflating with no parent means the root's own layout params are not applied; the window
        // size set below governs the dialog instead.
        val view = layoutInflater.inflate(R.layout.dialog_game_exit, null as ViewGroup?, false)

        // Every view of the layout is required; a missing one fails the binding
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivAd = requireView<ImageView>(R.id.iv_ad)
        val ivClose = requireView<ImageView>(R.id.iv_close)
        val llConsumeCoin = requireView<LinearLayout>(R.id.ll_consume_coin)
        val llConsumeNoLimitCard = requireView<LinearLayout>(R.id.ll_consume_no_limit_card)
        val llConsumeTimeCard = requireView<LinearLayout>(R.id.ll_consume_time_card)
        val llConsumeUseCloud = requireView<LinearLayout>(R.id.ll_consume_use_cloud)
        val llGameEnd = requireView<LinearLayout>(R.id.ll_game_end)
        val llGameEnding = requireView<LinearLayout>(R.id.ll_game_ending)
        val llPlayed = requireView<LinearLayout>(R.id.ll_played)
        requireView<LinearLayout>(R.id.ll_view)
        requireView<ProgressBar>(R.id.progress_bar)
        val tvCloudCardLeft = requireView<TextView>(R.id.tv_cloud_card_left)
        val tvCoin = requireView<TextView>(R.id.tv_coin)
        val tvCoinLeftAmount = requireView<TextView>(R.id.tv_coin_left_amount)
        val tvConsumeNoLimitCardTime = requireView<TextView>(R.id.tv_consume_no_limit_card_time)
        val tvConsumeTimeCardTime = requireView<TextView>(R.id.tv_consume_time_card_time)
        val tvConsumeUseCloudTime = requireView<TextView>(R.id.tv_consume_use_cloud_time)
        val tvGameTime = requireView<TextView>(R.id.tv_game_time)
        requireView<TextView>(R.id.tv_loading_title)
        val tvNoLimitCardExpireTime = requireView<TextView>(R.id.tv_no_limit_card_expire_time)
        val tvNoPlay = requireView<TextView>(R.id.tv_no_play)
        val tvTimeCardLeft = requireView<TextView>(R.id.tv_time_card_left)
        requireView<TextView>(R.id.tv_title)
        requireView<TextView>(R.id.tv_use_cloud_card)
        requireView<TextView>(R.id.tv_use_time_card)
        // Only the views passed here are reachable through the binding; ll_view, progress_bar and
        // the title texts are checked above but kept nowhere.
        this.binding = DialogGameExitBinding(view as LinearLayout, ivAd, ivClose, llConsumeCoin, llConsumeNoLimitCard, llConsumeTimeCard, llConsumeUseCloud, llGameEnd, llGameEnding, llPlayed, tvCloudCardLeft, tvCoin, tvCoinLeftAmount, tvConsumeNoLimitCardTime, tvConsumeTimeCardTime, tvConsumeUseCloudTime, tvGameTime, tvNoLimitCardExpireTime, tvNoPlay, tvTimeCardLeft)
        setContentView(view)
        // With cancel disabled, back and outside taps do nothing, so ivClose and ivAd are the only
        // ways shown to close the dialog.
        this.setCancelable(false)
        window!!.setDimAmount(0.8f)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        this.binding.ivClose.setOnClickListener { dismiss() }
        // Tapping the ad also just dismisses the dialog; when ivAd is disabled further down, it
        // takes no clicks at all.
        this.binding.ivAd.setOnClickListener { dismiss() }
        EventReporter.reportWithParams(ReportEvent.HOME_SETTLEMENT_EX, null)
        // The extend value is "1" for a first-charge dialog and "2" otherwise.
        EventReporter.reportWithExtend(ReportEvent.A_SHUTDOWUN_EX, "type", if (this.firstCharge) "1" else "2")
        // Shrink the ad image to fit narrow screens, keeping its aspect ratio
        if (AppDeviceUtils.isPad) {
            val screenWidth = ScreenUtils.getScreenWidth()
            // Only on pads, and only when SizeUtils.dp2px(834.0f) exceeds the screen width; otherwise the
            // layout's size stays.
            if (SizeUtils.dp2px(834.0f) > screenWidth) {
                val layoutParams: ViewGroup.LayoutParams = binding.ivAd.layoutParams
                layoutParams.width = screenWidth - SizeUtils.dp2px(96.0f)
                // Height keeps a 233:738 ratio to the width with integer math, so a width of 1000
                // px gives 233000 / 738 = 315.
                layoutParams.height = (233 * layoutParams.width) / 738
                binding.ivAd.layoutParams = layoutParams
            }
        }
        var url: String?
        val firstChargeConfig = UserManager.INSTANCE.hmConfig?.appFirstChargeConfig
        // A null hmConfig or appFirstChargeConfig leaves url null, which the isEmpty check treats
        // like an empty string.
        url = if (this.firstCharge) {
            firstChargeConfig?.cardFirstChargeUrl
        } else {
            firstChargeConfig?.cardCloudPlayCardUrl
        }
        if (!TextUtils.isEmpty(url)) {
            binding.ivAd.isEnabled = true
            // The placeholder follows firstCharge: ic_ad_no_charge when it is true and
            // ic_ad_charged otherwise; Glide shows it until the url loads.
            var placeHolder: Int = R.mipmap.ic_ad_charged
            if (firstCharge) {
                placeHolder = R.mipmap.ic_ad_no_charge
            }
            com.bumptech.glide.Glide.with(context).load(url).placeholder(placeHolder).into(binding.ivAd)
        } else {
            binding.ivAd.isEnabled = false
        }
        // The font is loaded from the app assets again each time onCreate runs and is applied only
        // to the time and coin numbers.
        val typeface: Typeface = Typeface.createFromAsset(activity.assets, "font/D-DIN-PRO-600-SemiBold.otf")
        binding.tvGameTime.typeface = typeface
        binding.tvCoin.typeface = typeface
        // In no-play mode the result panel is shown with a zero duration, but the played rows are
        // hidden in favour of tvNoPlay, and showGameEnd is not called.
        if (this.showNoPlay) {
            val playDuration = FormatUtils.formatDuration(0L)
            binding.tvGameTime.text = playDuration
            binding.llGameEnding.visibility = View.GONE
            binding.llGameEnd.visibility = View.VISIBLE
            binding.llPlayed.visibility = View.GONE
            binding.tvNoPlay.visibility = View.VISIBLE
        } else {
            // currentGameEnd was reset from the gameEnd field, which is declared null, so this
            // call shows the loading panel until showGameEnd is called again with a result.
            showGameEnd(this.currentGameEnd)
        }
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
