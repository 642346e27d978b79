/*
 * Runs the screen where a signed-in user writes a new game review or edits an existing one and
 * marks it as recommended or not. start() gates on login and packs the game and review data into
 * intent extras, which onCreate reads back before building the header, the text box and the game
 * card. Taps are routed to CommentActivityClickListener, text edits to CommentTextWatcher, and the
 * publish outcome arrives through the view model's commentResultView LiveData. A global layout
 * listener tracks the keyboard and can move the info block through setBottomMargin, and it is
 * removed again in onDestroy.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.CommentBinding

/**
 * Hosts both the create and edit flows; reviewId above 0 selects edit mode.
 */
class CommentActivity : BaseActivity<CommentBinding>() {

    val maxLength = 300

    var keyboardLayoutListener: KeyboardHeightListener? = null

    /**
     * Holds the current choice: 1 means recommended, 2 means not recommended, and any other value,
     * including the default 0, means neither.
     */
    var recommendType = 0

    lateinit var viewModel: CommentCreateViewModel

    /**
     * Shared Glide options for the game icon: cache every variant on disk, center-crop, and decode
     * at 120 by 120.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .override(120, 120)

    var logicGameId = 1878L

    var gameName = ""

    var gameIcon = ""

    var reviewId : Long?= 0

    var selectedIndex : Int = 0

    var reviewContent: String? = ""

    companion object {
        /**
         * If the user id is -1, the login screen opens instead and no intent is sent. The extra
         * keys used here must match the ones onCreate reads.
         */
        fun start(context: Activity, isRecommend: Int, logicGameId: Long, gameName: String?, gameIcon: String?, reviewId:Long?,reviewContent: String?) {
            if (UserManager.getUserId() == -1L) {
                LoginPhoneActivity.start(context, "", false, false, false)
                return
            }

            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("isRecommend", isRecommend)
            intent.putExtra("logicGameId", logicGameId)
            intent.putExtra("gameName", gameName)
            intent.putExtra("gameIcon", gameIcon)
            intent.putExtra("reviewId", reviewId)
            intent.putExtra("reviewContent", reviewContent)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): CommentBinding {
        return CommentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CommentCreateViewModel::class.java]
        recommendType = intent.getIntExtra("isRecommend", 0)
        logicGameId = intent.getLongExtra("logicGameId", 1878L)
        gameName = intent.getStringExtra("gameName") ?: ""
        gameIcon = intent.getStringExtra("gameIcon") ?: ""
        reviewContent = intent.getStringExtra("reviewContent") ?: ""
        val reviewIdExtra = intent.getLongExtra("reviewId", 0)
        reviewId = reviewIdExtra

        // Checked before any view is wired, so in this branch the activity finishes without
        // setting up the header, the text box or the recommend buttons.
        if (reviewIdExtra > 0 && UserManager.hasTimeBalance()) {
            //用户封禁
            DialogManager.showUserBanTipDialog(this)
            finish()
        } else {
            val tvHeaderTitle = findViewById<TextView>(R.id.tv_header_title)!!
            val tvHeaderSubTitle = findViewById<TextView>(R.id.tv_header_sub_title)!!
            val currentReviewId = reviewId
            // Edit mode: the existing text is loaded into the box and the cursor is placed at its
            // end, so 120 characters of old text put the selection at 120.
            if (currentReviewId != null && currentReviewId > 0) {
                tvHeaderTitle.setText(R.string.comment_title_change)
                tvHeaderSubTitle.text = StringUtils.getString(R.string.comment_sub_title_change, null)
                mBinding.etComment.setText(reviewContent ?: "")
                mBinding.etComment.setSelection(mBinding.etComment.text?.length ?:0)
            } else {
                tvHeaderTitle.setText(R.string.comment_title)
                tvHeaderSubTitle.text = StringUtils.getString(R.string.comment_sub_title, null)
            }
            tvHeaderSubTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            tvHeaderSubTitle.visibility = View.VISIBLE
            tvHeaderSubTitle.setTextColor(Color.parseColor("#12CDDC"))
            // Each tappable view gets its own listener instance with a distinct index: 0 for the
            // subtitle, 1 for the back icon, and 2 and 3 for the two recommend choices.
            tvHeaderSubTitle.setOnClickListener(CommentActivityClickListener(this,0))

            val headerIcon = findViewById<ImageView>(R.id.iv_header_icon)!!
            headerIcon.setOnClickListener(CommentActivityClickListener(this,1))

            mBinding.etComment.addTextChangedListener(CommentTextWatcher(this))

            mBinding.textTotal.text = gameName
            Glide.with(this)
                .load(gameIcon)
                .placeholder(R.mipmap.room_select_game_default)
                .apply(requestOptions)
                .error(R.mipmap.room_select_game_default)
                .into(mBinding.ivGameIcon)

            // Applies the value from the intent, so an edit can open with a choice already
            // highlighted.
            updateRecommendState(recommendType)
            mBinding.layoutRecommend.setOnClickListener(CommentActivityClickListener(this,2))
            mBinding.layoutNotRecommend.setOnClickListener(CommentActivityClickListener(this,3))
        }

