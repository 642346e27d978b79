/*
 * Shows a full-screen, non-cancelable queue screen while a session waits to start. It works in one
 * of two modes. When queueInfo is given, server values are shown through updateQueueInfo.
 * Otherwise a local CountDownTimer shrinks the shown wait minutes along a logarithmic curve and
 * scales the queue number to match. The countdown pauses when the window loses focus or the banner
 * is tapped, and resumes when focus returns. A PaySuccessEvent from EventBus stops everything and
 * reports a forced finish one second later, while dismiss and detach cancel the timer and
 * unregister from EventBus.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.network.entity.QueueCheckInfo
import com.privilin.cloudpc.android.network.entity.QueueInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import kotlin.math.ceil
import kotlin.math.ln
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * The quick-enter row is shown only when hasMemberOrCoin is true, interfaceId is non-null and
 * isComputer is true. checkInfo.needQueue chooses the free-queue layout over the priority layout.
 */
@SuppressLint("SetTextI18n")
class QueueDialog(
    context: Activity,
    lifecycleScope: LifecycleCoroutineScope,
    skuName: String,
    private val isComputer: Boolean,
    private val queueInfo: QueueInfo?,
    private val checkInfo: QueueCheckInfo?,
    private val computerId: String,
    private val hasMemberOrCoin: Boolean,
    private val interfaceId: Int?
) : Dialog(context, R.style.CommonDialog), View.OnClickListener {
    /**
     * Kept as an Activity so that handleConfigurationChanged can check isFinishing/isDestroyed and
     * WebActivity.start has an Activity to launch from.
     */
    val activity: Activity = context
    private var exitListener: ExitListener? = null
    /**
     * Receives onFinish(false) when the local countdown runs out and onFinish(true) one second
     * after a payment succeeds.
     */
    internal var finishListener: FinishListener? = null
    private lateinit var queueNumberText: TextView
    private lateinit var queueTimeText: TextView
    private lateinit var freeQueueNumberText: TextView
    private lateinit var freeQueueTimeText: TextView
    /**
     * Assigned in init before updateAdSize reads its layoutParams; updateAdSize fails if called
     * before that.
     */
    lateinit var adView: ImageView
    private lateinit var quickEnterLayout: LinearLayout
    private var countDownTimer: CountDownTimer? = null
    /**
     * Fallback banner target, used on a banner tap only when checkInfo has no linkUrl.
     */
    var memberGroup: MemberGroup? = null
    /**
     * Countdown tick period in milliseconds, so the shown numbers change at most every 3 seconds.
     */
    private val tickInterval: Long = 3000
    /**
     * Milliseconds left on the current countdown, refreshed on each tick; a focus-regain resume
     * restarts from this value.
     */
    private var remainingTime: Long = 0
    /**
     * True once the countdown was cancelled by focus loss or a banner tap; onWindowFocusChanged
     * checks it so it neither cancels twice nor restarts a running timer.
     */
    private var timerPaused = false
    /**
     * Marks that the pause came from a banner tap, so the resume uses checkInfo.exitQueueTime
     * instead of the remaining time.
     */
    private var bannerClicked = false
    /**
     * Set when the countdown ends or a payment succeeds; it stops onWindowFocusChanged from
     * starting the timer again.
     */
    private var finished = false
    private var quickEnterListener: QuickEnterListener? = null

    // Registered on attach and removed on detach; must be the same instance for both
    private val configurationCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            // Delegates to the companion helper, which checks that the dialog is still showing and
            // attached before touching its window.
            handleConfigurationChanged(this@QueueDialog)
        }

        override fun onLowMemory() {}
    }

    init {
        setContentView(R.layout.dialog_queue)
        // Needed for onPaySuccess; the registration is undone in dismiss or onDetachedFromWindow.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // Back press and outside taps cannot close the dialog; leaving goes through the exit
        // confirmation in onClick.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.setDimAmount(0.8f)
        // The full-screen size is applied again after each configuration change in
        // handleConfigurationChanged.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val tvSkuTitle = findViewById<TextView>(R.id.tv_sku_title)
        val ivQueueAnimation = findViewById<ImageView>(R.id.iv_queue_animation)
        val ivGameIcon = findViewById<ImageView>(R.id.iv_game_icon)
        queueNumberText = findViewById(R.id.tv_queue_number)
        queueTimeText = findViewById(R.id.tv_queue_time)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        freeQueueNumberText = findViewById(R.id.tv_queue_number_free)
        freeQueueTimeText = findViewById(R.id.tv_queue_time_free)
        val llFree = findViewById<LinearLayout>(R.id.ll_free)
        val llPriority = findViewById<LinearLayout>(R.id.ll_priority)
        quickEnterLayout = findViewById(R.id.ll_quick_enter)
        val btnTryQuickEnter = findViewById<View>(R.id.btn_try_quick_enter)
        adView = findViewById(R.id.iv_ad)
        val tvSwitchChannel = findViewById<TextView>(R.id.tv_switch_channel)
        val btnExit = findViewById<View>(R.id.btn_exit)

        if (!TextUtils.isEmpty(skuName)) {
            tvSkuTitle.text = skuName
        }

        // Both branches set the same APNG animation. They differ only in that the computer branch
        // hides the icon when PcGameManager.pcName is empty.
        if (isComputer) {
            com.github.penfeizhou.animation.apng.APNGDrawable(com.github.penfeizhou.animation.loader.ResourceStreamLoader(context, R.raw.queue_waitting)).also { ivQueueAnimation.setImageDrawable(it) }
            if (TextUtils.isEmpty(PcGameManager.pcName)) {
                ivGameIcon.visibility = View.GONE
            } else {
                ivGameIcon.visibility = View.VISIBLE
                Glide.with(context)
                    .load(PcGameManager.pcName)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_game_circle_default)
                    .into(ivGameIcon)
            }
        } else {
            com.github.penfeizhou.animation.apng.APNGDrawable(com.github.penfeizhou.animation.loader.ResourceStreamLoader(context, R.raw.queue_waitting)).also { ivQueueAnimation.setImageDrawable(it) }
            ivGameIcon.visibility = View.VISIBLE
            Glide.with(context)
                .load(PcGameManager.pcName)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_game_circle_default)
                .into(ivGameIcon)
        }

        // Sizes the banner to the screen before any image is loaded into it.
        updateAdSize()

        // 根据 checkInfo 显示免排队 UI
        if (checkInfo != null && checkInfo.needQueue) {
            tvTitle.text = com.blankj.utilcode.util.StringUtils.getString(R.string.free_queue_title)
            llFree.visibility = View.VISIBLE
            llPriority.visibility = View.GONE

            FontUtils.applyFontToTextView(context, freeQueueNumberText, "D-DIN-PRO-600-SemiBold.otf")
            FontUtils.applyFontToTextView(context, freeQueueTimeText, "D-DIN-PRO-600-SemiBold.otf")
            // Initial values that the countdown later overwrites on each tick.
            freeQueueNumberText.text = checkInfo.queueNumber.toString()
            freeQueueTimeText.text = checkInfo.waitTimeMinutes.toString()

            ImageLoader.loadImage(context, adView, checkInfo.imageUrl, R.drawable.ic_place_holder_rectangle)
            EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_BANNER_EX)
        } else {
            tvTitle.text = com.blankj.utilcode.util.StringUtils.getString(R.string.queue_title)
            llFree.visibility = View.GONE
            llPriority.visibility = View.VISIBLE

            // Without a free-queue checkInfo, banner data is fetched under the "PLAY_QUEUING" key
            // and handed to QueueBannerConsumer along with this dialog.
            ConfigUtil2.fetchByKey(
                QueueBannerConsumer(this),
                "PLAY_QUEUING"
            )
        }

        // A non-null queueInfo means server-driven numbers and no local countdown; null starts the
        // local timer instead.
        if (queueInfo != null) {
            updateQueueInfo(queueInfo)
            val showQuickEnter = hasMemberOrCoin && interfaceId != null && isComputer
            com.blankj.utilcode.util.LogUtils.d(
                "QueueDialog",
                "init real queue: hasMemberOrCoin=$hasMemberOrCoin, interfaceId=$interfaceId, isComputer=$isComputer, showQuickEnter=$showQuickEnter"
            )
            quickEnterLayout.visibility = if (showQuickEnter) View.VISIBLE else View.GONE
        } else {
            com.blankj.utilcode.util.LogUtils.d("QueueDialog", "init fake queue, llQuickEnter gone")
            // Uses the default arguments, so the countdown lasts checkInfo.realWaitTimeSeconds, or
            // zero seconds when checkInfo is null.
            startTimer()
            quickEnterLayout.visibility = View.GONE
        }

        EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_EX)

        btnExit.setOnClickListener(this)
        btnTryQuickEnter.setOnClickListener(this)
        adView.setOnClickListener(this)
        tvSwitchChannel.setOnClickListener(this)
    }

    /**
     * realTime is the countdown length in seconds, waitMinutes is the number of minutes shown at
     * the start of the curve, and realWaitSeconds is how long the curve takes to reach its floor.
     * In this class, every call happens when no timer exists yet or after the previous one was
     * cancelled.
     */
    fun startTimer(
        realTime: Long? = null,
        waitMinutes: Int = checkInfo?.waitTimeMinutes ?: 0,
        realWaitSeconds: Long = checkInfo?.realWaitTimeSeconds ?: 0L
    ) {
        // Shadows the parameter; a null argument falls back to checkInfo.realWaitTimeSeconds.
        val realTime = realTime ?: (checkInfo?.realWaitTimeSeconds ?: 0L)
        com.blankj.utilcode.util.LogUtils.d("QueueDialog realTime : $realTime")
        remainingTime = realTime * 1000
        finished = false
        countDownTimer = object : CountDownTimer(remainingTime, tickInterval) {
            override fun onFinish() {
                finishListener?.onFinish(false)
                finished = true
                com.blankj.utilcode.util.LogUtils.d("QueueDialog onTick onFinish")
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                com.blankj.utilcode.util.LogUtils.d("QueueDialog remainingTime : $remainingTime")
                // Seconds elapsed since this timer started. For example, realTime 300 with 240000
                // ms left gives 300 - 240 = 60.
                val currentElapsedSeconds = (millisUntilFinished / 1000).toInt()
                val elapsedSeconds = (realTime - currentElapsedSeconds).toInt()
                val totalSeconds = realWaitSeconds.toInt()
                var waitTime = 0
                if (elapsedSeconds < totalSeconds) {
                    // Logarithmic decay of the shown wait time over the real wait period
                    val base = totalSeconds + 1.0
                    // Example: totalSeconds 300 gives base 301, and at 60 s elapsed
                    // ln(241)/ln(301) ≈ 0.961, so 10 waitMinutes show ceil(9.61) = 10. At 299 s,
                    // ln(2)/ln(301) ≈ 0.121 shows ceil(1.21) = 2.
                    val percentage = ln(base - elapsedSeconds) / ln(base)
                    // Only a valid positive fraction replaces the default of zero.
                    if (!percentage.isNaN() && percentage > 0) {
                        waitTime = ceil(waitMinutes * percentage).toInt()
                    }
                }
                // The shown wait never drops below 1 minute, including after elapsedSeconds
                // reaches totalSeconds.
                if (waitTime <= 0) waitTime = 1
                if (checkInfo != null && checkInfo.needQueue) {
                    val sectionMinutes = waitTime
                    val totalMinutes = checkInfo.waitTimeMinutes
                    // The queue number shrinks in proportion to the minutes, using integer
                    // division. For example, 2 of 10 minutes with queueNumber 50 gives 10.
                    val sectionQueueNumber = sectionMinutes * checkInfo.queueNumber / totalMinutes
                    // A result that truncates to 0 is shown as 1, so the number never reads zero.
                    val displayNumber = if (sectionQueueNumber > 0) sectionQueueNumber.toString() else "1"
                    freeQueueNumberText.text = displayNumber
                    freeQueueTimeText.text = sectionMinutes.toString()
                    com.blankj.utilcode.util.LogUtils.d("QueueDialog tvFreeNumber : ${freeQueueNumberText.text}  tvFreeTime: ${freeQueueTimeText.text}")
                }
            }
        }.start()
        // Any earlier pause is cleared because a fresh timer is now running.
        timerPaused = false
    }

    fun setExitListener(listener: ExitListener?) {
        this.exitListener = listener
    }

    fun setQuickEnterListener(listener: QuickEnterListener?) {
        this.quickEnterListener = listener
    }

    fun setFinishListener(listener: FinishListener?) {
        finishListener = listener
    }

    /**
     * Writes to both the priority and the free-queue views, so the values are right whichever
     * layout is visible. Seconds are rounded up to whole minutes, so 61 s shows 2.
     */
    fun updateQueueInfo(queueInfo: QueueInfo?) {
        com.blankj.utilcode.util.LogUtils.e("QueueDialog, update queue info = $queueInfo")
        if (queueInfo == null) return
        queueNumberText.text = queueInfo.index.toString()
        val seconds = queueInfo.time.toLong()
        queueTimeText.text = ceil((seconds / 60f).toDouble()).toInt().toString()
        freeQueueNumberText.text = queueInfo.index.toString()
        freeQueueTimeText.text = ceil((seconds / 60f).toDouble()).toInt().toString()

        val showQuickEnter = hasMemberOrCoin && interfaceId != null && isComputer
        com.blankj.utilcode.util.LogUtils.d("QueueDialog", "update queue: hasMemberOrCoin=$hasMemberOrCoin, interfaceId=$interfaceId, isComputer=$isComputer, showQuickEnter=$showQuickEnter")
        quickEnterLayout.visibility = if (showQuickEnter) View.VISIBLE else View.GONE
    }

    /**
     * Tears down only when the dialog is showing and its decor view is attached; otherwise nothing
     * happens. Any exception is logged and swallowed. onDetachedFromWindow repeats the timer and
     * EventBus cleanup for the paths that skip this one.
     */
    override fun dismiss() {
        try {
            if (isShowing && window?.decorView?.isAttachedToWindow == true) {
                countDownTimer?.cancel()
                countDownTimer = null
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
                super.dismiss()
            }
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e("QueueDialog", "dismiss error: $e")
        }
    }

    /**
     * Keeps the banner at a 343:103 aspect ratio, capped at 738 dp on tablets and 343 dp on
     * phones. Example at density 3: maxWidth is 1029 px, so a 1080 px screen gives 1029 × 309. A
     * 900 px screen gives width 900 - 96 = 804 and height 241.
     */
    fun updateAdSize() {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val maxWidth: Int = if (AppDeviceUtils.isPad) {
            com.blankj.utilcode.util.SizeUtils.dp2px(738f)
        } else {
            com.blankj.utilcode.util.SizeUtils.dp2px((375 - 16 * 2).toFloat())
        }
        val horizontalPadding: Int = if (AppDeviceUtils.isPad) {
            com.blankj.utilcode.util.SizeUtils.dp2px((32 * 2).toFloat())
        } else {
            com.blankj.utilcode.util.SizeUtils.dp2px((16 * 2).toFloat())
        }

        val params = adView.layoutParams

        if (screenWidth >= maxWidth) {
            params.width = maxWidth
            params.height = (maxWidth * 103f / 343f).toInt()
        } else {
            params.width = screenWidth - horizontalPadding
            params.height = ((screenWidth - horizontalPadding) * 103f / 343f).toInt()
        }

        adView.layoutParams = params
    }

    /**
     * Paired with the unregister in onDetachedFromWindow, which passes the same
     * configurationCallbacks instance.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.registerComponentCallbacks(configurationCallbacks)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_exit -> {
                // The confirmation is built on the current top activity, not on this dialog's
                // activity.
                val topActivity = ActivityUtils.getTopActivity()
                val exitAction: () -> Unit = {
                    dismiss()
                    exitListener?.onExit()
                    EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_EXIT)
                }
                val cancelClickListener: () -> Unit = {}
                val builder = CommonDialog.Builder(topActivity)
                builder.title = com.blankj.utilcode.util.StringUtils.getString(R.string.exit_queue_confirm)
                builder.leftText = com.blankj.utilcode.util.StringUtils.getString(R.string.app_not_exit)
                builder.rightText = com.blankj.utilcode.util.StringUtils.getString(R.string.app_exit)
                // Only the right button runs the exit action (dismiss, notify exitListener,
                // report). The left button runs an empty lambda.
                builder.rightListener = BaseDialog.DismissListener { exitAction() }
                builder.leftListener = BaseDialog.BaseDialogDismissListener { cancelClickListener() }
                builder.build().show()
            }

            R.id.btn_try_quick_enter -> {
                com.blankj.utilcode.util.LogUtils.d("QueueDialog", "btn_try_quick_enter clicked, computerId=$computerId")
                quickEnterListener?.onQuickEnter()
            }

            // A checkInfo link takes precedence. That path pauses the countdown and sets
            // bannerClicked so the focus-regain resume uses exitQueueTime. The memberGroup path
            // opens its page without touching the timer.
            R.id.iv_ad, R.id.tv_switch_channel -> {
                if (checkInfo != null && !TextUtils.isEmpty(checkInfo.linkUrl)) {
                    bannerClicked = true
                    countDownTimer?.cancel()
                    timerPaused = true
                    PayCenter.sourceTag = "A_queue_banner"
                    WebActivity.start(activity, ConfigUtil2.appendSceneAndComputerId(checkInfo.linkUrl, "PLAY_QUEUING", computerId), 2596)
                    EventReporter.reportWithParams(ReportEvent.A_STREAMING_QUICKQUEUEPAGE_CLICK, mapOf(Pair("queueTime ", freeQueueTimeText.text.toString()), Pair("queueOrder", freeQueueNumberText.text.toString())))
                    EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_BANNER_CLICK)
                } else if (memberGroup != null && !TextUtils.isEmpty(memberGroup?.groupUrl)) {
                    PayCenter.sourceTag = "A_queue_banner"
                    WebActivity.start(activity, ConfigUtil2.appendSceneAndComputerId(memberGroup?.groupUrl.toString(), "PLAY_QUEUING", computerId), 2596)
                    EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_BANNER_CLICK)
                }
            }
        }
    }

    /**
     * Cancels the timer, leaves EventBus and drops the configuration callbacks; a failure in any
     * of these is only logged.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            countDownTimer?.cancel()
            countDownTimer = null
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
            context.unregisterComponentCallbacks(configurationCallbacks)
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e("QueueDialog", "onDetachedFromWindow error: $e")
        }
    }

    interface QuickEnterListener {
        fun onQuickEnter()
    }

    interface FinishListener {
        fun onFinish(force: Boolean)
    }

    interface ExitListener {
        fun onExit()
    }

    /**
     * Marks the dialog finished so regaining focus will not restart the countdown. The forced
     * finish is then reported on the main looper after a 1000 ms delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(event: app.event.PaySuccessEvent) {
        countDownTimer?.cancel()
        finished = true
        Handler(Looper.getMainLooper()).postDelayed({
            finishListener?.onFinish(true)
        }, 1000)
    }

    /**
     * Pause and resume apply only to the locally timed free queue (needQueue true, no queueInfo)
     * that has not finished yet.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (checkInfo == null || !checkInfo.needQueue) return
        if (queueInfo != null) return
        if (finished) return

        if (hasFocus && timerPaused) {
            if (bannerClicked) {
                // Restarts with checkInfo.exitQueueTime as both the countdown length and the curve
                // length, beginning from the minutes currently on screen.
                startTimer(checkInfo.exitQueueTime, freeQueueTimeText.text.toString().toInt(), checkInfo.exitQueueTime)
                bannerClicked = false
            } else {
                // Resumes with the whole seconds left; any fraction below one second is dropped.
                // The curve continues from the minutes currently shown over the time left.
                startTimer(remainingTime / 1000, freeQueueTimeText.text.toString().toInt(), remainingTime / 1000)
            }
        } else if (!hasFocus && !timerPaused) {
            // Cancelling keeps remainingTime at its last tick, which is what the resume branch
            // starts from.
            countDownTimer?.cancel()
            timerPaused = true
        }
    }

    companion object {
        const val QUEUE_LEVEL1: Int = 0

        /**
         * Runs on every configuration change while the dialog is attached. If the owning activity
         * is finishing or destroyed, the dialog is dismissed instead of resized. Otherwise the
         * full-screen layout is applied again, and the banner is resized only when checkInfo is
         * non-null. Any exception also dismisses the dialog.
         */
        fun handleConfigurationChanged(dialog: QueueDialog) {
            try {
                if (dialog.isShowing && dialog.window?.decorView?.isAttachedToWindow == true) {
                    val activity: Activity? = dialog.activity
                    if ((activity?.isFinishing == true) || (activity?.isDestroyed == true)) {
                        dialog.dismiss()
                        return
                    }
                    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    if (dialog.checkInfo != null) {
                        dialog.updateAdSize()
                    }
                }
            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e("QueueDialog", "handleConfigurationChanged error: $e")
                dialog.dismiss()
            }
        }
    }
}
