package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.ui.adapter.AiHelperMessageAdapter
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.AiHelperBinding
import kotlinx.coroutines.launch

/**
 * The AI helper: a chat with the assistant backend, a daily question quota, suggested games as
 * labels, older history by pulling down, and a new conversation from the header.
 */
class AiHelperActivity : BaseActivity<AiHelperBinding>() {

    lateinit var viewModel: AiHelperViewModel
    lateinit var statePageManager: StatePageManager
    lateinit var adapter: AiHelperMessageAdapter

    var recommendedGames: List<RecommendedGameItem> = emptyList()
    var networkAvailable = true

    /** Set before older history loads, so the list keeps the row the user was looking at. */
    var scrollPending = false

    /** First visible position and its top offset, kept while older history loads. */
    var pendingScrollRange: Pair<Int, Int>? = null

    /** Saved list state; cleared when a new conversation starts. */
    var lastListState: Parcelable? = null

    private var lastActionTime = 0L
    private var shownCount = 0

    override fun createBinding(): AiHelperBinding = AiHelperBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AiHelperViewModel::class.java]
        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener(AiHelperNetworkRetryLambda(this))

        binding.commonHeader.tvHeaderTitle.text = StringUtils.getString(R.string.ai_helper_title)
        binding.commonHeader.ivHeaderIcon.setOnClickListener(AiHelperClickListener(this, 0))
        binding.commonHeader.tvHeaderSubTitle.visibility = View.VISIBLE
        binding.commonHeader.tvHeaderSubTitle.setOnClickListener(AiHelperClickListener(this, 1))
        binding.ivAiAvatar.setOnClickListener(AiHelperClickListener(this, 2))
        binding.tvGreeting.text = StringUtils.getString(R.string.ai_helper_greeting)

        adapter = AiHelperMessageAdapter(AiHelperListener(this))
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(AiHelperLabelHandler(this))

        binding.etInput.addTextChangedListener(AiHelperTextWatcher(this))
        binding.etInput.setOnEditorActionListener(ActivityEditorActionListener(this, 1))
        binding.ivSend.setOnClickListener { sendQuestion() }

        viewModel.recommendedGamesView.observe(this, Observer { AiHelperGamesHandler(this).invoke(it ?: emptyList()) })
        viewModel.messagesView.observe(this, Observer { AiHelperMessagesCallback(this).invoke(it ?: emptyList()) })
        viewModel.loadingView.observe(this, Observer { AiHelperLoadingObserver(this).invoke(it == true) })
        viewModel.sendingView.observe(this, Observer { AiHelperLoadingCallback(this).invoke(it == true) })
        viewModel.sendErrorView.observe(this, Observer { AiHelperFailureHandler(this).invoke(it) })
        viewModel.hintVisibleView.observe(this, Observer { AiHelperLambda(this).invoke(it) })
        viewModel.usedTimesView.observe(this, Observer { if (it != null) AiHelperObserver(this).invoke(it) })
        viewModel.remainHintView.observe(this, Observer { if (it != null) AiHelperActivityStateHandler(this).invoke(it) else updateRemainingCount() })
        viewModel.limitEventView.observe(this, Observer { AiHelperResetListener(this).invoke(it) })
        viewModel.newSessionEvent.observe(this, Observer { if (it != null) AiHelperLabelsObserver(this).invoke(it) })
        viewModel.retryBlockedEvent.observe(this, Observer {
            if (it != null) {
                showQuestionLimitDialog()
                viewModel.retryBlockedEvent.value = null
            }
        })

        lifecycleScope.launch { SetupNetworkOverlayCoroutine(this@AiHelperActivity).invoke() }
        networkAvailable = NetworkMonitor.getInstance().isConnected
        updateSendButton()
        if (networkAvailable) {
            viewModel.loadInitialData()
        } else {
            onNetworkStateChanged(false, false)
        }
    }

    /** Rebinds the list from the view model; the hero with the suggestions shows while it is empty. */
    fun refreshMessageList() {
        val messages = viewModel.messagesView.value.orEmpty()
        val sending = viewModel.sendingView.value == true
        adapter.submitMessages(messages, sending)
        val empty = messages.isEmpty() && !sending
        binding.scrollHero.visibility = if (empty) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (empty) View.GONE else View.VISIBLE
        val lm = binding.rvMessages.layoutManager as? LinearLayoutManager
        val pending = pendingScrollRange
        if (scrollPending && pending != null && lm != null) {
            // older rows were put on top: the row that was first stays where it was
            val added = (adapter.itemCount - shownCount).coerceAtLeast(0)
            lm.scrollToPositionWithOffset(pending.first + added, pending.second)
            scrollPending = false
            pendingScrollRange = null
        } else if (adapter.itemCount > 0) {
            binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
        }
        shownCount = adapter.itemCount
    }

    /** Pulling down loads older history only while there is more and no load runs. */
    fun updateRefreshEnabled() {
        val enabled = viewModel.hintVisibleView.value == true && !viewModel.isLoadingMore
        binding.refreshLayout.setEnableRefresh(enabled)
        if (!viewModel.isLoadingMore) binding.refreshLayout.finishRefresh()
    }

    fun updateSendButton() {
        val hasText = !binding.etInput.text?.toString()?.trim().isNullOrEmpty()
        val enabled = hasText && !isSending()
        binding.ivSend.isEnabled = enabled
        binding.ivSend.alpha = if (enabled) 1f else 0.4f
    }

    fun isSending(): Boolean = viewModel.sendingView.value == true || viewModel.loadingView.value == true

    /** Shows the remaining questions of today, or hides the line when the backend gives none. */
    fun updateRemainingCount() {
        val quota = viewModel.remainHintView.value
        if (quota == null) {
            binding.tvQuestionRemain.visibility = View.GONE
        } else {
            binding.tvQuestionRemain.visibility = View.VISIBLE
            binding.tvQuestionRemain.text = StringUtils.getString(R.string.ai_helper_question_remain) + quota.remainingTimes
        }
    }

    /** The quota is used up: offers the member page, where the quota is larger. */
    fun showQuestionLimitDialog() {
        val dialog = CommonDialog.Builder(this)
        dialog.title = StringUtils.getString(R.string.ai_helper_question_limit_title)
        dialog.message = StringUtils.getString(R.string.ai_helper_question_limit_member_content)
        dialog.leftText = StringUtils.getString(R.string.cancel)
        dialog.rightText = StringUtils.getString(R.string.sure)
        dialog.rightListener = DialogConfirmCallback(this, 0)
        dialog.build().show()
    }

    /** The avatar brings the suggested games back, loading them when none are known. */
    fun onOptionClick() {
        if (shouldIgnoreAction()) return
        AiHelperLabelsObserver(this).invoke(System.currentTimeMillis())
    }

    /** Taps closer than half a second to the last one are ignored. */
    fun shouldIgnoreAction(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastActionTime < 500L) return true
        lastActionTime = now
        return false
    }

    /**
     * Offline with nothing shown, the error page replaces the chat; back online, it goes and the
     * data loads when nothing was loaded yet.
     */
    fun onNetworkStateChanged(connected: Boolean, fromMonitor: Boolean) {
        networkAvailable = connected
        if (!connected) {
            if (viewModel.messagesView.value.isNullOrEmpty()) {
                binding.scrollHero.visibility = View.GONE
                binding.refreshLayout.visibility = View.GONE
                binding.llInputArea.visibility = View.GONE
                KeyboardUtils.hideSoftInput(binding.etInput)
                statePageManager.showError(binding.flContent, 1)
            }
        } else {
            statePageManager.hideError()
            binding.llInputArea.visibility = View.VISIBLE
            if (fromMonitor && viewModel.messagesView.value.isNullOrEmpty()) {
                refreshMessageList()
                viewModel.loadInitialData()
            }
        }
    }

    /** Sends the typed question, unless one is on its way or the quota is used up. */
    fun sendQuestion() {
        val text = binding.etInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            ToastUtils2.show(StringUtils.getString(R.string.ai_helper_input_empty))
            return
        }
        if (isSending()) return
        if (viewModel.isQuotaExceeded()) {
            showQuestionLimitDialog()
            return
        }
        binding.etInput.setText("")
        KeyboardUtils.hideSoftInput(binding.etInput)
        viewModel.sendMessage(AssistantReplyReporter, text)
    }
}