        // Registered even when the ban branch has already called finish(); onDestroy removes it
        // using this stored reference.
        keyboardLayoutListener = KeyboardHeightListener(mBinding.root, this)
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        // Focus and the soft keyboard are requested 200 ms later on the text box's handler, not
        // straight away in onCreate.
        mBinding.etComment.postDelayed({
            mBinding.etComment.requestFocus()
            val inputMethodManager =
                this@CommentActivity.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(mBinding.etComment, InputMethodManager.SHOW_IMPLICIT)
        }, 200)

        // Bound to this activity's lifecycle, so the handler stops receiving results once the
        // activity is destroyed.
        viewModel.commentResultView.observe(this, Observer(CommentPublishResultHandler(this)))

        // This is the first read of logParams, so the lazy map captures logicGameId and gameName
        // after they have been read from the intent.
        EventReporter.reportWithParams(ReportEvent.REVIEWPUBLISH_EX, logParams)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventReporter.reportWithParams(ReportEvent.REVIEWPUBLISH_CANCEL_CLICK, logParams)
    }

    override fun onDestroy() {
        keyboardLayoutListener?.let {
            mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        super.onDestroy()
    }

    /**
     * Changes only the bottom margin of reInfo. The cast requires reInfo's layout params to be
     * LinearLayout.LayoutParams, otherwise it throws ClassCastException.
     */
    fun setBottomMargin(margin: Int) {
        val layoutParams = mBinding.reInfo.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = margin
        mBinding.reInfo.layoutParams = layoutParams
        mBinding.reInfo.requestLayout()
    }

    /**
     * Built once, on first access, then reused by the exposure and cancel events. If it were read
     * before onCreate assigned the fields, it would keep the defaults 1878 and "".
     */
    val logParams: Map<String, String> by lazy {
        mutableMapOf(
            "logicGame_info" to GsonUtils.toJson(mapOf("id" to logicGameId.toString(),
                "name" to gameName))
        )
    }

    /**
     * The two checks are independent, so at most one button shows its selected style; a value of 0
     * shows both unselected.
     */
    fun updateRecommendState(isRecommend: Int) {
        recommendType = isRecommend
        if (recommendType == 1) {
            mBinding.layoutRecommend.setBackgroundResource(R.drawable.bg_recommend_selected)
            mBinding.layoutRecommend.setTextColor(Color.parseColor("#17F9B5"))
        } else {
            mBinding.layoutRecommend.setBackgroundResource(R.drawable.bg_recommend_unselected)
            mBinding.layoutRecommend.setTextColor(Color.parseColor("#FFFFFFFF"))
        }
        if (recommendType == 2) {
            mBinding.layoutNotRecommend.setBackgroundResource(R.drawable.bg_not_recommend_selected)
            mBinding.layoutNotRecommend.setTextColor(Color.parseColor("#FFA5B4"))
        } else {
            mBinding.layoutNotRecommend.setBackgroundResource(R.drawable.bg_not_recommend_unselected)
            mBinding.layoutNotRecommend.setTextColor(Color.parseColor("#FFFFFFFF"))
        }
    }

}
