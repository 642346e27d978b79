/*
 * Shows a timed "golden egg" overlay on a parent layout while a session runs. Construction fetches
 * the egg config, waits until the configured play minute is reached, then fetches a group URL and
 * shows the egg. The egg slides in from the right, loops a Lottie animation and counts down. A tap
 * plays an opening animation, removes the egg and opens a dialog with the URL. If the countdown
 * runs out first, a farewell animation plays, the egg is removed and a tip is shown.
 * PcGameManager.isReady is false from the start of the fetch until the slide-in ends, and every
 * coroutine here runs in the activity's lifecycleScope.
 */
package com.privilin.cloudpc.android.widget

import android.annotation.SuppressLint
import android.animation.Animator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.privilin.cloudpc.android.dialog.EasterEggDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Egg
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * usedTime is subtracted from a millisecond sum, so it is read as milliseconds already played;
 * computerId is only appended to the dialog URL.
 */
class EggStateManager(
    private val mContext: AppCompatActivity,
    val parent: ViewGroup,
    val isVertical: Boolean,
    val usedTime: Long,
    val computerId: String,
) {

    /**
     * Set only when the config reports openStatus true; the countdown length and the timeout tip
     * are read from it later.
     */
    private var egg: Egg? = null
    private var eggLayout: View? = null
    /**
     * Holds the running countdown so that a tap, the timeout animation, hideEggLayout and release
     * can cancel it.
     */
    private var countDownJob: Job? = null
    /**
     * Written only when the first member group has a non-empty groupUrl; if it stays null, the tap
     * animation ends without opening a dialog.
     */
    private var url: String? = null

    /**
     * Constructing the manager starts the network fetch at once and resets PcGameManager.isReady.
     */
    init {
        getGoldenEggConfig()
    }

    /**
     * Checked only in showEggLayout, so setting it to false after the egg is on screen does not
     * remove the egg.
     */
    var isNeedShow = true

    @SuppressLint("DefaultLocale")
    private fun getGoldenEggConfig() {
        // Stays false when the fetch fails, when the egg is closed, or when the layout never
        // finishes sliding in.
        PcGameManager.isReady = false
        mContext.lifecycleScope.launch {
            when (val result = NetworkApiImpl.getGoldenEggConfig(BaseRequest())) {
                is ApiResult.Success -> {
                    result.result?.let {
                        if (it.openStatus) {
                            egg = it
                            egg?.apply {
                                // startPlayMinute is converted to milliseconds, e.g. 5 minutes
                                // gives 300000.
                                val sum = startPlayMinute * 60 * 1000L

                                // With sum 300000: usedTime 120000 waits 180000 ms, usedTime
                                // 400000 waits 0, and usedTime 0 or negative waits the full
                                // 300000.
                                val delay = if (usedTime > 0) {
                                    if (sum < usedTime) 0L
                                    else sum - usedTime
                                } else {
                                    sum
                                }

                                // The wait suspends inside lifecycleScope, so destroying the
                                // activity during it cancels the coroutine and the egg is never
                                // fetched.
                                delay(delay)
                                getGoldenEggData()
                            }
                        }
                    }
                }

                is ApiResult.Failure -> {

                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getGoldenEggData() {
        ConfigUtil2.fetchByKey({
            // This local shadows the field, which is why the assignment below qualifies it with
            // this@EggStateManager.
            val url: String?
            it?.run {
                // Only the first group's URL is used; an empty list shows no egg.
                if (memberGroupList.isNotEmpty()) {
                    url = memberGroupList[0].groupUrl
                    if (!TextUtils.isEmpty(url)) {
                        this@EggStateManager.url =
                            ConfigUtil2.appendSceneAndComputerId(
                                url,
                                "PLAY_ING_GOLDEN_EGG",
                                computerId
                            )
                        showEggLayout()
                    }
                }
            }
        }, "PLAY_ING_GOLDEN_EGG")
    }


    /**
     * Removes the overlay and stops the countdown. When no layout is present, the call only clears
     * the job.
     */
    private fun hideEggLayout() {
        eggLayout?.let {
            parent.removeView(it)
            eggLayout = null
        }
        countDownJob?.cancel()
        countDownJob = null
    }

    // 公共加载函数：加载初始动画
    private fun loadInitialAnimation(onAnimationLoaded: () -> Unit) {
        // If the layout or its lottieView is missing, the callback never runs and the egg stays
        // off-screen.
        val lottieAnimationView = eggLayout?.findViewById<LottieAnimationView>(R.id.lottieView)

        lottieAnimationView?.let {
            mContext.lifecycleScope.launch(Dispatchers.IO) {
                // The asset is parsed synchronously on the IO dispatcher. A null result skips the
                // callback, so the egg never slides in.
                val composition = LottieCompositionFactory.fromAssetSync(
                    mContext,
                    "GoldenEgg/golden_egg.json",
                ).value

                composition?.apply {
                    withContext(Dispatchers.Main) {
                        it.setComposition(this@apply)
                        it.setImageAssetsFolder("GoldenEgg/images/")
                        // -1 makes the idle animation loop until it is cancelled.
                        it.repeatCount = -1

                        // 设置点击监听器：停止倒计时，并切换到第二个动画
                        it.setOnClickListener {
                            // Only the first tap counts, so the click animation is started once.
                            it.setOnClickListener(null)
                            // The countdown is cancelled before switching so that it cannot start
                            // the timeout animation over the tap animation.
                            countDownJob?.cancel()
                            switchToSecondAnimation()
                        }

                        // 调用回调，进行分步操作
                        onAnimationLoaded()
                    }
                }
            }
        }
    }

    // 呈现彩蛋布局的函数
    @SuppressLint("InflateParams")
    private fun showEggLayout() {
        // Returns before any layout is inflated, so the exposure event is not reported either.
        if (!isNeedShow) return
        // Clears any previous egg and its countdown so that only one overlay is attached at a
        // time.
        hideEggLayout()
        // The layout is inflated without a root; its size and constraints come from the params
        // passed to addView.
        eggLayout = LayoutInflater.from(mContext).inflate(R.layout.egg_layout, null)
        val layoutParams = ConstraintLayout.LayoutParams(
            mContext.resources.getDimensionPixelSize(R.dimen.dp_110),
            mContext.resources.getDimensionPixelSize(R.dimen.dp_110)
        ).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Portrait anchors the egg to the bottom-right corner; landscape anchors it to the
            // top-right corner.
            if (isVertical) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.egg_bottom_margin)
            } else {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = mContext.resources.getDimensionPixelSize(R.dimen.egg_top_margin)
            }
            rightMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.dp_16)
        }
        // Starts one parent-width to the right, so the slide below moves it in from off-screen. If
        // the parent has not been laid out yet, its width is 0 and the egg appears without moving.
        eggLayout?.translationX = parent.width.toFloat()
        parent.addView(eggLayout, layoutParams)

        // 加载初始动画并设置点击监听器
        loadInitialAnimation {
            // Runs only after the first composition is set, so the egg never slides in blank.
            eggLayout?.animate()
                ?.translationX(0f)
                ?.setDuration(600)
                ?.withEndAction {
                    // 滑入结束后，播放第一个动画并开启倒计时
                    eggLayout?.findViewById<LottieAnimationView>(R.id.lottieView)?.playAnimation()
                    startCountDown()
                    // Set only after the slide-in finishes, which is the last step of showing the
                    // egg.
                    PcGameManager.isReady = true
                }
                ?.start()
        }
        // Reported as soon as the layout is added, before the animation has loaded.
        EventReporter.report(ReportEvent.A_EGGGIFT_EX)
    }

    @SuppressLint("DefaultLocale")
    private fun startCountDown() {
        // Cancelling first prevents two countdowns from writing to the same label.
        countDownJob?.cancel()
        countDownJob = mContext.lifecycleScope.launch {
            egg?.disappearCountdownSecond?.let {
                var countdown = it
                // The loop counts from N down to 0 inclusive: 90 shows "01:30" first and ends
                // about 91 seconds later. A null disappearCountdownSecond skips the countdown, so
                // the egg stays until it is tapped.
                while (countdown >= 0) {
                    val minutes = countdown / 60
                    val seconds = countdown % 60
                    eggLayout?.findViewById<TextView>(R.id.egg_daojishi)?.text =
                        String.format("%02d:%02d", minutes, seconds)
                    delay(1000L)
                    countdown--
                }
                switchToThirdAnimation()  // 在倒计时结束后切换到第三个动画
            }
        }
    }

    // 切换到第二个动画
    private fun switchToSecondAnimation() {
        eggLayout?.findViewById<LottieAnimationView>(R.id.lottieView)?.apply {
            // Stops the looping idle animation before the composition is replaced.
            cancelAnimation()
            mContext.lifecycleScope.launch(Dispatchers.IO) {
                val composition = LottieCompositionFactory.fromAssetSync(
                    mContext,
                    "GoldenEgg2/golden_egg_2.json",
                ).value

                composition?.apply {
                    withContext(Dispatchers.Main) {
                        // Playing once is needed for onAnimationEnd below to fire and close the
                        // egg.
                        repeatCount = 0
                        setComposition(this@apply)
                        setImageAssetsFolder("GoldenEgg2/images/")

                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The layout is removed before the dialog is shown. The dialog
                                // opens only when a URL was stored.
                                hideEggLayout()
                                EventReporter.report(ReportEvent.A_EGG_GIFT_CLICK)
                                url?.let {
                                    EasterEggDialog.newInstance(it, 2594).apply {
                                        show(
                                            mContext.supportFragmentManager,
                                            "webview_dialog"
                                        )
                                    }
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })

                        playAnimation()  // 播放这个动画
                    }
                }
            }
        }
    }

    // 切换到第三个动画
    private fun switchToThirdAnimation() {
        eggLayout?.findViewById<LottieAnimationView>(R.id.lottieView)?.apply {
            // Stops the looping idle animation before the timeout animation replaces it.
            cancelAnimation()
            // The egg can no longer be opened once the timeout animation begins.
            setOnClickListener(null)
            mContext.lifecycleScope.launch(Dispatchers.IO) {
                val composition = LottieCompositionFactory.fromAssetSync(
                    mContext,
                    "GoldenEgg3/aginEgg.json",
                ).value

                composition?.apply {
                    withContext(Dispatchers.Main) {
                        // Playing once lets onAnimationEnd remove the egg.
                        repeatCount = 0
                        setComposition(this@apply)

                        countDownJob?.cancel()  // 停止倒计时的 Job

                        // 设置图片资源路径
                        setImageAssetsFolder("GoldenEgg3/images/")  // 第三个动画的资源

                        // 添加动画监听器
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            // Removes the egg, then shows the config's disappearTip.
                            override fun onAnimationEnd(animation: Animator) {
                                // 动画结束后销毁 eggLayout 并提示
                                hideEggLayout()
                                egg?.let {
                                    ToastUtils2.show(it.disappearTip)
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })

                        playAnimation()  // 播放动画
                    }
                }
            }
        }
    }

    // 销毁资源和 Job 的函数
    fun release() {
        // Stops the countdown and removes the overlay. A config wait that is still pending is not
        // cancelled here, so it can still show the egg later unless isNeedShow is false.
        countDownJob?.cancel()  // 停止 countDown 的 Job
        countDownJob = null
        hideEggLayout()  // 销毁布局
    }

    // 设置是否显示彩蛋的状态
    fun setShowEggStatus(isNeedShow: Boolean) {
        // Affects only later calls to showEggLayout.
        this.isNeedShow = isNeedShow
    }
}
