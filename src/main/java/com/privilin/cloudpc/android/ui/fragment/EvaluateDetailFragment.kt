/*
 * Shows one game review and its threaded replies as a paged list, with rating, liking, replying
 * and deleting. initView reads the arguments, builds the CommentAdapter and calls loadPageData.
 * That call loads the main detail page or, for a target comment, pins that comment and its parent
 * first and then merges the first main page. All responses become rows in eAdapter.items: type 0
 * is the review header, 1 a root comment, 2 a sub-comment, 3 an expand row. commentListOffset
 * tracks the next page, commentId holds the reply target, and EventBus events reload from offset
 * 0.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentGameLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentListResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.network.entity.ReviewCommentDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentRequest
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewDetailResult
import com.privilin.cloudpc.android.network.entity.ShowCommemtResult
import com.privilin.cloudpc.android.ui.CommentActivity
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.adapter.CommentAdapter
import com.privilin.cloudpc.android.ui.adapter.UserGameReviewAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityEvaluateDetailBinding
import app.ui.binding.FragmentEvaluateDetailBinding
import app.event.CommentContentEvent
import app.event.CommentCountEvent
import app.event.CommentLikeEvent
import app.event.ReviewEvent
import app.event.ValueEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Each network call runs in a lifecycleScope coroutine, which is cancelled once the fragment
 * itself is destroyed. Results are applied on the main thread inside that same coroutine.
 */
class EvaluateDetailFragment : BaseFragment() {
    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * every handler assumes the view already exists.
     */
    lateinit var mBinding: FragmentEvaluateDetailBinding
    /**
     * Obtained through the hosting activity's ViewModelProvider, so it is the same PCViewModel
     * instance that other fragments of that activity receive.
     */
    private lateinit var viewModel: PCViewModel
    /**
     * Its items list is the single row model for the screen. The loaders, the merge step and the
     * delete code edit it in place and then call notifyDataSetChanged, so row indices shift after
     * every insert or removal.
     */
    lateinit var eAdapter: CommentAdapter
    /**
     * Copied from KEY_TYPE in initView; 0 when the argument is absent.
     */
    var pageType = 0

    //测评详情id
    var reviewId: Long = 0

    //哪个游戏底下得测评列表
    var logicGameId: Long = 0

    //是不是推荐
    var isRecommend: Int = 0

    /**
     * Sent with logicGameId as the logicGame_info JSON in every analytics report, and passed to
     * CommentActivity.
     */
    var gameName = ""
    /**
     * Only passed on to CommentActivity when the review is edited.
     */
    private var gameIcon = ""
    /**
     * Header counters are set by bindReviewHeader and reviewLike, with null or non-positive values
     * clamped to 0. They are then formatted through numberCalcluate into the like, unlike and
     * reply labels.
     */
    var allLikeCount = 0
    var allNotHelpfulCount = 0
    /**
     * Besides the header sync, reviewComment adds 1 here after each successful reply without
     * re-fetching, and posts the new value in a CommentCountEvent.
     */
    var allCommentCount = 0

    /**
     * Mirrors the soft keyboard state as last reported to onKeyboardChanged.
     */
    var isShowKeyboard = false

    /**
     * Reply target, where null means a reply to the review itself. It is set by
     * onCommemtReplyClick and cleared after a successful send, or when the keyboard hides with an
     * empty input. While null, commentId.toString() puts the text null into the replyId analytics
     * field.
     */
    var commentId: String? = null

    /**
     * Used as the request limit and as the full-page threshold in updateLoadMoreState: a page with
     * at least this many comments keeps load-more on.
     */
    var pageSize = 20

    /** 下一页 getReviewDetail 使用的 offset（主列表已加载的评论条数）。 */
    private var commentListOffset = 0

    /**
     * Latest reviewContent from bindReviewHeader, handed to CommentActivity so the edit screen
     * starts from the current text.
     */
    var reviewCommentContent: String = ""

    /** 目标评论 id，大于 0 时首屏走 comment/detail 组装列表 */
    private var targetCommentId: Long = 0

