/*
 * Shows a dimmed dialog of sign-in day records for the month of currentDate and up to two earlier
 * months, none before August 2024. onCreate builds the month titles, requests offset "0" from
 * MainViewModel and observes signHistory, whose grid list fills SignDayHistoryAdapter. The left
 * and right icons then move currentTab between 0 (newest) and 2 (oldest). Each move requests the
 * offset that is the negated tab index and shows titles[currentTab]. Clicks rely on onCreate
 * having run, since binding and titles are only filled there.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.SignDayHistoryDialogBinding
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.SignDayHistoryAdapter
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import java.util.Calendar
import com.blankj.utilcode.util.StringUtils

class SignDayHistoryDialog(
    private val activity: Activity,
    private val viewModel: MainViewModel,
    private val currentDate: String,
) : BaseDialog(activity, R.style.CommonDialog), View.OnClickListener, LifecycleObserver {

    lateinit var binding: SignDayHistoryDialogBinding
    lateinit var mAdapter: SignDayHistoryAdapter

    /**
     * Month labels, newest first: index 0 is the month of currentDate, then one and two months
     * back, holding one to three entries.
     */
    private val titles = mutableListOf<String>()

    /**
     * Index into titles of the month on screen; click handling keeps it between 0 and 2.
     */
    var currentTab = 0
    lateinit var lifecycleOwner: LifecycleOwner

    init {
        // lifecycleOwner is assigned only for a LifecycleOwner activity, and the signHistory
        // observer in onCreate reads it, so this dialog needs such an activity.
        if (activity is LifecycleOwner) {
            this.lifecycleOwner = activity
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {
    }

    /**
     * The listener is called before super.dismiss(), while the dialog is still showing.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.iv_left -> {
                // A tap for which FormatUtils.isDoubleClick() returns true is dropped before any
                // request or tab change.
                if (FormatUtils.isDoubleClick()) {
                    return
                }
                // Left moves to an older month, 0 to 1 or 1 to 2; at tab 2 nothing happens.
                when (currentTab) {
                    0 -> {
                        viewModel.getSignDayHistory2("-1")
                        binding.monthText.text = titles[1]
                        currentTab = 1
                        // With two titles tab 1 is the oldest month, so the left arrow hides; with
                        // three, both arrows stay.
                        if (titles.size == 2) {
                            binding.leftIcon.visibility = View.INVISIBLE
                            binding.rightIcon.visibility = View.VISIBLE
                        } else if (titles.size == 3) {
                            binding.leftIcon.visibility = View.VISIBLE
                            binding.rightIcon.visibility = View.VISIBLE
                        }
                    }

                    1 -> {
                        viewModel.getSignDayHistory2("-2")
                        binding.monthText.text = titles[2]
                        currentTab = 2
                        binding.leftIcon.visibility = View.INVISIBLE
                        binding.rightIcon.visibility = View.VISIBLE
                    }
                }
            }

            R.id.iv_right -> {
                if (FormatUtils.isDoubleClick()) {
                    return
                }
                // Right moves to a newer month, 2 to 1 or 1 to 0; at tab 0 nothing happens.
                when (currentTab) {
                    1 -> {
                        viewModel.getSignDayHistory2("0")
                        binding.monthText.text = titles[0]
                        currentTab = 0
                        binding.leftIcon.visibility = View.VISIBLE
                        binding.rightIcon.visibility = View.INVISIBLE
                    }

                    2 -> {
                        viewModel.getSignDayHistory2("-1")
                        binding.monthText.text = titles[1]
                        currentTab = 1
                        binding.leftIcon.visibility = View.VISIBLE
                        binding.rightIcon.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)
        binding = SignDayHistoryDialogBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setCancelable(false)
        window!!.setDimAmount(0.8F)
        mAdapter = SignDayHistoryAdapter()
        binding.recyclerView.adapter = mAdapter
        binding.closeIcon.setOnClickListener(this)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)

        // 获取从2024年8月开始的格式化日期列表
        val calendar = DateUtils.toCalendar(currentDate)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1  // Calendar.MONTH 从 0 开始

        // 获取格式化后的年月日期
        val monthText1 = StringUtils.getString(R.string.sign_day_yy_mm_format, year, month)
        binding.monthText.text = monthText1

        titles.add(monthText1)
        currentTab = 0
        // The calendar steps back one month per pass. For September 2024, pass one adds August
        // 2024 and pass two skips July 2024, leaving two titles. For March 2025 both February and
        // January 2025 are added.
        for (i in 0 until 2) {
            calendar.add(Calendar.MONTH, -1)
            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)

            // 只对从2024年8月开始向前查找
            if (year == 2024 && month >= 8) {
                val monthText = StringUtils.getString(R.string.sign_day_yy_mm_format, year, month)
                titles.add(monthText)
            } else if (year > 2024) {
                // 对于大于2024年的年份，不进行限制
                val monthText = StringUtils.getString(R.string.sign_day_yy_mm_format, year, month)
                titles.add(monthText)
            }
        }

        // With an earlier month available, the left arrow shows and the right hides because tab 0
        // is the newest; with one title the icons keep their layout state.
        if (titles.size >= 2) {
            binding.leftIcon.visibility = View.VISIBLE
            binding.rightIcon.visibility = View.INVISIBLE
        }



        viewModel.getSignDayHistory2("0")
        // A null or empty grid list leaves the adapter's data in place; otherwise each day gets
        // currentDate as its currentTime before the whole list is redrawn.
        viewModel.signHistory.observe(lifecycleOwner) {
            val gridList = it?.gridList
            if (!gridList.isNullOrEmpty()) {
                gridList.forEach { signDay ->
                    signDay.currentTime = currentDate
                }
                mAdapter.signDays = gridList
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
