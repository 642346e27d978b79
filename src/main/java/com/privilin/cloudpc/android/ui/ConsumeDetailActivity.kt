/*
 * Shows a read-only breakdown of one consumption record that another screen passes in as a
 * serializable ConsumeDetails extra. The session id, start and end times and total minutes are
 * always shown. Each of the four charge rows (free minutes, paid minutes, coins and box-card
 * minutes) appears only when its amount is positive. Copying the id and opening feedback are
 * handled by ConsumeDetailClickListener, and both listeners share one holder for the record.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.ConsumeDetails
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ConsumeDetailActivityBinding
import app.ui.ViewClickListener

class ConsumeDetailActivity : BaseActivity<ConsumeDetailActivityBinding>() {

    companion object {
        /**
         * The key a caller must use to put the ConsumeDetails record into the intent.
         */
        private const val EXTRA_KEY_ITEM = "EXTRA_KEY_ITEM"
    }

    override fun createBinding(): ConsumeDetailActivityBinding {
        return ConsumeDetailActivityBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.consume_detail)
        val headerIcon = findViewById<ImageView>(R.id.iv_header_icon)!!
        // Index 6 identifies this screen's back icon to the shared ViewClickListener.
        headerIcon.setOnClickListener(ViewClickListener(this,6))

        // The hard cast throws if the extra is missing or of another type, so callers must always
        // supply it under EXTRA_KEY_ITEM.
        val item = intent.getSerializableExtra(EXTRA_KEY_ITEM) as ConsumeDetails

        // Both click listeners receive this one holder, so they see the same record.
        val itemRef = kotlin.jvm.internal.Ref.ObjectRef<ConsumeDetails>().apply { element = item }
        mBinding.copyCidIcon.setOnClickListener(ConsumeDetailClickListener(this,itemRef,0))
        mBinding.feedbackText.setOnClickListener(ConsumeDetailClickListener(this,itemRef,1))

        mBinding.cidText.text = item.cid.toString()
        // A null time shows a dash placeholder instead of being passed to the formatter.
        mBinding.startTimeText.text =
            if (item.startTime == null) "— —" else DateUtils.formatTime(item.startTime)
        mBinding.finishTimeText.text =
            if (item.endTime == null) "— —" else DateUtils.formatTime(item.endTime)
        mBinding.useTimeText.text =
            item.playMinutes.toString() + getString(R.string.consume_time_unit)

        // The same rule is applied to each charge row: the value, its divider line and its layout
        // are shown together when the amount is above 0 and hidden with GONE otherwise. For
        // example, 30 free minutes shows "30" plus the minute unit, while 0 collapses the whole
        // row so it takes no space.
        if (item.consumeFreeMinutes > 0) {
            mBinding.freeTimeText.text = item.consumeFreeMinutes.toString() + getString(R.string.consume_time_unit)
            mBinding.freeTimeLine.visibility = View.VISIBLE
            mBinding.freeTimeLayout.visibility = View.VISIBLE
        } else {
            mBinding.freeTimeLine.visibility = View.GONE
            mBinding.freeTimeLayout.visibility = View.GONE
        }
        if (item.consumePaidMinutes > 0) {
            mBinding.timeCardText.text = item.consumePaidMinutes.toString() + getString(R.string.consume_time_unit)
            mBinding.timeCardLine.visibility = View.VISIBLE
            mBinding.timeCardLayout.visibility = View.VISIBLE
        } else {
            mBinding.timeCardLine.visibility = View.GONE
            mBinding.timeCardLayout.visibility = View.GONE
        }
        if (item.consumeCoin > 0) {
            mBinding.coinText.text = item.consumeCoin.toString() + getString(R.string.gold)
            mBinding.coinLine.visibility = View.VISIBLE
            mBinding.coinLayout.visibility = View.VISIBLE
        } else {
            mBinding.coinLine.visibility = View.GONE
            mBinding.coinLayout.visibility = View.GONE
        }
        if (item.consumeBoxCardMinutes > 0) {
            mBinding.boxCardTimeText.text = item.consumeBoxCardMinutes.toString() + getString(R.string.consume_time_unit)
            mBinding.boxCardTimeLine.visibility = View.VISIBLE
            mBinding.boxCardTimeLayout.visibility = View.VISIBLE
        } else {
            mBinding.boxCardTimeLine.visibility = View.GONE
            mBinding.boxCardTimeLayout.visibility = View.GONE
        }
    }

}
