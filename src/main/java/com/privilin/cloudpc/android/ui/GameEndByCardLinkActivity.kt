/*
 * Shows the end-of-session dialog for a cloud game. It reads a payment page url and an optional
 * GameEnd from the launching intent, loads the url into a WebPayFragment, and fills in the play
 * time and consumption rows from the GameEnd. onCreate and onNewIntent both store the intent's
 * values in the url and gameEnd fields and then call setupContent, which resizes the container and
 * calls showGameEnd when a GameEnd is present. The activity stays registered on the default
 * EventBus from onCreate to onDestroy. It closes itself when a ToggleEvent arrives, and on destroy
 * it posts a GameEndDialogEvent carrying the last gameEnd.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import app.event.GameEndDialogEvent
import app.event.GameEndEvent
import app.event.ToggleEvent
import app.ui.binding.GameExitByCardLinkBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CardConsumeInfo
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

class GameEndByCardLinkActivity : BaseActivity<ViewBinding>() {

    /**
     * Payment page address from the latest intent; it is replaced on each onNewIntent and handed
     * to WebPayFragment by setupContent.
     */
    private var url: String? = null
    /**
     * Result from the latest intent, or null when it carried none. A null value switches
     * setupContent to the zero-time layout and is also what onDestroy posts.
     */
    private var gameEnd: GameEnd? = null
    override fun createBinding(): ViewBinding {
        return GameExitByCardLinkBinding.inflate(layoutInflater)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The container height is recomputed here because the large-landscape rule in
        // resizeContainer depends on the current orientation.
        resizeContainer()
    }


    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // lockOrientation is cleared both before and after super.onCreate, so the field is false
        // while the base class runs its onCreate and after it returns.
        lockOrientation = false
        super.onCreate(savedInstanceState)
        lockOrientation = false
        // Registered before setupContent runs, so payResult can receive a ToggleEvent for as long
        // as the dialog is alive.
        EventBus.getDefault().register(this)
        window.setBackgroundDrawableResource(R.color.color_000000_80)
        url = intent.getStringExtra("url")
        // A missing extra leaves gameEnd null; any other value is cast to GameEnd and throws if it
        // has another type.
        gameEnd =
            if (intent.getSerializableExtra("gameEnd") == null) null else intent.getSerializableExtra(
                "gameEnd"
            ) as GameEnd


        setupContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, including a close caused by a ToggleEvent, and carries null
        // when no GameEnd was received.
        EventBus.getDefault().post(GameEndDialogEvent(gameEnd))
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent keeps the previous url and gameEnd. Otherwise both are replaced, even by
        // null, and setupContent swaps in a new fragment for the new url.
        if (intent != null) {
            this.url = intent.getStringExtra("url")
            this.gameEnd =
                if (intent.getSerializableExtra("gameEnd") == null) null else intent.getSerializableExtra(
                    "gameEnd"
                ) as GameEnd

            setupContent()
        }
    }


    private fun resizeContainer() {
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels / displayMetrics.density
        // Heights are worked in dp. On large landscape screens the container gets 80% of the
        // screen height; elsewhere it gets at least 640 dp. So a 500 dp tall screen still asks for
        // 640 dp, while a 900 dp one gets 720 dp.
        val maxHeight: Int = if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (screenHeight * 0.8).toInt()
        } else {
            max((screenHeight * 0.8).toDouble(), 640.0).toInt()
        }
        // Converted back to pixels; for example, 640 dp at density 2.75 gives 1760 px.
        val heightInPx = (maxHeight * displayMetrics.density).toInt()
        val layoutParams = (mBinding as GameExitByCardLinkBinding).viewLayout.layoutParams
        layoutParams.height = heightInPx
        (mBinding as GameExitByCardLinkBinding).viewLayout.requestLayout()
    }

    /**
     * Runs on the main thread, and any ToggleEvent closes the dialog whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(info: ToggleEvent) {
        finish()
    }

    /**
     * Rebuilds the whole dialog from the current url and gameEnd, so it can be run again for each
     * new intent.
     */
    private fun setupContent() {
        // End types 1 and 2 each get their own title; anything else, including a null gameEnd,
        // shows the default title. The three consumption rows are then hidden, so values from an
        // earlier intent do not linger until showGameEnd turns the needed ones back on.
        resizeContainer()
        (mBinding as GameExitByCardLinkBinding).noPlayText.text = when (gameEnd?.endType) {
            1 -> "您已被房主移出游戏"
            2 -> "房主已结束本次游戏"
            else -> "结算"
        }
        (mBinding as GameExitByCardLinkBinding).noPlayText.text = when (gameEnd?.endType) {
            1 -> "您已被房主移出游戏"
            2 -> "房主已结束本次游戏"
            else -> "结算"
        }

        (mBinding as GameExitByCardLinkBinding).consumeCoinLayout.visibility = View.GONE
        (mBinding as GameExitByCardLinkBinding).consumeFreeLayout.visibility = View.GONE
        (mBinding as GameExitByCardLinkBinding).consumeTimeCardLayout.visibility = View.GONE
        // The source tag is set and the pay-center exposure is reported before the fragment is
        // created.
        PayCenter.sourceTag = "A_game_end_dialog"
        EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX, "type", "5")
        // A missing url is passed on as an empty string. replace drops any fragment added for an
        // earlier intent, and commit applies the change asynchronously.
        val fragment = WebPayFragment.newInstance(url ?: "", 2593)
        supportFragmentManager.beginTransaction().replace(R.id.frag_container, fragment).commit()

        (mBinding as GameExitByCardLinkBinding).closeIcon.setOnClickListener {
            finish()
        }
        FontUtils.applyFontToTextView(this, (mBinding as GameExitByCardLinkBinding).tvGameTime, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, (mBinding as GameExitByCardLinkBinding).tvConsumeFreetime, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, (mBinding as GameExitByCardLinkBinding).tvConsumeTimeCardTime, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, (mBinding as GameExitByCardLinkBinding).tvCoin, "D-DIN-PRO-600-SemiBold.otf")


        // Without a GameEnd, the time shows a zero duration and the played rows are hidden in
        // favour of gameTimeText.
        if (gameEnd == null) {
            (mBinding as GameExitByCardLinkBinding).tvGameTime.setText(FormatUtils.formatDuration(0L))
            (mBinding as GameExitByCardLinkBinding).playedLayout.visibility = View.GONE
            (mBinding as GameExitByCardLinkBinding).gameTimeText.visibility = View.VISIBLE
        } else {
            (mBinding as GameExitByCardLinkBinding).playedLayout.visibility = View.VISIBLE
            (mBinding as GameExitByCardLinkBinding).gameTimeText.visibility = View.GONE
            // Both branches fill the same rows; only a nonzero consumedMinutes also posts
            // GameEndEvent(3).
            if (gameEnd!!.consumedMinutes != 0L) {
                showGameEnd(gameEnd!!)
                EventBus.getDefault().post(GameEndEvent(3))
            } else {
                showGameEnd(gameEnd!!)
            }
        }

        // TextUtils.isEmpty is true for both null and an empty string, so the feedback row appears
        // only when the default value has text.
        if (TextUtils.isEmpty(PcGameManager.Defaults.defaultValue)) {
            (mBinding as GameExitByCardLinkBinding).feedbackLayout.visibility = View.GONE
        } else {
            (mBinding as GameExitByCardLinkBinding).feedbackLayout.visibility = View.VISIBLE
        }

        (mBinding as GameExitByCardLinkBinding).feedbackText.setOnClickListener {
            finish()
        }

    }

    /**
     * Fills the time and consumption rows from one GameEnd, showing each row only when its amount
     * is set. hasConsume records whether any of the coin, free time or card time rows was shown.
     */
    private fun showGameEnd(gameEnd: GameEnd) {
        (mBinding as GameExitByCardLinkBinding).tvGameTime.setText(FormatUtils.formatDuration(gameEnd.end - gameEnd.start))

        var hasConsume = false
        // Any nonzero coin count, negative included, shows the coin row.
        if (gameEnd.consumedCoin == 0L) {
            (mBinding as GameExitByCardLinkBinding).consumeCoinLayout.visibility = View.GONE
        } else {
            (mBinding as GameExitByCardLinkBinding).consumeCoinLayout.visibility = View.VISIBLE
            (mBinding as GameExitByCardLinkBinding).tvCoin.text = gameEnd.consumedCoin.toString()
            hasConsume = true
        }
        // Free time and card time are shown only when positive, and toMinutesCeil rounds them up
        // to whole minutes.
        if (gameEnd.freeTime > 0) {
            (mBinding as GameExitByCardLinkBinding).consumeFreeLayout.visibility = View.VISIBLE
            (mBinding as GameExitByCardLinkBinding).tvConsumeFreetime.text = FormatUtils.toMinutesCeil(gameEnd.freeTime)
            hasConsume = true
        } else {
            (mBinding as GameExitByCardLinkBinding).consumeFreeLayout.visibility = View.GONE
        }
        if (gameEnd.cardTime > 0) {
            (mBinding as GameExitByCardLinkBinding).consumeTimeCardLayout.visibility = View.VISIBLE
            (mBinding as GameExitByCardLinkBinding).tvConsumeTimeCardTime.text = FormatUtils.toMinutesCeil(gameEnd.cardTime)
            hasConsume = true
        } else {
            (mBinding as GameExitByCardLinkBinding).consumeTimeCardLayout.visibility = View.GONE
        }

        // Only whether the card list holds some box card matters below. A null gameInfo or a null
        // list leaves boxCardInfo null.
        var boxCardInfo: CardConsumeInfo? = null
        gameEnd.gameInfo?.cardInfoList?.forEach {
            if (it.isBoxCard()) {
                boxCardInfo = it
                return@forEach
            }
        }
        // Example: consumedMinutes 30 with a box card shows the box row with 30. With no box card
        // and no coin, free time or card time, the coin row is forced on with 0, so after this
        // method at least one consumption row is always visible.
        if (gameEnd.consumedMinutes > 0 && boxCardInfo != null) {
            (mBinding as GameExitByCardLinkBinding).consumeBoxCardLayout.visibility = View.VISIBLE
            (mBinding as GameExitByCardLinkBinding).consumeBoxCardTimeText.text = gameEnd.consumedMinutes.toString()
        } else {
            (mBinding as GameExitByCardLinkBinding).consumeBoxCardLayout.visibility = View.GONE
            if (!hasConsume) {
                (mBinding as GameExitByCardLinkBinding).consumeCoinLayout.visibility = View.VISIBLE
                (mBinding as GameExitByCardLinkBinding).tvCoin.text = "0"
            }
        }

    }
}