    /**
     * Argument keys. gameName and gameIcon use literal string keys instead of constants, so
     * initView must read them with the same literals.
     */
    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_REVIEWID = "KEY_REVIEWID"
        const val KEY_GAMEID = "KEY_GAMEID"
        const val KEY_COMMENT_ID = "KEY_COMMENT_ID"

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: Int, reviewId: Long, logicGameId: Long,gameName: String?,gameIcon:String?,commentId: Long=0L): EvaluateDetailFragment {
            val args = Bundle()
            val fragment = EvaluateDetailFragment()
            args.putInt(KEY_TYPE, type)
            args.putLong(KEY_REVIEWID, reviewId)
            args.putLong(KEY_GAMEID, logicGameId)
            args.putString("gameName", gameName)
            args.putString("gameIcon", gameIcon)
            // Only a positive id is stored, so a missing key and a non-positive id both read back
            // as 0 and disable the target-comment path.
            if (commentId > 0) {
                args.putLong(KEY_COMMENT_ID, commentId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(requireActivity()).get(PCViewModel::class.java)
        mBinding = FragmentEvaluateDetailBinding.inflate(inflater, container)
        // Registration here pairs with the unregister in onDestroyView. That pairing lets a
        // recreated view register again without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().register(this)
        return mBinding.root
    }

    override fun isViewpage2(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observerData()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun observerData() {
    }

    //基本的初始化
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // A missing bundle or key yields 0 or an empty string. A targetCommentId above 0 is what
        // later routes loadPageData to the comment-detail request.
        pageType = arguments?.getInt(KEY_TYPE, 0) ?: 0
        reviewId = arguments?.getLong(KEY_REVIEWID, 0L) ?: 0L
        logicGameId = arguments?.getLong(KEY_GAMEID, 0L) ?: 0L
        targetCommentId = arguments?.getLong(KEY_COMMENT_ID, 0L) ?: 0L
        LogUtils.d("EvaluateDetailFragment", "init targetCommentId=$targetCommentId reviewId=$reviewId, api=${if (targetCommentId > 0) "comment/detail" else "detail"}")
        gameName = arguments?.getString("gameName") ?: ""
        gameIcon = arguments?.getString("gameIcon") ?: ""
        //ReviewInfo
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        // Analytics payload shared by all report calls in this class: logicGame_info holds a JSON
        // object of the game id and name, and reviewId holds the review id as text.
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        // from is assigned on the shared ReportEvent constant just before reporting, so the value
        // stays on that constant for every later report of the same event.
        ReportEvent.REVIEWINFO_EX.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEWINFO_EX, map)
        // STATE_HIDDEN keeps the keyboard closed when the page opens. ADJUST_RESIZE shrinks the
        // window when the keyboard opens, so the bottom input bar stays visible above it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Lets the EditText take focus from the requestFocus calls in showInputKeyboard,
        // onInputClick and the reply handler.
        mBinding.etInput.isFocusableInTouchMode = true
        mBinding.etInput.isFocusable = true
        // Default selected state until bindReviewHeader or reviewLike applies the server's
        // likeStatus.
        mBinding.likeIcon.isSelected = true
        eAdapter = CommentAdapter(requireActivity())
        //点赞，回复相关
        eAdapter.gameId = logicGameId
        eAdapter.reviewId = reviewId
        mBinding.dataList.adapter = eAdapter
        // Callbacks from individual comment rows. Each one reports an analytics event and then
        // acts on the row.
        eAdapter.mListener = object : CommentAdapter.OnCommentActionListener {
            //评论reply点击回调
            override fun onCommemtReplyClick(item: CommentListResult) {
                val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                val map = mutableMapOf<String, String>()
                map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                map["reviewId"] = item.reviewId.toString()
                map["replyId"] = item.commentId.toString()
                ReportEvent.REVIEWINFO_SUBREPLY_CLICK.from = "Game_Details->review_list->review_detail"
                EventReporter.reportWithParams(ReportEvent.REVIEWINFO_SUBREPLY_CLICK, map)
                // The hint shows who is being replied to. onKeyboardChanged resets it when the
                // keyboard closes with nothing typed.
                mBinding.etInput.hint = "${StringUtils.getString(R.string.reply)}@${item.commenterName}"
                // Sets the reply target, so the next clickSend posts under this comment.
                // reviewComment later locates this id in the list to place the new row.
                commentId = item.commentId
                mBinding.etInput.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mBinding.etInput, InputMethodManager.SHOW_IMPLICIT)
            }

            //点赞评论
            override fun onCommemtLike(position: Int, im: CommentListResult) {
                // The like request is only sent when the row has an id, while the analytics report
                // is sent either way.
                im.commentId?.let {
                    commentLike(it, 2, 0)
                }
                val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                val map = mutableMapOf<String, String>()
                map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                map["reviewId"] = im.reviewId.toString()
                ReportEvent.REPLAY_GOOD_CLICK.from = "Game_Details->review_list->review_detail"
                EventReporter.reportWithParams(ReportEvent.REPLAY_GOOD_CLICK, map)
            }

            //删除评论
            override fun onCommemtDelete(position: Int, item: CommentListResult, pid: Int) {
                val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                val map = mutableMapOf<String, String>()
                map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                map["reviewId"] = reviewId.toString()
                ReportEvent.REPLY_DEL_CLICK.from = "Game_Details->review_list->review_detail"
                EventReporter.reportWithParams(ReportEvent.REPLY_DEL_CLICK, map)
                // Confirming launches the delete in lifecycleScope with the row's position and the
                // pid from the adapter. The second lambda makes cancel a no-op.
                DialogManager.showDeleteReplyDialog(
                    requireActivity(),
                    { lifecycleScope.launch { runCommentDelete(CommemtLikeRequest(commentId = item.commentId, reviewId = reviewId, logicGameId = logicGameId), pid, position, item.commentId.orEmpty()) } },
                    {}
                )
            }

            //展开子评论
            override fun OnExpandClick(position: Int, item: CommentListResult, parendCommentId: String, pageSize: Int, pageOffset: Int) {
                // position is the index of the expand row that was tapped. getReviewSecondDetail
                // replaces that row with the fetched replies.
                getReviewSecondDetail(parendCommentId, pageSize, position, pageOffset)
            }
        }
        mBinding.dataList.layoutManager = LinearLayoutManager(requireActivity())
        setupInputListener()
        // Starts listening for keyboard height changes. onKeyboardChanged uses them to switch
        // between the rating bar and the reply bar.
        setupKeyboardBehavior()
        // Grows the input with its content up to four lines and refreshes the counter and send
        // button on every change.
        mBinding.etInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count:Int) {
                val length = s?.length ?: 0
                val lineCount = mBinding.etInput.lineCount
                // Example: text wrapping to 2 lines sets 2 lines, while text wrapping to 6 lines
                // is capped at 4.
                if (lineCount <= 4) {
                    mBinding.etInput.setLines(lineCount)
                } else {
                    mBinding.etInput.setLines(4)
                }
                setInputCount()
            }
            override fun afterTextChanged(s: Editable?) {
                val lineCount = mBinding.etInput.lineCount
            }
        })
        // Each control gets its own EvaluateDetailClickListener, holding this fragment and a
        // distinct index from 0 to 4.
        mBinding.replyLayout.setOnClickListener(EvaluateDetailClickListener(this, 0))
        mBinding.sendText.setOnClickListener(EvaluateDetailClickListener(this, 1))
        // Touches on the input go to onInputTouch, which consumes every event.
        mBinding.etInput.setOnTouchListener { v, event -> onInputTouch(v, event) }
        mBinding.likeIcon.setOnClickListener(EvaluateDetailClickListener(this, 2))
        mBinding.unlikeIcon.setOnClickListener(EvaluateDetailClickListener(this, 3))
        mBinding.coverView.setOnClickListener(EvaluateDetailClickListener(this, 4))
        // Pull-to-refresh and load-more each get an EvaluateDetailListener bound to this fragment.
        mBinding.refreshLayout.setOnRefreshListener(EvaluateDetailListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(EvaluateDetailListener(this))
        // First load at offset 0; with a target comment this takes the comment-detail path.
        loadPageData(offset = 0, pageSize = pageSize)
    }

    /**
     * Focuses the input and asks for the keyboard. SHOW_IMPLICIT is a request that the input
     * method may decline.
     */
    fun onInputClick(view: View) {
        mBinding.etInput.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Reports the submit tap, then clickSend checks the text before any request is made.
     */
    fun onSubmitClick(view: View) {
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        // replyId is the text null when the reply goes to the review itself.
        map["replyId"] = commentId.toString()
        ReportEvent.REVIEWEDIT_SUBMIT_CLICK.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEWEDIT_SUBMIT_CLICK, map)
        clickSend(mBinding.etInput.text.toString())
    }

    /**
     * Sends likeType 1. The icons and counts only change after the server response, inside
     * reviewLike.
     */
    fun onGoodClick(view: View) {
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        ReportEvent.REVIEWINFO_GOOD_CLICK.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEWINFO_GOOD_CLICK, map)
        reviewLike(1, reviewId)
    }

    /**
     * likeType 0 marks the review as not helpful. The response decides which icon ends up
     * selected.
     */
    fun onBadClick(view: View) {
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        ReportEvent.REVIEWINFO_BAD_CLICK.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEWINFO_BAD_CLICK, map)
        reviewLike(0, reviewId)
    }

    fun onCancelEditClick(view: View) {
        // Hiding the keyboard leads to onKeyboardChanged, which restores the rating bar and keeps
        // any typed draft.
        mBinding.coverView.visibility = View.GONE
        KeyboardUtils.hideSoftInput(requireActivity())
        KeyboardUtils.hideSoftInput(requireActivity())
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        map["replyId"] = commentId.toString()
        ReportEvent.REVIEWEDIT_CANCEL_CLICK.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEWEDIT_CANCEL_CLICK, map)
    }

    /**
     * Restarts from offset 0. That rebuilds the list from a fresh header, or re-pins the target
     * comment when one is set.
     */
    fun onRefresh(layout: SmartRefreshLayout) {
        loadPageData(offset = 0, pageSize = pageSize)
    }

    /**
     * Continues from the number of root comments already loaded. For example, after two full pages
     * commentListOffset is 40.
     */
    fun onLoadMore(refreshLayout: RefreshLayout) {
        LogUtils.d("loadMore commentListOffset=${commentListOffset}")
        loadPageData(offset = commentListOffset, pageSize = pageSize)
    }

    /**
     * Acts only on ACTION_UP. Because true is returned for every event, the EditText never handles
     * the touch itself. performClick keeps click semantics for accessibility, and the post defers
     * the keyboard work until this touch dispatch is over.
     */
    fun onInputTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            LogUtils.d("mBinding.llInput.setOnClickListener")
            v.performClick()
            val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
            val map = mutableMapOf<String, String>()
            map["logicGame_info"] = GsonUtils.toJson(gameInfo)
            map["reviewId"] = reviewId.toString()
            map["replyId"] = commentId.toString()
            ReportEvent.REVIEWINFO_REPLY_CLICK.from = "Game_Details->review_list->review_detail"
            EventReporter.reportWithParams(ReportEvent.REVIEWINFO_REPLY_CLICK, map)
            mBinding.etInput.post(FragmentTaskRunnable(this, 1))
        }
        return true
    }

    /** Posted from onInputTouch (FragmentTaskRunnable 1): focuses the input and opens the keyboard. */
    fun showInputKeyboard() {
        mBinding.etInput.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun initData() {
    }

    //把主评论和子评论，添加成一个list
    fun getReviewDetail(offset: Int? = 0, pageSize: Int? = 20, mergeExisting: Boolean = false) {
        // Loads one page of the main list of root comments with their sub-comments, in one of
        // three modes. mergeExisting merges into rows already shown; offset 0 without merge
        // rebuilds the list from a fresh header; any later offset appends. Only a failed or
        // bodyless first non-merge load shows the empty view.
        val request = ReviewDetailRequest(
            logicGameId = logicGameId,
            reviewId = reviewId.toString(),
            offset = offset,
            limit = pageSize,
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.getGameReviewDetail(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getReviewDetail主列表 success bean: " + bean)
                    // Both indicators are finished because the same request backs refresh and
                    // load-more.
                    mBinding.refreshLayout.finishRefresh(true)
                    mBinding.refreshLayout.finishLoadMore(true)
                    //数据显示
                    if (bean == null) {
                        // For later pages or merges, a missing body just ends the loading state
                        // and leaves the rows as they are.
                        if (!mergeExisting && offset == 0) {
                            mBinding.emptyView.root.visibility = View.VISIBLE
                        }
                        return@launch
                    }
                    // A null offset is treated as the first page.
                    val mOffset = offset ?: 0
                    // Checked before the offset, so with a target comment every page, later ones
                    // included, is merged with duplicate checks instead of appended.
                    if (mergeExisting) {
                        applyMergeReviewDetailList(bean)
                    } else if (mOffset == 0) {
                        // With no review object there is nothing to show, even if comments came
                        // back; the previous rows stay untouched behind the empty view.
                        if (bean.review == null) {
                            mBinding.emptyView.root.visibility = View.VISIBLE
                            return@launch
                        }
                        mBinding.emptyView.root.visibility = View.GONE
                        bean.review?.let { bindReviewHeader(it) }
                        // Header row of type 0 wrapping the whole response, so the header can read
                        // the review and its counts.
                        val showResult = ShowCommemtResult(0, bean, null, null, null, null, null)
                        // Clearing first keeps the header at index 0, which reviewComment relies
                        // on when it raises the header's comment count.
                        eAdapter.items.clear()
                        eAdapter.items.add(showResult)
                        // Each returned root is handed to eAdapter.addComment in server order.
                        bean.comments?.forEach {
                            eAdapter.addComment(it)
                        }
                        LogUtils.d("showData首次加载" + eAdapter.items.size)
                        eAdapter.notifyDataSetChanged()
                        // Offset and load-more state come from this response. For example, offset
                        // 0 with 20 comments gives offset 20 and keeps load-more on.
                        updateCommentListOffset(bean)
                        updateLoadMoreState(bean)
                    } else {
                        val commentList = bean.comments
                        if (!commentList.isNullOrEmpty()) {
                            // removeTrailingFooters runs before appending, and updateLoadMoreState
                            // may call updateBottomItems again once a short page arrives.
                            eAdapter.removeTrailingFooters()
                            commentList.forEach {
                                eAdapter.addComment(it)
                            }
                            LogUtils.d("showData加载下一页" + eAdapter.items.size)
                            eAdapter.notifyDataSetChanged()
                            updateCommentListOffset(bean)
                            updateLoadMoreState(bean)
                        } else {
                            // An empty later page ends the list: load-more is switched off and
                            // marked as having no more data.
                            eAdapter.updateBottomItems()
                            mBinding.refreshLayout.setEnableLoadMore(false)
                            mBinding.refreshLayout.setNoMoreData(true)
                        }
                    }
                    // The early returns above skip this, so the background only changes when rows
                    // were shown or kept.
                    setBgColor()
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getReviewDetail 主列表 failed : " + reviewResult.msg)
                    mBinding.refreshLayout.finishRefresh(true)
                    mBinding.refreshLayout.finishLoadMore(true)
                    // A failure on a first non-merge load shows the empty view. Failures on later
                    // pages only stop the loading indicators.
                    if (!mergeExisting && offset == 0) {
                        mBinding.emptyView.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * offset 为 0 且 [targetCommentId] 大于 0 时先走 comment/detail（父评论 + 该评论），
     * 完成后再拉一页主列表，用 [applyMergeReviewDetailList] 合并；否则走 detail 主列表。
     */
    private fun loadPageData(offset: Int? = 0, pageSize: Int? = this.pageSize) {
        // Example: targetCommentId 55 at offset 0 calls loadReviewCommentDetail, and at offset 20
        // calls getReviewDetail with mergeExisting true. With targetCommentId 0, getReviewDetail
        // is always called without merging.
        if (offset == 0 && targetCommentId > 0L) {
            loadReviewCommentDetail()
        } else {
            getReviewDetail(offset, pageSize, mergeExisting = targetCommentId > 0L)
        }
    }

    private fun loadReviewCommentDetail() {
        // The list is rebuilt from the header, so the paging offset restarts. It is set again once
        // the merged first page arrives.
        commentListOffset = 0
        val request = ReviewCommentDetailRequest(
            logicGameId = logicGameId,
            reviewId = reviewId,
            commentId = targetCommentId,
        )
        lifecycleScope.launch {
            when (val reviewResult = mRepository.getReviewCommentDetail(request)) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getReviewCommentDetail success: $bean")
                    mBinding.refreshLayout.finishRefresh(true)
                    mBinding.refreshLayout.finishLoadMore(true)
                    val reviewHeader = bean?.review
                    // Without a review header there is nothing to anchor the rows, so the empty
                    // view is shown and the list is left as it is.
                    if (bean == null || reviewHeader == null) {
                        mBinding.emptyView.root.visibility = View.VISIBLE
                        return@launch
                    }
                    mBinding.emptyView.root.visibility = View.GONE
                    bindReviewHeader(reviewHeader)
                    val parent = bean.parentComment
                    val comment = bean.comment
                    // The header row needs a ReviewDetailResult, so one is built from the review,
                    // an empty comment list, the review's commentCount (0 when null) and zeros for
                    // the remaining fields.
                    val reviewListResult = ReviewDetailResult(
                        reviewHeader,
                        emptyList(),
                        reviewHeader.commentCount ?: 0,
                        0,
                        0,
                        0,
                    )
                    // The list is rebuilt in place as the header, then the parent comment if any,
                    // then the target comment.
                    val list = eAdapter.items
                    list.clear()
                    list.add(ShowCommemtResult(0, reviewListResult, null, null, null, null, null))
                    // 先父评论、再该评论
                    if (parent != null) {
                        list.add(
                            ShowCommemtResult(
                                type = 1,
                                commentContent = parent,
                                subCommentNumber = null,
                                subCommentCount = null,
                                remainingCommentNum = null,
                                parentCommentId = null,
                            ),
                        )
                    }
                    // With a parent, the target becomes its sub-comment: type 2, linked by
                    // parentCommentId. Without a parent it is shown as a root of type 1.
                    if (comment != null) {
                        list.add(
                            ShowCommemtResult(
                                type = if (parent != null) 2 else 1,
                                commentContent = comment,
                                subCommentNumber = null,
                                subCommentCount = null,
                                remainingCommentNum = null,
                                parentCommentId = parent?.commentId,
                            ),
                        )
                    }
                    LogUtils.d("showData回复详情加载" + list.size)
                    eAdapter.notifyDataSetChanged()
                    // Load-more is re-enabled explicitly because an earlier load may have switched
                    // it off, and the main list has not been fetched yet.
                    mBinding.refreshLayout.setEnableLoadMore(true)
                    mBinding.refreshLayout.setNoMoreData(false)
                    setBgColor()
                    // Chains the first main page with mergeExisting true, so roots and
                    // sub-comments already pinned above are not added twice.
                    loadRemainingCommentsAfterDetail()
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getReviewCommentDetail failed: ${reviewResult.msg}")
                    mBinding.refreshLayout.finishRefresh(true)
                    mBinding.refreshLayout.finishLoadMore(true)
                    mBinding.emptyView.root.visibility = View.VISIBLE
                    // Shows the server message when there is one, otherwise the generic no-data
                    // text.
                    if (!reviewResult.msg.isNullOrEmpty()) {
                        ToastUtils2.show(reviewResult.msg)
                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.no_data))
                    }
                }
            }
        }
    }

    /**
     * Always requests the first page at offset 0. The merge step needs the pinned rows to be in
     * the list already.
     */
    private fun loadRemainingCommentsAfterDetail() {
        getReviewDetail(offset = 0, pageSize = pageSize, mergeExisting = true)
    }

    /**
     * Merges a main-list page into rows that may already hold pinned comments. For a root already
     * shown as type 1, its trailing expand row is removed first. Then only its sub-comments
     * missing between it and the next root are inserted at the end of that slice. A root found
     * nowhere in the list is added through addComment, while a root already present as some other
     * row is skipped.
     */
    private fun applyMergeReviewDetailList(bean: ReviewDetailResult) {
        eAdapter.removeTrailingFooters()
        val commentList = bean.comments
        val list = eAdapter.items
        // An empty or null page changes no comment rows, but offset and load-more state are still
        // updated below.
        if (!commentList.isNullOrEmpty()) {
            commentList.forEach { root ->
                val rootId = root.commentId.orEmpty()
                // A root without an id cannot be matched, so it is always appended.
                if (rootId.isNotEmpty()) {
                    val rootIndex = list.indexOfFirst {
                        it.type == 1 && it.commentContent?.commentId == rootId
                    }
                    if (rootIndex >= 0) {
                        val detailSubs = root.subComments
                        if (detailSubs != null) {
                            // eAdapter.findNextRootIndex gives the exclusive end of this root's
                            // slice, which bounds the scan for existing sub-comments.
                            val sliceEnd = eAdapter.findNextRootIndex(rootIndex)
                            val existingSubIds = mutableSetOf<String>()
                            // subN counts the sub-comments already in the slice, so new ones are
                            // numbered after them. Example: a root with sub X shown and a page
                            // returning X and Y gives existingSubIds {X} and subN 1. X is skipped
                            // and Y is inserted with subCommentNumber 1.
                            var subN = 0
                            for (i in rootIndex + 1 until sliceEnd) {
                                if (list[i].type == 2) {
                                    list[i].commentContent?.commentId?.let { existingSubIds.add(it) }
                                    subN++
                                }
                            }
                            var insertAt = sliceEnd
                            //去掉该根评论下末尾的展开按钮
                            if (insertAt > rootIndex + 1 && list[insertAt - 1].type == 3) {
                                // Removing the expand row moves the insertion point back by one,
                                // so new sub-comments go where it was.
                                list.removeAt(insertAt - 1)
                                insertAt--
                            }
                            //插入列表中尚未存在的子评论
                            detailSubs.forEachIndexed { index, sub ->
                                val sid = sub.commentId
                                // A sub-comment without an id cannot be compared and is always
                                // inserted; ids already in the slice are skipped.
                                if (sid.isNullOrEmpty() || sid !in existingSubIds) {
                                    val isLast = index == detailSubs.size - 1
                                    // Only the last sub-comment of the server list carries the
                                    // root's remainingCommentNum; the rest get 0. Example: three
                                    // subs with remainingCommentNum 5 give 0, 0 and 5, plus one
                                    // new expand row. If that last sub was skipped as a duplicate,
                                    // no expand row is added.
                                    val notNumber = if (isLast) root.remainingCommentNum else 0
                                    list.add(
                                        insertAt,
                                        ShowCommemtResult(
                                            type = 2,
                                            commentContent = sub,
                                            subCommentNumber = subN,
                                            subCommentCount = root.subCommentCount,
                                            remainingCommentNum = notNumber,
                                            parentCommentId = root.commentId,
                                        ),
                                    )
                                    insertAt++
                                    if (notNumber != null && notNumber > 0) {
                                        // A positive remaining count adds a new expand row of type
                                        // 3 after this sub-comment, taking the place of the one
                                        // removed above.
                                        list.add(
                                            insertAt,
                                            ShowCommemtResult(
                                                type = 3,
                                                commentContent = sub,
                                                subCommentNumber = subN,
                                                subCommentCount = root.subCommentCount,
                                                remainingCommentNum = notNumber,
                                                parentCommentId = root.commentId,
                                            ),
                                        )
                                        insertAt++
                                    }
                                    subN++
                                }
                            }
                        }
                    } else if (list.none { it.commentContent?.commentId == rootId }) {
                        // Appended only when no row of any type already carries this id.
                        eAdapter.addComment(root)
                    }
                } else {
                    // Roots without an id skip the duplicate check entirely.
                    eAdapter.addComment(root)
                }
            }
        }
        LogUtils.d("showData去重合并" + eAdapter.items.size)
        eAdapter.notifyDataSetChanged()
        updateCommentListOffset(bean)
        updateLoadMoreState(bean)
    }

    /**
     * Copies the review's rating state and counts into the bottom bar. likeStatus 0 selects the
     * unlike icon and 1 the like icon, while null or any other value selects neither. Counts that
     * are null or not positive become 0.
     */
    private fun bindReviewHeader(review: Review) {
        if (review.likeStatus != null && review.likeStatus == 0) {
            mBinding.likeIcon.isSelected = false
            mBinding.unlikeIcon.isSelected = true
        } else if (review.likeStatus != null && review.likeStatus == 1) {
            mBinding.likeIcon.isSelected = true
            mBinding.unlikeIcon.isSelected = false
        } else {
            mBinding.likeIcon.isSelected = false
            mBinding.unlikeIcon.isSelected = false
        }
        // Example: helpfulCount 12 shows 12, while helpfulCount null or -3 both show 0.
        allLikeCount = if ((review.helpfulCount ?: 0) > 0) {
            review.helpfulCount ?: 0
        } else {
            0
        }
        var title = StringUtils.getString(R.string.comment_approve)
        mBinding.likeCount.text = numberCalcluate(allLikeCount, title)
        allNotHelpfulCount = if ((review.notHelpfulCount ?: 0) > 0) {
            review.notHelpfulCount ?: 0
        } else {
            0
        }
        title = StringUtils.getString(R.string.comment_oppose)
        mBinding.unlikeText.text = numberCalcluate(allNotHelpfulCount, title)
        allCommentCount = if ((review.commentCount ?: 0) > 0) {
            review.commentCount ?: 0
        } else {
            0
        }
        title = StringUtils.getString(R.string.comment_hui_fu)
        mBinding.replyText.text = numberCalcluate(allCommentCount, title)
        // Other screens get the review's commentCount (0 when null) as received, without the
        // clamping applied to allCommentCount.
        EventBus.getDefault().post(CommentCountEvent(reviewId, logicGameId, review.commentCount ?: 0))
        // recommendation is converted with toInt; changeMyComment treats 1 as recommended.
        review.recommendation?.let {
            isRecommend = it.toInt()
        }
        review.reviewContent?.let {
            reviewCommentContent = it
        }
    }

    /**
     * The next offset is the server-reported offset plus the number of roots returned. Example:
     * offset 20 with 20 comments gives 40, and a null offset with 7 comments gives 7.
     */
    private fun updateCommentListOffset(bean: ReviewDetailResult) {
        val off = bean.offset ?: 0
        commentListOffset = off + (bean.comments?.size ?: 0)
        LogUtils.d("updateCommentListOffset=${commentListOffset}")
    }

    /**
     * Load-more stays on only after a full page. Example with pageSize 20: 20 comments keep it on,
     * while 7 or none call updateBottomItems and mark no more data.
     */
    private fun updateLoadMoreState(bean: ReviewDetailResult) {
        mBinding.refreshLayout.setEnableLoadMore(true)
        if (!bean.comments.isNullOrEmpty() && bean.comments.size >= pageSize) {
            mBinding.refreshLayout.setNoMoreData(false)
        } else {
            eAdapter.updateBottomItems()
            mBinding.refreshLayout.setEnableLoadMore(false)
            mBinding.refreshLayout.setNoMoreData(true)
        }
    }

    /**
     * Loads one page of replies under parentCommentId and splices them in at the expand row at
     * position. The row above it supplies numbering and parentCommentId; the expand row is removed
     * and replies are inserted from position on. Example: position 5, row 4 numbered 2, three
     * replies and remainingCommentNum 4 give rows 5 to 7 numbered 3, 4 and 5, plus an expand row
     * at 8. An empty result or a failure leaves the list unchanged.
     */
    fun getReviewSecondDetail(
        parentCommentId: String? = null,
        pageSize: Int? = 20,
        position: Int? = 0,
        offset: Int? = 0,
    ) {
        val request = ReviewDetailRequest(
            logicGameId = logicGameId,
            reviewId = reviewId.toString(),
            commentId = parentCommentId,
            offset = offset,
            limit = pageSize,
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.getGameReviewDetail(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getReviewSecondDetail success bean: " + bean)
                    // 数据显示
                    if (bean != null && bean.comments != null && bean.comments.isNotEmpty()) {
                        val comments = bean.comments.toMutableList()
                        val list = eAdapter.items
                        val result = list[position!! - 1]
                        if (result.type == 2) {
                            // When that row is a sub-comment, its remaining count is cleared,
                            // since the last newly loaded reply now carries the count.
                            list[position - 1].remainingCommentNum = 0
                        }
                        // The tapped expand row is removed first, so inserting at i + position
                        // keeps the replies in server order.
                        list.removeAt(position)
                        for (i in comments.indices) {
                            val remainingCommentNum = if (i == comments.size - 1) bean.remainingCommentNum else 0
                            list.add(
                                i + position,
                                ShowCommemtResult(
                                    type = 2,
                                    commentContent = comments[i],
                                    subCommentNumber = result.subCommentNumber!! + 1 + i,
                                    subCommentCount = result.subCommentCount,
                                    remainingCommentNum = remainingCommentNum,
                                    parentCommentId =  result.parentCommentId,
                                )
                            )
                            if(remainingCommentNum!=null && remainingCommentNum>0){
                                list.add(
                                    i + position+1,
                                    ShowCommemtResult(
                                        type = 3,
                                        commentContent = comments[i],
                                        subCommentNumber = result.subCommentNumber!!+1 + i,
                                        subCommentCount = result.subCommentCount,
                                        remainingCommentNum = remainingCommentNum,
                                        parentCommentId = result.parentCommentId,
                                    )
                                )
                            }
                        }
                        // A type-10 row at the very end of the list is dropped.
                        if (list.last().type == 10) {
                            list.removeAt(list.size - 1)
                        }
                        eAdapter.notifyDataSetChanged()
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getReviewSecondDetail failed : " + reviewResult.msg)
                }
            }
        }
    }

    //评论点赞
    fun commentLike(comId: String, type: Int, partType: Int) {
        // Sends a like toggle for one comment. On success it copies likeCount and isLiked from the
        // response into the first row whose comment has that id. A null response body changes
        // nothing, and a failure shows the server message.
        val request = CommemtLikeRequest(
            commentId = comId,
            reviewId = reviewId,
            logicGameId = logicGameId,
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.likeReviewComment(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getCommentLike success bean: " + bean)
                    // 数据显示
                    if (bean != null) {
                        val listItems = eAdapter.items
                        var commemtlikeItem: ShowCommemtResult? = null
                        for (item in listItems) {
                            if (item.commentContent?.commentId == comId) {
                                commemtlikeItem = item
                                break
                            }
                        }
                        if (commemtlikeItem != null) {
                            // The row's comment object is changed in place, so the adapter shows
                            // the new values after notifyDataSetChanged.
                            commemtlikeItem.commentContent!!.likeCount = bean.likeCount
                            commemtlikeItem.commentContent!!.likeStatus = bean.isLiked
                            eAdapter.notifyDataSetChanged()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getCommentLike failed : " + reviewResult.msg)
                    ToastUtils2.show(reviewResult.msg)
                }
            }
        }
    }

    //主评论点赞
    fun reviewLike(
        likeStatus: Int,
        reviewId: Long,
    ) {
        // Rates the whole review: likeType 1 comes from onGoodClick and 0 from onBadClick. The
        // response's likeStatus and counts set the icons and labels with the same rules as
        // bindReviewHeader. A CommentLikeEvent then carries the response to other screens.
        val request = CommentGameLikeRequest(
            reviewId = reviewId,
            likeType = likeStatus,
            logicGameId = logicGameId,
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.likeGameReview(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("gameReviewLike success bean: " + bean)
                    // 数据显示
                    if (bean != null) {
                        if (bean.likeStatus != null && bean.likeStatus == 0) {
                            mBinding.likeIcon.isSelected = false
                            mBinding.unlikeIcon.isSelected = true
                        } else if (bean.likeStatus != null && bean.likeStatus == 1) {
                            mBinding.likeIcon.isSelected = true
                            mBinding.unlikeIcon.isSelected = false
                        } else {
                            mBinding.likeIcon.isSelected = false
                            mBinding.unlikeIcon.isSelected = false
                        }
                        allLikeCount = if (bean.helpfulCount != null && bean.helpfulCount > 0) {
                            bean.helpfulCount
                        } else {
                            0
                        }
                        var title = StringUtils.getString(R.string.comment_approve)
                        mBinding.likeCount.text = numberCalcluate(allLikeCount, title)
                        allNotHelpfulCount = if (bean.notHelpfulCount != null && bean.notHelpfulCount > 0) {
                            bean.notHelpfulCount
                        } else {
                            0
                        }
                        title = StringUtils.getString(R.string.comment_oppose)
                        mBinding.unlikeText.text = numberCalcluate(allNotHelpfulCount, title)
                        EventBus.getDefault().post(CommentLikeEvent(logicGameId, this@EvaluateDetailFragment.reviewId, bean))
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("gameReviewLike failed : " + reviewResult.msg)
                    ToastUtils2.show(reviewResult.msg)
                }
            }
        }
    }

    /**
     * Opens the review editor, but refuses with a toast while the empty view is shown. When
     * UserManager.hasTimeBalance() is true, the ban tip dialog opens instead. Otherwise
     * CommentActivity starts in mode 1 for a review with isRecommend 1, in mode 2 for any other
     * value, and with the current review text.
     */
    @SuppressLint("NewApi")
    fun changeMyComment() {
        if (mBinding.emptyView.root.visibility == View.VISIBLE) {
            ToastUtils2.show(StringUtils.getString(R.string.commemt_fly))
            return
        }
        if (UserManager.hasTimeBalance()) {
            DialogManager.showUserBanTipDialog(requireActivity())
        } else {
            CommentActivity.start(
                requireActivity(),
                if (isRecommend != 1) 2 else 1,
                logicGameId,
                gameName,
                gameIcon,
                reviewId,
                reviewCommentContent
            )
        }
    }

    //发送评论
    private fun clickSend(text: String) {
        // Empty text is ignored without a message. Text over 140 characters only shows a toast, so
        // nothing is sent and the input is kept. Example: 141 characters gives the toast, while
        // 140 are sent.
        if (TextUtils.isEmpty(text)) {
            return
        } else if (text.length > 140) {
            ToastUtils2.show(StringUtils.getString(R.string.not_more_140))
        } else {
            reviewComment(text)
        }
    }

    //输入字数统计
    fun setInputCount() {
        // Keeps the counter and send button in step with the input. Empty text shows 0 and dims
        // send to 40% while making it non-clickable. Otherwise the length is shown, in the warning
        // color above 140 characters, and send is enabled at full opacity. Over-long text can
        // still reach clickSend, which rejects it.
        val text = mBinding.etInput.text.toString()
        if (TextUtils.isEmpty(text)) {
            mBinding.inputCount.text = "0"
            mBinding.inputCount.setTextColor(Color.parseColor("#999EA1"))
            mBinding.sendText.alpha = 0.4f
            mBinding.sendText.isClickable =false
        } else {
            if (text.length > 140) {
                mBinding.inputCount.setTextColor(Color.parseColor("#FF5A50"))
            } else {
                mBinding.inputCount.setTextColor(Color.parseColor("#999EA1"))
            }
            val txt = mBinding.etInput.text.length.toString()
            mBinding.inputCount.text = txt
            mBinding.sendText.alpha = 1.0f
            mBinding.sendText.isClickable = true
        }

    }


    /**
     * Both subscriptions run on the main thread and reload from offset 0, so a new or edited
     * comment on another screen rebuilds this list. They differ only in event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(info: CommentContentEvent) {
        loadPageData(offset = 0, pageSize = pageSize)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(info: ReviewEvent) {
        loadPageData(offset = 0, pageSize = pageSize)
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Pairs with the registration in onCreateView, so a recreated view can register again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener that setupKeyboardBehavior registered on the activity's
        // window.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
    }

    // 发表回复
    fun reviewComment(text: String) {
        // Posts a reply under commentId, or under the review when commentId is null, and inserts
        // the result locally without reloading. The insert point is the first row whose comment id
        // equals commentId. When commentId is null that is the header, whose commentContent is
        // null, so a new root goes to index 1. A reply to a comment goes right after that comment
        // as a type 2 row.
        val request = ReviewCommentRequest(
            logicGameId = logicGameId,
            reviewId = reviewId,
            parentCommentId = commentId,
            commentContent = text,
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.createReviewComment(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("reviewComment success bean: " + bean)
                    ToastUtils2.show(StringUtils.getString(R.string.comment_succeeed))
                    //在添加到列表中去
                    val commentDataList = eAdapter.items
                    //找到commentId的下标
                    var pos = -1
                    // A linear scan in list order, so if the same comment id appears in more than
                    // one row, the first match is used.
                    for (i in commentDataList.indices) {
                        if (commentDataList[i].commentContent?.commentId == commentId) {
                            pos = i
                            break
                        }
                    }
                    // The counter is raised on any success, even when the response carries no
                    // comment to insert.
                    allCommentCount += 1
                    var title = StringUtils.getString(R.string.comment_hui_fu)
                    mBinding.replyText.text = numberCalcluate(allCommentCount, title)
                    if (bean?.comment != null) {
                        val comentItem = commentDataList[pos]
                        //回复表头为根评论(1)，否则为子评论(2)
                        val type = if (comentItem.type == 0) 1 else 2
                        if (commentDataList.isNotEmpty()) {
                            // The header row's review commentCount is raised too, so the header
                            // shows the same total.
                            if (commentDataList[0].reviewResult != null) {
                                commentDataList[0].reviewResult!!.review.commentCount = (commentDataList[0].reviewResult!!.review.commentCount ?: 0) + 1
                            }
                        }
                        // The new row copies numbering, totals, remaining count and parent link
                        // from the row it answers. The block below then renumbers the run of
                        // sub-comments around it.
                        val item = ShowCommemtResult(
                            type = type,
                            commentContent = bean.comment,
                            subCommentNumber = comentItem.subCommentNumber,
                            subCommentCount = comentItem.subCommentCount,
                            remainingCommentNum = comentItem.remainingCommentNum,
                            parentCommentId = comentItem.parentCommentId,
                        )
                        commentDataList.add(pos + 1, item)
                        if (item.type == 2) {
                            // Finds the contiguous run of type 2 rows around the new row. It walks
                            // back to the first row before the run and steps forward into it, then
                            // walks forward past the run and steps back to its last row.
                            var start = pos + 1
                            while (start > 0 && commentDataList[start].type == 2) {
                                start--
                            }
                            if (commentDataList[start].type != 2) {
                                start++
                            }
                            var end = pos + 1
                            while (end < commentDataList.size && commentDataList[end].type == 2) {
                                end++
                            }
                            end--
                            LogUtils.d("从 $start 到 $end")
                            // Renumbers the run from 0 and keeps a remaining count only on its
                            // last row. Example: sub rows at 4 and 5 and a new reply at 6 are
                            // numbered 0, 1 and 2, and rows 4 and 5 get 0 remaining.
                            for (index in start..end) {
                                val item = commentDataList[index]
                                item.subCommentNumber=index-start
                                item.remainingCommentNum=if(index==end){
                                   item.remainingCommentNum
                                }else{
                                    0
                                }
                                commentDataList[index]=item
                            }
                        }
                        eAdapter.notifyDataSetChanged()
                    }
                    val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                    val map = mutableMapOf<String, String>()
                    map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                    map["reviewId"] = reviewId.toString()
                    map["replyId"] = commentId.toString()
                    ReportEvent.REVIEWEDIT_SUCCESS.from = "Game_Details->review_list->review_detail"
                    EventReporter.reportWithParams(ReportEvent.REVIEWEDIT_SUCCESS, map)
                    // Resets the composer to empty text, the default hint and commentId null, so
                    // the next send replies to the review again.
                    mBinding.etInput.setText(null)
                    mBinding.etInput.hint = StringUtils.getString(R.string.evaluate_hint)
                    commentId = null
                    KeyboardUtils.hideSoftInput(requireActivity())
                    setBgColor()
                    // Other screens receive the locally incremented count.
                    EventBus.getDefault().post(CommentCountEvent(reviewId, logicGameId, allCommentCount))
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getReviewComment failed : " + reviewResult.msg)
                    // The failure report carries the server message as errormsg. The toast falls
                    // back to a generic text when that message is empty.
                    val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                    val map = mutableMapOf<String, String>()
                    map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                    map["reviewId"] = reviewId.toString()
                    map["replyId"] = commentId.toString()
                    map["errormsg"] = reviewResult.msg.toString()
                    ReportEvent.REVIEWEDIT_FAIL.from = "Game_Details->review_list->review_detail"
                    EventReporter.reportWithParams(ReportEvent.REVIEWEDIT_FAIL, map)
                    if (TextUtils.isEmpty(reviewResult.msg)) {
                        ToastUtils2.show(StringUtils.getString(R.string.comment_publish_failed))
                    } else {
                        ToastUtils2.show(reviewResult.msg)
                    }
                }
            }
        }
    }

    /**
     * Deletes the user's own review after confirmation. The click is reported first, even when the
     * empty view makes the method stop with a toast.
     */
    @SuppressLint("NewApi")
    fun deleteMyComment() {
        val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
        val map = mutableMapOf<String, String>()
        map["logicGame_info"] = GsonUtils.toJson(gameInfo)
        map["reviewId"] = reviewId.toString()
        ReportEvent.REVIEW_DEL_CLICK.from = "Game_Details->review_list->review_detail"
        EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_CLICK, map)
        if (mBinding.emptyView.root.visibility == View.VISIBLE) {
            ToastUtils2.show(StringUtils.getString(R.string.commemt_fly))
            return
        }
        DialogManager.showDeleteReplyDialog(
            requireActivity(),
            { deleteComment() },
            {}
        )
    }
    /**
     * Sends a delete request with no commentId, so the whole review is targeted. Only success
     * equal to 1 counts as deleted: a ValueEvent with the game id is posted and the activity
     * finishes. A null body does nothing, and success null or any other value shows an error toast
     * and reports failure.
     */
    @SuppressLint("NewApi")
    fun deleteComment() {
        val request = CommemtLikeRequest(
            reviewId = reviewId,
            logicGameId = logicGameId
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.deleteGameReview(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getCommentDelete success bean: " + bean)
                    // 数据显示
                    if (bean != null) {
                        if (bean.success == null || bean.success!! != 1) {
                            ToastUtils2.show(StringUtils.getString(R.string.comment_delete_error))
                            val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                            val map = mutableMapOf<String, String>()
                            map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                            map["reviewId"] = reviewId.toString()
                            ReportEvent.REVIEW_DEL_FAIL.from = "Game_Details->review_list->review_detail"
                            EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_FAIL, map)
                        } else {
                            //成功
                            EventBus.getDefault().post(ValueEvent(logicGameId))
                            ToastUtils2.show(StringUtils.getString(R.string.delete_already))
                            val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                            val map = mutableMapOf<String, String>()
                            map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                            map["reviewId"] = reviewId.toString()
                            ReportEvent.REVIEW_DEL_SUCCESS.from = "Game_Details->review_list->review_detail"
                            EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_SUCCESS, map)
                            // With its review gone the page has nothing left to show, so the host
                            // activity is closed instead of the list being updated.
                            requireActivity().finish()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getCommentDelete failed : " + reviewResult.msg)
                    ToastUtils2.show(reviewResult.msg)
                    val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                    val map = mutableMapOf<String, String>()
                    map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                    map["reviewId"] = reviewId.toString()
                    map["errormsg"] = reviewResult.msg.toString()
                    ReportEvent.REVIEW_DEL_FAIL.from = "Game_Details->review_list->review_detail"
                    EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_FAIL, map)
                }
            }
        }
    }

    /**
     * Deletes one comment through the same endpoint as deleteComment, with its commentId added,
     * and on success edits the rows locally instead of reloading. parentCommentId selects the
     * branch: 0 or 1 takes the first, and any other value the second. The second branch also
     * subtracts that value from neighbouring numbering and remaining counts. Failures and success
     * values other than 1 report COMMENT_REPORT_FAIL.
     */
    fun commentDelete(commentId: String?, pageSize: Int, parentCommentId: Int) {
        val request = CommemtLikeRequest(
            commentId = commentId,
            reviewId = reviewId,
            logicGameId = logicGameId
        )
        lifecycleScope.launch {
            val reviewResult = mRepository.deleteGameReview(request)
            when (reviewResult) {
                is ApiResult.Success -> {
                    val bean = reviewResult.result
                    LogUtils.d("getCommentDelete success bean: " + bean)
                    // 数据显示
                    if (bean != null) {
                        if (bean.success == null || bean.success!! != 1) {
                            ToastUtils2.show(StringUtils.getString(R.string.comment_delete_error))
                            val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                            val map = mutableMapOf<String, String>()
                            map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                            map["reviewId"] = reviewId.toString()
                            EventReporter.reportWithParams(ReportEvent.COMMENT_REPORT_FAIL, map)
                        } else {
                            //删除
                            val list = eAdapter.items
                            if (parentCommentId == 0 || parentCommentId == 1) {
                                var index = list.size
                                for (i in list.indices) {
                                    if (list[i].type != 0 && list[i].commentContent?.commentId == commentId) {
                                        index = i + pageSize
                                        break
                                    }
                                }
                                ToastUtils2.show(StringUtils.getString(R.string.delete_already))
                                var mubNum = 0
                                if (list[index].type == 1) {
                                    if ((index + 1) < list.size && list[index + 1].type == 2) {
                                        for (i in index + 1 until list.size) {
                                            if (list[i].type == 2 || list[i].type == 3) {
                                                list.removeAt(index + 1)
                                                mubNum += 1
                                            }
                                            if (list[index + 1].type == 10) {
                                                list.removeAt(index + 1)
                                                break
                                            }

                                        }
                                    }
                                }
                                if (list[index].type == 2 && (index - 1) >= 0 && list[index - 1].type == 2) {
                                    list.removeAt(index)
                                    mubNum += 1
                                }
                                if (list.last().type == 10) {
                                    list.removeAt(list.size - 1)
                                }
                                //只剩表头时
                                if (list.size == 1) {
                                    // When only the header row is left, the paging offset drops by
                                    // one and the adapter's bNoData flag is set.
                                    commentListOffset -= 1
                                    eAdapter.bNoData = true
                                }

                            } else {
                                var index = list.size
                                for (i in list.indices) {
                                    if (list[i].type == 2 && list[i].commentContent?.commentId == commentId) {
                                        index = i - parentCommentId
                                        break
                                    }
                                }
                                ToastUtils2.show(StringUtils.getString(R.string.delete_already))
                                if (list[index].type == 1) {
                                    val commentCount = list.size - index - 3
                                    for (i in index + 1 until commentCount) {
                                        list[i].subCommentNumber =
                                            list[i].subCommentNumber!! - parentCommentId
                                    }
                                    if ((index + 1) < list.size && list[index + 1].type == 2) {
                                        list.removeAt(index + 1)
                                    }
                                    if ((index + 1) < list.size && list[index + 1].type == 3) {
                                        list.removeAt(index + 1)
                                    }
                                } else {
                                    list[index].remainingCommentNum =
                                        list[index].remainingCommentNum!! - parentCommentId
                                    if (list[index + 1].type == 3) {
                                        list.removeAt(index + 1)
                                    } else {
                                        list[index + 1].remainingCommentNum =
                                            list[index + 1].remainingCommentNum!! - parentCommentId
                                    }
                                    if (list[index].subCommentNumber!! < list[index].subCommentCount!!
                                        && index + 2 < list.size && list[index + 2].type == 3
                                        && list[index + 2].remainingCommentNum != 0
                                    ) {
                                        list[index + 2].remainingCommentNum =
                                            list[index + 2].remainingCommentNum!! - parentCommentId
                                    }
                                    var commentIndex = index
                                    for (i in index downTo 0) {
                                        if (list[i].type == 1) {
                                            commentIndex = i
                                            break
                                        }
                                    }
                                    val commentCount = list.size - commentIndex - 3
                                    var commnet = 0
                                    for (i in commentIndex + 1 until commentCount) {
                                        if (commnet > parentCommentId) {
                                            break
                                        }
                                        if (list[i].type == 2) {
                                            list[commentCount].subCommentNumber =
                                                list[commentCount].subCommentNumber!! - 1
                                            commnet += 1
                                        }
                                    }
                                    list.removeAt(index)
                                    if (list[index - 1].type == 2 && list[index - 1].subCommentNumber!! > 0) {
                                        list[index - 1].remainingCommentNum = 0
                                    }
                                }

                            }
                            eAdapter.notifyDataSetChanged()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getCommentDelete failed : " + reviewResult.msg)
                    ToastUtils2.show(reviewResult.msg)
                    val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
                    val map = mutableMapOf<String, String>()
                    map["logicGame_info"] = GsonUtils.toJson(gameInfo)
                    map["reviewId"] = reviewId.toString()
                    EventReporter.reportWithParams(ReportEvent.COMMENT_REPORT_FAIL, map)
                }
            }
        }
    }

    //我的所有点赞，踩，评论数量计算
    fun numberCalcluate(number: Int, msg: String): String {
        // Uses the same formatter as UserGameReviewAdapter, so counts read the same here as in the
        // review list.
        return UserGameReviewAdapter.formatCount(number, msg)
    }

    //列表背景
    fun setBgColor() {
        // Chooses the list and bottom bar background by whether any row exists. After any
        // successful load the header row makes the list non-empty, so the first color applies.
        val list = eAdapter.items
        if (list.isNotEmpty()) {
            //设置列表底部跟列表都有背景
            val color = Color.parseColor("#17181c")
            mBinding.bottomView.setBackgroundColor(color)
            mBinding.dataList.setBackgroundColor(Color.parseColor("#17181c"))
        } else {
            val color = Color.parseColor("#050505")
            mBinding.bottomView.setBackgroundColor(color)
            mBinding.dataList.setBackgroundColor(Color.parseColor("#050505"))
        }
    }

    private fun setupKeyboardBehavior() {
        // The listener gets keyboard height changes for the activity window and is removed in
        // onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window, EvaluateDetailListener(this))
    }

    /**
     * Called with the current keyboard height. A positive height switches to edit mode, and 0
     * restores the rating bar. Each opening of the keyboard also reports REVIEWEDIT_EX.
     */
    fun onKeyboardChanged(height: Int) {
        setInputCount()
        if (height > 0) {
            // 键盘显示
            isShowKeyboard = true
            // In edit mode the send bar replaces like and unlike. The cover view is shown, along
            // with the host's mask view when the host is an EvaluateDetailActivity, and the bottom
            // view is hidden.
            mBinding.sendLayout.visibility = View.VISIBLE
            mBinding.likeLayout.visibility = View.GONE
            mBinding.unlikeLayout.visibility = View.GONE
            mBinding.coverView.visibility = View.VISIBLE
            (requireActivity() as? EvaluateDetailActivity)?.let {
                (it.binding as ActivityEvaluateDetailBinding).maskView.visibility = View.VISIBLE
            }
            mBinding.bottomView.visibility = View.GONE
            val gameInfo = mapOf("id" to logicGameId.toString(), "name" to gameName)
            val map = mutableMapOf<String, String>()
            map["logicGame_info"] = GsonUtils.toJson(gameInfo)
            map["reviewId"] = reviewId.toString()
            map["replyId"] = commentId.toString()
            ReportEvent.REVIEWEDIT_EX.from = "Game_Details->review_list->review_detail"
            EventReporter.reportWithParams(ReportEvent.REVIEWEDIT_EX, map)
        } else {
            // 键盘隐藏
            isShowKeyboard = false
            // The reverse of edit mode: the rating bar and bottom view come back, and the cover
            // and mask views are hidden.
            mBinding.sendLayout.visibility = View.GONE
            mBinding.likeLayout.visibility = View.VISIBLE
            mBinding.unlikeLayout.visibility = View.VISIBLE
            mBinding.coverView.visibility = View.GONE
            mBinding.bottomView.visibility = View.VISIBLE
            (requireActivity() as? EvaluateDetailActivity)?.let {
                (it.binding as ActivityEvaluateDetailBinding).maskView.visibility = View.GONE
            }
            // A typed draft keeps its reply target for the next opening. Only an empty input drops
            // the target and restores the default hint.
            if (TextUtils.isEmpty(mBinding.etInput.text)) {
                mBinding.etInput.hint = StringUtils.getString(R.string.evaluate_hint)
                commentId = null
            }
        }
    }

    private fun onKeyboardVisible() {
    }

    private fun setupInputListener() {

    }

}
