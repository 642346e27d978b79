/*
 * Shows sign-in history for the month of a date passed in the intent, plus up to two earlier
 * months, with arrows for stepping between them. onCreate builds the list of month titles, sets up
 * a five-column grid and requests the newest month. It also observes the view model's signHistory
 * through SignHistoryHandler. selectedIndex links the pieces: it indexes titles, picks the offset
 * string sent to getSignDayHistory2 and decides which arrows are visible. showPreviousMonth and
 * showNextMonth move it one step at a time, so their cases must stay in step with the titles list.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ActivitySignHistoryBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.SignDayHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import java.util.Calendar
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class SignHistoryActivity : BaseActivity<ActivitySignHistoryBinding>(), View.OnClickListener {
    lateinit var viewModel: MainViewModel

    lateinit var adapter: SignDayHistoryAdapter
    val titles = ArrayList<String>()
    val pageSize = 50
    lateinit var gestureDetector: GestureDetector
    var date: String = ""
    /**
     * 0 is the month of date, and 1 and 2 are one and two months earlier; index n is fetched with
     * the offset string "-n".
     */
    var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a date there is no month to title, so the screen closes before any setup.
        date = intent.getStringExtra("EXTRA_KEY_DATE") ?: ""
        if (TextUtils.isEmpty(date)) {
            finish()
            return
        }
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.sign_day_history)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }

        adapter = SignDayHistoryAdapter()
        //设置RecyclerView的适配器
        binding.rvRecyclerView.run {
            layoutManager = GridLayoutManager(context, 5)
            adapter = this@SignHistoryActivity.adapter
            val dp =
                if (AppDeviceUtils.isPad) {
                    10f
                } else {
                    8f
                }
            // Item spacing is 10dp on a pad and 8dp otherwise, converted to pixels for the
            // decoration.
            addItemDecoration(GridSpacingItemDecoration3(5, SizeUtils.dp2px(dp), false))
        }
        binding.ivLeft.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)

        val calendar = DateUtils.toCalendar(date)
        val month = calendar.get(Calendar.MONTH) + 1
        var yearMonth = StringUtils.getString(
            R.string.sign_day_yy_mm_format,
            calendar.get(Calendar.YEAR),
            month
        )
        binding.tvMonth.text = yearMonth
        titles.add(yearMonth)
        selectedIndex = 0
        // Add up to two earlier months, none before August 2024
        for (index in 0 until 2) {
            // The same calendar moves back one month on each pass. For example, a date in
            // September 2024 yields September and August, with July rejected, while January 2025
            // yields January 2025, December 2024 and November 2024.
            calendar.add(Calendar.MONTH, -1)
            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)
            if (year == 2024) {
                if (month >= 8) {
                    yearMonth = StringUtils.getString(
                        R.string.sign_day_yy_mm_format,
                        year,
                        month
                    )
                    titles.add(yearMonth)
                }
            } else if (year > 2024) {
                yearMonth = StringUtils.getString(
                    R.string.sign_day_yy_mm_format,
                    year,
                    month
                )
                titles.add(yearMonth)
            }
        }
        // The screen starts on the newest month, so the left arrow shows and the right one is
        // hidden but keeps its space. With only one title, both arrows keep the layout's own
        // visibility.
        if (titles.size >= 2) {
            binding.ivLeft.visibility = View.VISIBLE
            binding.ivRight.visibility = View.INVISIBLE
        }

        // LiveData hands its latest value to an observer once the observer is active, so a result
        // that arrives before observe() below is still delivered.
        viewModel.getSignDayHistory2("0")
        viewModel.signHistory.observe(
            this,
            Observer(SignHistoryHandler(this))
        )
        gestureDetector = GestureDetector(this, SignHistoryGestureListener(this))
        // Touches on the list go to the gesture detector first; when it returns true, the event is
        // consumed and the RecyclerView does not handle it.
        binding.rvRecyclerView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createBinding(): ActivitySignHistoryBinding {
        return ActivitySignHistoryBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                showPreviousMonth()
            }

            R.id.iv_right -> {
                showNextMonth()
            }
        }
    }

    /**
     * From index 0 this moves to 1, where the left arrow stays only if a third title exists; from
     * 1 it moves to 2, the oldest slot, and hides the left arrow.
     */
    fun showPreviousMonth() {
        // Returns early when FormatUtils.isDoubleClick() reports a rapid repeat tap, so a quick
        // second tap does not start another request.
        if (FormatUtils.isDoubleClick()) {
            return
        }
        showLoading("")
        when (selectedIndex) {
            0 -> {
                viewModel.getSignDayHistory2("-1")
                binding.tvMonth.text = titles[1]
                selectedIndex = 1
                if (titles.size == 2) {
                    binding.ivLeft.visibility = View.INVISIBLE
                    binding.ivRight.visibility = View.VISIBLE
                } else if (titles.size == 3) {
                    binding.ivLeft.visibility = View.VISIBLE
                    binding.ivRight.visibility = View.VISIBLE
                }
            }

            1 -> {
                viewModel.getSignDayHistory2("-2")
                binding.tvMonth.text = titles[2]
                selectedIndex = 2
                binding.ivLeft.visibility = View.INVISIBLE
                binding.ivRight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors showPreviousMonth. From 1 it returns to 0, the newest month, and hides the right
     * arrow; from 2 it moves to 1, where both arrows show because months exist on both sides.
     */
    fun showNextMonth() {
        if (FormatUtils.isDoubleClick()) {
            return
        }
        showLoading("")
        when (selectedIndex) {
            1 -> {
                viewModel.getSignDayHistory2("0")
                binding.tvMonth.text = titles[0]
                selectedIndex = 0
                binding.ivLeft.visibility = View.VISIBLE
                binding.ivRight.visibility = View.INVISIBLE
            }

            2 -> {
                viewModel.getSignDayHistory2("-1")
                binding.tvMonth.text = titles[1]
                selectedIndex = 1
                binding.ivLeft.visibility = View.VISIBLE
                binding.ivRight.visibility = View.VISIBLE
            }
        }
    }

    companion object
}
