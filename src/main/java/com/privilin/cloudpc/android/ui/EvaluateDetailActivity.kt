/*
 * Shows the detail screen for one review. `launch` packs the mode, ids, game name, icon and an
 * optional comment id into extras. `onCreate` reads them back, sets the header title and a "more"
 * menu, and adds an `EvaluateDetailFragment` built from the same values. In mode 1 the menu's
 * change and delete actions are forwarded to that fragment; in any other mode the second action
 * opens `GameReportActivity` and sends a tracking event. `MoreActionListener` reads the activity's
 * fields, so they hold whatever `onCreate` stored before the menu is clicked.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.ActivityEvaluateDetailBinding
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.fragment.EvaluateDetailFragment
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils

class EvaluateDetailActivity : BaseActivity<ActivityEvaluateDetailBinding>() {

    /**
     * The value 1 selects own-review mode, which sets the title, the menu labels and both listener
     * branches; every other value is treated alike.
     */
    var type = 0
    var reviewId: Long = 0L
    var gameId: Long = 0L
    var gameName: String = ""
    var gameIcon: String = ""

    companion object Launcher {
        fun launch(
            context: Context, type: Int,
            reviewId: Long?, gameId: Long?,
            gameName: String?, gameIcon: String?, commentId: Long? = null
        ) {
            val intent = Intent(context, EvaluateDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("KEY_TYPE", type)
            // A null id is left out of the bundle, so `onCreate` reads the default 0 for it.
            if (reviewId != null) {
                bundle.putLong("KEY_REVIEWID", reviewId)
            }
            if (gameId != null) {
                bundle.putLong("KEY_GAMEID", gameId)
            }
            bundle.putString("gameName", gameName)
            bundle.putString("gameIcon", gameIcon)
            // Only positive comment ids are stored, so null, 0 and negative values all reach the
            // fragment as 0.
            if (commentId != null && commentId > 0) {
                bundle.putLong("KEY_COMMENT_ID", commentId)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ids are read only when the mode extra exists; otherwise the fields keep their
        // initial 0.
        if (intent.hasExtra("KEY_TYPE")) {
            type = intent.getIntExtra("KEY_TYPE", 0)
            reviewId = intent.getLongExtra("KEY_REVIEWID", 0L)
            gameId = intent.getLongExtra("KEY_GAMEID", 0L)
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_17181C))
        // Missing strings become "", so the tracking map and the fragment never receive null here.
        gameName = intent.getStringExtra("gameName") ?: ""
        gameIcon = intent.getStringExtra("gameIcon") ?: ""

        val tvTitle = findViewById<TextView>(R.id.tv_header_title)!!
        tvTitle.text = StringUtils.getString(if (type == 1) R.string.my_evaluate else R.string.evaluate_detail, null)
        val ivMore = findViewById<ImageView>(R.id.iv_header_more)!!
        ivMore.setImageResource(R.mipmap.ic_evaluate_more)
        ivMore.isVisible = true
        val editText = if (type == 1) StringUtils.getString(R.string.change, null) else null
        // The second label is "delete" in mode 1 and the report title otherwise, matching the two
        // branches of `onDeleteClick`.
        val deleteText = if (type == 1) StringUtils.getString(R.string.delete, null) else StringUtils.getString(R.string.game_report_title, null)
        ivMore.setOnClickListener {
            EvaluateMoreDialog(this, editText, deleteText, StringUtils.getString(R.string.cancel, null))
                .apply { listener = MoreActionListener(this@EvaluateDetailActivity) }.show()
        }

        (binding as ActivityEvaluateDetailBinding).header.ivHeaderIcon.setOnClickListener { finish() }
        // The default of 0 covers the case where `launch` skipped a non-positive id.
        val commentId = intent.getLongExtra("KEY_COMMENT_ID", 0L)
        // 创建并显示 Fragment
        val fragment = EvaluateDetailFragment.newInstance(type, reviewId, gameId, gameName, gameIcon, commentId)
        supportFragmentManager.beginTransaction().add(R.id.frag_container, fragment).commit()
    }

    override fun isKeyboardHideEnabled() = false

    override fun createBinding() = ActivityEvaluateDetailBinding.inflate(layoutInflater)

    /**
     * Holds the activity so that each click reads its current type, ids and name.
     */
    class MoreActionListener(private val activity: EvaluateDetailActivity) : EvaluateMoreDialog.Listener {
        override fun onChangeClick() {
            if (activity.type == 1) {
                // 调用 Fragment 的方法
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.frag_container)
                if (fragment is EvaluateDetailFragment) {
                    fragment.changeMyComment()
                }
            }
        }

        @SuppressLint("NewApi")
        override fun onDeleteClick() {
            if (activity.type == 1) {
                // 调用 Fragment 的方法
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.frag_container)
                if (fragment is EvaluateDetailFragment) {
                    fragment.deleteMyComment()
                }
            } else {
                GameReportActivity.launch(HmApp.getInstance().currentActivity, activity.gameId, 1, activity.reviewId)
                // For gameId 42 and name "X", this map serializes to {"id":"42","name":"X"} under
                // `logicGame_info`.
                val logicGameInfo = mapOf(Pair("id", activity.gameId.toString()), Pair("name", activity.gameName))
                val reviewInfoReportClickParams = linkedMapOf<String, String>().apply {
                    put("logicGame_info", GsonUtils.toJson(logicGameInfo))
                    put("reviewId", activity.reviewId.toString())
                }
                // `from` is set on the shared event constant just before reporting, so it stays
                // set for any later use of that constant.
                ReportEvent.REVIEWINFO_REPORT_CLICK.from = "Game_Details->review_list->review_detail"
                EventReporter.reportWithParams(ReportEvent.REVIEWINFO_REPORT_CLICK, reviewInfoReportClickParams)
            }
        }
    }
}
