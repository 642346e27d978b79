/*
 * Shows the end-of-session summary from an optional GameEnd, blocking the screen until it is
 * dismissed. onCreate picks a headline from the end type. With no GameEnd it shows a zero
 * duration; otherwise bindEndInfo fills the elapsed time and toggles one row per kind of
 * consumption (coins, free time, time card, box card). Closing the dialog calls dismissListener
 * and then posts a GameEndDialogEvent carrying the constructor's gameEnd.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GameExitDialogBinding
import app.event.GameEndDialogEvent
import app.event.GameEndEvent

class GameExitNoCardLinkDialog(val activity: Activity, private val gameEnd: GameEnd?) :
    BaseDialog(activity, R.style.CommonDialog) {
    /**
     * Copied from gameEnd at the start of onCreate; the rest of onCreate reads this copy.
     */
    private var currentEnd: GameEnd? = null
    private lateinit var binding: GameExitDialogBinding

    companion object {
        // 哪都没消费
        const val FLAG_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentEnd = gameEnd

        binding = GameExitDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // window, setDimAmount, setLayout, setGravity
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // onClickListener
        GameExitClickListener(this, 0).also { listener ->
            binding.confirmButton.setOnClickListener(listener)
        }
        // Only endType 1 and 2 get dedicated messages; a null GameEnd or any other type falls to
        // the generic settlement text.
        binding.noPlayText.text = when (currentEnd?.endType) {
            1 -> "您已被放房主移出游戏"
            2 -> "房主已结束本次游戏"
            else -> "结算"
        }
        // With no result, the detailed layout is hidden and the plain time view is shown, with
        // feedbackText set to the formatted duration of 0.
        if (null == currentEnd) {
            binding.feedbackText.text = FormatUtils.formatDuration(0)
            binding.gameEndLayout.visibility = View.GONE
            binding.gameTimeText.visibility = View.VISIBLE
        } else {
            binding.gameEndLayout.visibility = View.VISIBLE
            binding.gameTimeText.visibility = View.GONE
            // Both branches bind the same data; the only difference is that a nonzero
            // consumedMinutes, negative included, also posts GameEndEvent(3).
            currentEnd?.takeIf {
                it.consumedMinutes != 0L
            }?.let {
                bindEndInfo(it)
                org.greenrobot.eventbus.EventBus.getDefault().post(GameEndEvent(3))
            } ?: kotlin.run {
                bindEndInfo(currentEnd!!)
            }
        }
        // 意见反馈
        if (TextUtils.isEmpty(PcGameManager.Defaults.defaultValue)) {
            binding.feedbackLayout.visibility = View.GONE
        } else {
            binding.feedbackLayout.visibility = View.VISIBLE
        }
        GameExitClickListener(this, 1).also { listener ->
            binding.consumeTimeCardTimeText.setOnClickListener(listener)
        }
    }

    /**
     * The order is dismissListener first, then the event, then the real dismiss; the event carries
     * the constructor's gameEnd, which may be null.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        org.greenrobot.eventbus.EventBus.getDefault().post(GameEndDialogEvent(gameEnd))
        super.dismiss()
    }

    private fun bindEndInfo(gameEndResponse: GameEnd) {
        // Elapsed time is the difference end - start, e.g. start 1000 and end 61000 give 60000,
        // which formatDuration turns into text.
        val usedMs = gameEndResponse.end - gameEndResponse.start
        // 此次使用时长
        val durationText = FormatUtils.formatDuration(usedMs)
        binding.feedbackText.text = durationText
        //是否是消费金币用户,没有的界面要移除
        var isCoinUse = FLAG_NONE
        // Only exactly 0 hides the coin row; a negative value is still shown.
        if (gameEndResponse.consumedCoin == 0L) {
            binding.consumeCoinLayout.visibility = View.GONE
        } else {
            isCoinUse = 1
            binding.consumeCoinLayout.visibility = View.VISIBLE
            //消费金币数
            val coinConsume = gameEndResponse.consumedCoin.toString()
            binding.coinText.text = coinConsume
        }
        //是否赠送体验卡
        if (gameEndResponse.freeTime > 0) {
            isCoinUse = 1
            binding.consumeFreeLayout.visibility = View.VISIBLE
            //消费体验卡 分钟
            val freeTime = FormatUtils.toMinutesCeil(gameEndResponse.freeTime)
            binding.consumeCardTypeText.text = freeTime
        } else {
            binding.consumeFreeLayout.visibility = View.GONE
        }
        //是否消费时长卡
        if (gameEndResponse.cardTime > 0) {
            isCoinUse = 1
            binding.consumeTimeCardLayout.visibility = View.VISIBLE
            val cardNamePlay = FormatUtils.toMinutesCeil(gameEndResponse.cardTime)
            binding.consumeFreeTimeText.text = cardNamePlay
        } else {
            binding.consumeTimeCardLayout.visibility = View.GONE
        }

        // 是否消费盒子卡
        val boxCardInfo = gameEndResponse.gameInfo?.cardInfoList?.firstOrNull { it.isBoxCard() }
        // The box-card row needs both positive consumedMinutes and a box card in the list.
        if (gameEndResponse.consumedMinutes > 0 && boxCardInfo != null) {
            binding.consumeBoxCardLayout.visibility = View.VISIBLE
            val boxCardPlay = gameEndResponse.consumedMinutes.toString()
            binding.consumeBoxCardTimeText.text = boxCardPlay
        } else {
            binding.consumeBoxCardLayout.visibility = View.GONE
            // Keeps at least one consumption row visible: with no coins, no free time, no card
            // time and no box row, the coin row reappears showing "0".
            if (isCoinUse == FLAG_NONE) {
                binding.consumeCoinLayout.visibility = View.VISIBLE
                binding.coinText.text = "0"
            }
        }
    }

}
