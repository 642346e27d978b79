/*
 * Shows a modal sign-in dialog with a grid of days and one button whose look follows whether the
 * current day is signed. onCreate sets up the window and a 4-span grid, starts a load in the view
 * model's scope, then observes viewModel.signDetail with the activity as lifecycle owner. Each
 * update either dismisses the dialog or fills the text, stamps every grid entry with the response
 * time, styles the button and hands the list to the adapter. The close icon dismisses; the button
 * reports an event and starts the sign-in in the activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.signDayInfoCoroutine
import com.privilin.cloudpc.android.ui.adapter.CenteredGridItemDecoration
import com.privilin.cloudpc.android.ui.adapter.SignDayAdapter
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.SignDayDialogBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * The activity must implement LifecycleOwner, or lifecycleOwner stays uninitialized and the
 * observe call in onCreate throws.
 */
class SignDayDialog(private val activity: Activity, private val viewModel: MainViewModel) :
    BaseDialog(activity, R.style.CommonDialog),
    LifecycleObserver,
    View.OnClickListener {
    lateinit var binding: SignDayDialogBinding
    val networkApi by lazy { NetworkApiImpl }
    private lateinit var mAdapter: SignDayAdapter

    var timestamp = 0L

    val handler = Handler(Looper.getMainLooper())

    /**
     * Runnable bound to this dialog; anything posted to handler is cleared by dismiss.
     */
    val dialogCloseTask = DialogActionRunnable(this, 6)

    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * When true, dismiss still closes the dialog but skips dismissListener.
     */
    var suppressCallback: Boolean = false

    /**
     * Registers the dialog with the activity lifecycle, so lifecycle-annotated methods here follow
     * the activity, not the dialog.
     */
    init {
        (activity as? LifecycleOwner)?.let {
            lifecycleOwner = it
            it.lifecycle.addObserver(this)
        }
    }

    override fun dismiss() {
        // Passing null removes every pending runnable and message on this handler, so nothing
        // posted runs after the dialog closes.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
        if (suppressCallback) {
            return
        }
        dismissListener?.onDismiss()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)
        binding = SignDayDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back key and outside taps cannot close it; only the close icon or a signInEnabled ==
        // false update do.
        setCancelable(false)

        // The window exists once setContentView has run.
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        EventReporter.report(ReportEvent.HOME_SIGN_DIALOG_EX)

        // Hidden by alpha rather than visibility, so it keeps its place in the layout.
        binding.resultLayout.alpha = 0F

        mAdapter = SignDayAdapter()
        val layoutManager = object : GridLayoutManager(activity, 4) {}

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mAdapter

        // Both branches pass 7 and differ only in the three sizes; dp2px scales by screen density,
        // e.g. 12dp at density 2 gives 24px.
        if (AppDeviceUtils.isPad) {
            binding.recyclerView.addItemDecoration(
                CenteredGridItemDecoration(
                    7,
                    SizeUtils.dp2px(388f),
                    SizeUtils.dp2px(88f),
                    SizeUtils.dp2px(12f),
                )
            )
        } else {
            binding.recyclerView.addItemDecoration(
                CenteredGridItemDecoration(
                    7,
                    SizeUtils.dp2px(273f),
                    SizeUtils.dp2px(64f),
                    SizeUtils.dp2px(6f),
                )
            )
        }

        // Load the sign-in details, then observe them
        viewModel.viewModelScope.launch { signDayInfoCoroutine(viewModel) }
        // Tied to the activity's lifecycle rather than the dialog's, so updates can still arrive
        // after dismissal.
        viewModel.signDetail.observe(lifecycleOwner) {
            it?.let {
                // Only an explicit false dismisses; null counts as enabled.
                if (it.signInEnabled == false) {
                    this@SignDayDialog.dismiss()
                } else {
                    // Null or empty content keeps the text from the layout.
                    if (!TextUtils.isEmpty(it.content)) {
                        binding.contentText.text = it.content
                    }

                    if (it.gridList.isNullOrEmpty()) {
                        // Leaves only the let block, so the button and adapter keep their previous
                        // state.
                        return@let
                    }

                    it.gridList?.forEach { signDay ->
                        signDay.currentTime = it.time
                        // Only the entry whose date equals the response time styles the button;
                        // with no match the button is unchanged, and with several the last one
                        // wins.
                        if (signDay.date == it.time) {
                            // 已签到
                            if (signDay.signed == true) {
                                binding.tvBtn.setTextColor(ColorUtils.getColor(R.color.color_ffffff_80))
                                binding.tvBtn.text =
                                    StringUtils.getString(R.string.sign_day_btn_signed)
                                binding.tvBtn.setBackgroundResource(R.drawable.bg_sign_day_btn_has_sign)
                                binding.tvBtn.isClickable = false
                            } else {
                                // Reached when signed is false or null, so an unknown state is
                                // shown as signable.
                                binding.tvBtn.setTextColor(ColorUtils.getColor(R.color.white))
                                binding.tvBtn.text =
                                    StringUtils.getString(R.string.sign_in)
                                binding.tvBtn.setBackgroundResource(R.drawable.bg_sign_day_btn_not_sign)
                                binding.tvBtn.isClickable = true
                            }
                        }
                    }
                    // Non-null here because the empty check above already returned for null.
                    mAdapter.signDays = it.gridList!!
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.ivClose.setOnClickListener(this@SignDayDialog)
        binding.tvBtn.setOnClickListener(this@SignDayDialog)


        FontUtils
            .applyFontToTextView(context, binding.tvResultCoinNum, "D-DIN-PRO-600-SemiBold.otf")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Goes through dismiss, so the suppressCallback rule applies.
            R.id.iv_close -> dismiss()
            R.id.tv_btn -> {
                // Reporting
                val event = ReportEvent.A_SIGNRULES_CLICK
                // from is set on the shared event object itself before reporting with type 1.
                event.from = "Home"
                EventReporter.reportWithExtend(event, "type", "1")

                // Runs in the activity's scope, so it is cancelled when the activity is destroyed,
                // not when the dialog closes.
                lifecycleOwner.lifecycleScope.launch { StartSignDayContinuation(this@SignDayDialog).startSignDay() }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
