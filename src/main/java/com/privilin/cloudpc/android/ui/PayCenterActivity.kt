/*
 * Runs a pay center screen with three tabs (coin, duration card, unlimited card) that share one
 * container, and shows the coin page first. onCreate inflates the binding, gets the view models,
 * reads the pay source from the intent and builds the coin page, which starts two coroutines that
 * call NetworkApiImpl. Their results go into PayCenterViewModel LiveData, and observers pass them
 * to adapters only once those adapters exist. pageIndex drives which tab is highlighted. Every API
 * failure code that reaches handleApiError goes to login, a network toast or a caller-supplied
 * callback.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CardList
import com.privilin.cloudpc.android.network.entity.GpuGroup
import com.privilin.cloudpc.android.network.request.CardRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.adapter.CoinPriceAdapter
import com.privilin.cloudpc.android.ui.adapter.FeeCardAdapter2
import com.privilin.cloudpc.android.ui.adapter.GpuGroupAdapter
import com.privilin.cloudpc.android.ui.vm.PayCenterViewModel
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import app.ui.binding.PayCenterBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Holds every page's views in lateinit fields, so any access before the page that sets them is
 * built throws UninitializedPropertyAccessException.
 */
class PayCenterActivity : FragmentActivity() {

    // -------------------------------------------------------------------------
    // View binding
    // -------------------------------------------------------------------------
    private lateinit var binding: PayCenterBinding

    // -------------------------------------------------------------------------
    // ViewModels
    // -------------------------------------------------------------------------

    private var mainViewModel: MainViewModel? = null

    // -------------------------------------------------------------------------
    // Page views  (inflated from XML, swapped inside flContainer)
    // -------------------------------------------------------------------------
    private lateinit var coinView: View
    private lateinit var durationCardView: View
    private lateinit var unlimitedCardView: View

    // -------------------------------------------------------------------------
    // Coin page state
    // -------------------------------------------------------------------------
    private var remainCoin: Long = 0
    /**
     * Holds the value of the KEY_PAY_FROM extra, or 5 when the extra is absent; it decides the
     * type value built at the end of onCreate.
     */
    private var payFrom: Int = 5

    // Coin page views – wired in setupCoinView()
    private lateinit var coinBalanceText: TextView
    /**
     * These coin page fields are assigned only on the first setupCoinView call and reused
     * afterwards.
     */
    private lateinit var coinExpireText: TextView
    private lateinit var coinTipsText: TextView
    private lateinit var coinListView: RecyclerView
    private lateinit var coinListAdapter: CoinPriceAdapter

    // -------------------------------------------------------------------------
    // Duration-card page views / adapters
    // -------------------------------------------------------------------------
    private lateinit var durationGpuListView: RecyclerView
    private lateinit var durationPayListView: RecyclerView
    private lateinit var durationCardListView: RecyclerView
    private lateinit var durationGpuAdapter: GpuGroupAdapter
    private lateinit var durationPayAdapter: RecyclerView.Adapter<*>
    private lateinit var durationCardAdapter: FeeCardAdapter2
    private lateinit var durationAmountText: TextView

    // -------------------------------------------------------------------------
    // Unlimited-card page views / adapters
    // -------------------------------------------------------------------------
    private lateinit var unlimitedGpuListView: RecyclerView
    private lateinit var unlimitedPayListView: RecyclerView
    private lateinit var unlimitedCardListView: RecyclerView
    private lateinit var unlimitedGpuAdapter: GpuGroupAdapter
    private lateinit var unlimitedPayAdapter: RecyclerView.Adapter<*>
    private lateinit var unlimitedCardAdapter: FeeCardAdapter2
    private lateinit var unlimitedAmountText: TextView

    // -------------------------------------------------------------------------
    // API client – fetches duration-card data directly from the server
    // -------------------------------------------------------------------------
    private val apiClient by lazy { NetworkApiImpl }

    // -------------------------------------------------------------------------
    // ViewModel
    // -------------------------------------------------------------------------
    private lateinit var viewModel: PayCenterViewModel

    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes
     * together with viewModel.
     */
    private lateinit var payViewModel: PaymentViewModel

    // ── Activity lifecycle ────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayCenterBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[PayCenterViewModel::class.java]
        payViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        // Taken from a static on MainActivity and nullable, so the payStatus observer below is
        // simply not registered when it is null.
        mainViewModel = MainActivity.mainViewModel
        setContentView(binding.root)

        payFrom = intent.getIntExtra("KEY_PAY_FROM", 5)
        // Must run before the coinBalance observer can fire, because it assigns coinBalanceText,
        // which that observer writes to.
        setupCoinView()

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivPayHelp.setOnClickListener {
            openPaymentHelp()
        }
        binding.tvHelp.setOnClickListener {
           openPaymentHelp()
        }
        // WeChat and Alipay selection are mutually exclusive: selecting one always clears the
        // other.
        binding.ivWechat.setOnClickListener {
            binding.ivWechat.isSelected = true
            binding.ivAlipay.isSelected = false
        }
        binding.ivAlipay.setOnClickListener {
            binding.ivWechat.isSelected = false
            binding.ivAlipay.isSelected = true
        }
        // Tapping the coin tab again reuses the cached page instead of inflating it again.
        binding.viewCoin.setOnClickListener {
            setupCoinView()
        }
        binding.viewDurationCard.setOnClickListener {
            // Only changes pageIndex; the observer below updates the tab highlight.
            viewModel.pageIndex.value = 1
        }
        binding.viewUnlimitedCard.setOnClickListener {
            viewModel.pageIndex.value = 2
        }
        binding.sllPay.setOnClickListener {
        }

        // Any payStatus emission closes this screen, whatever value it carries.
        mainViewModel?.payStatus?.observe(this) {
            finish()
        }

        // ViewModel observers
        viewModel.coinBalance.observe(this) {
            // Writes the balance as plain text, for example 120 shows as "120".
            coinBalanceText.text = it.toString()
        }
        // The guard skips the update while the duration page adapter has not been created; a null
        // list is shown as empty.
        viewModel.durationCards.observe(this) { cardList ->
            if (::durationCardAdapter.isInitialized) {
                durationCardAdapter.setNewInstance(cardList ?: arrayListOf())
            }
        }
        viewModel.unlimitedCards.observe(this) { cardList ->
            if (::unlimitedCardAdapter.isInitialized) {
                unlimitedCardAdapter.setNewInstance(cardList ?: arrayListOf())
            }
        }
        // One GPU group list feeds both card pages.
        viewModel.gpuList.observe(this) { gpuList ->
            if (::durationGpuAdapter.isInitialized) {
                durationGpuAdapter.setNewInstance(gpuList ?: arrayListOf())
            }
            if (::unlimitedGpuAdapter.isInitialized) {
                unlimitedGpuAdapter.setNewInstance(gpuList ?: arrayListOf())
            }
        }
        // Index 0, 1 and 2 map to the coin, duration and unlimited tabs; any other value clears
        // all three highlights.
        viewModel.pageIndex.observe(this) { index ->
            binding.viewCoin.isSelected = index == 0
            binding.viewDurationCard.isSelected = index == 1
            binding.viewUnlimitedCard.isSelected = index == 2
        }

        val extra = hashMapOf<String, String>()
        // Pay sources below 3 or equal to 5 give type "0", and the rest give "1": payFrom 4 gives
        // "1", payFrom 5 gives "0".
        extra["type"] = if (payFrom < 3 || payFrom == 5) "0" else "1"
        extra["from"] = payFrom.toString()
        extra["remainCoin"] = remainCoin.toString()
    }

    // =========================================================================
    // Coin page
    // =========================================================================

    private fun setupCoinView() {
        // The first call inflates the page, wires its views and starts loading; later calls take
        // one of the two branches below.
        if (!::coinView.isInitialized) {
            coinView = View.inflate(this, R.layout.view_coin_page, null)
            coinBalanceText = coinView.findViewById(R.id.tv_coin_balance)
            coinExpireText = coinView.findViewById(R.id.tv_expire)
            coinTipsText = coinView.findViewById(R.id.tv_coin_tips)
            coinListView = coinView.findViewById(R.id.rv_coin_list)
            this.coinListView.layoutManager =
                GridLayoutManager(this, 5, GridLayoutManager.HORIZONTAL, false)
            this.coinListAdapter = CoinPriceAdapter()
            this.coinListView.adapter = this.coinListAdapter
            coinListAdapter.adapterAnimation = SlideInLeftAnimation()
            // An item click only redraws the whole list.
            coinListAdapter.setOnItemClickListener { adapter, _, _ ->
                adapter.notifyDataSetChanged()
            }
            loadPayData()
        } else if (coinListAdapter.data.isNotEmpty()) {
            // Keeps a reference to the current items, clears the adapter, then hands the same list
            // back, so every row binds again without a network call.
            val items = coinListAdapter.data
            coinListAdapter.setNewInstance(null)
            coinListAdapter.setNewInstance(items)
        } else {
            // The page exists but its list is empty, for example after a failed load, so both
            // requests run again.
            loadPayData()
        }
        // A new layout manager is set on every call, including the first.
        this.coinListView.layoutManager = GridLayoutManager(this, 5, GridLayoutManager.HORIZONTAL, false)
        // Detaches whatever page was shown and puts the coin page in the container with its own
        // background.
        showPageView(R.mipmap.ic_pay_icon_bj, coinView)
        viewModel.pageIndex.value = 0
    }

    private fun loadPayData() {
        // The two coroutines run independently in lifecycleScope, so coin and card results may
        // arrive in either order, and both are cancelled when the activity is destroyed.
        lifecycleScope.launch { loadCoinData(this@PayCenterActivity) }
        lifecycleScope.launch { loadPayCards(this@PayCenterActivity) }
    }

    /** Shows the coin balance and the coin price list. */
    private suspend fun loadCoinData(activity: PayCenterActivity) {
        // A success with a null result shows a balance of 0; a failure is only logged and leaves
        // the balance as it was.
        when (val coin = activity.apiClient.getUserCoin(CommonRequest())) {
            is ApiResult.Success -> activity.viewModel.coinBalance.value = coin.result?.remainCoin ?: 0
            is ApiResult.Failure -> LogUtils.d("--api getUserCoin() Failure == ${coin.code} , ${coin.msg}")
        }
        // Runs after the balance call has finished, whatever its outcome.
        when (val result = activity.apiClient.listAssets(CommonRequest())) {
            is ApiResult.Success -> activity.coinListAdapter.setNewInstance(result.result?.data)
            is ApiResult.Failure -> {
                LogUtils.d("--api listAssets() Failure == ${result.code} , ${result.msg}")
                // The empty callback means codes other than 401, 400 or negative ones have no
                // effect beyond the log line.
                activity.handleApiError(result.code) {}
            }
        }
    }

    /** Loads the duration and unlimited cards; both pages show the GPU groups of the duration cards. */
    private suspend fun loadPayCards(activity: PayCenterActivity) {
        // Both the GPU group list and the duration cards come from this one response.
        when (val result = activity.apiClient.listCards(CardRequest(CardRequest.DURATION_CARD))) {
            is ApiResult.Success -> {
                val groups = result.result?.data
                activity.viewModel.gpuList.value = groups
                // Shows only the cards of the first fps group in the first GPU group; a null or
                // empty level anywhere in that chain yields null, which the observer turns into an
                // empty list.
                activity.viewModel.durationCards.value =
                    groups?.firstOrNull()?.fpsGroups?.firstOrNull()?.cards?.toMutableList<Any>()
            }
            is ApiResult.Failure -> LogUtils.d("--api listCards(8) Failure == ${result.code} , ${result.msg}")
        }
        // Starts only after the duration request has returned; the GPU groups in this response are
        // not used, only its cards.
        when (val result = activity.apiClient.listCards(CardRequest(CardRequest.UNLIMITED_CARD))) {
            is ApiResult.Success -> activity.viewModel.unlimitedCards.value =
                result.result?.data?.firstOrNull()?.fpsGroups?.firstOrNull()?.cards?.toMutableList<Any>()
            is ApiResult.Failure -> LogUtils.d("--api listCards(9) Failure == ${result.code} , ${result.msg}")
        }
    }

    // =========================================================================
    // Payment helpers
    // =========================================================================

    private fun openPaymentHelp() {
        // WebViewActivity gets a title, a type tag and show_title false alongside the url extra.
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", "")
            putExtra("title", getString(R.string.payment_help))
            putExtra("type", "TYPE_PAYMENT_HELP")
            putExtra("show_title", false)
        }
        startActivity(intent)
    }

    // =========================================================================
    // API calls
    // =========================================================================

    /** Fetches duration-card data directly from the server. */
    private fun fetchDurationCards() {
        lifecycleScope.launch {
            // Requests card type 8 and replaces the duration GPU adapter's list on success.
            when (val result = apiClient.listCards(CardRequest(8))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getDurationCardData() Success == ${result.result}")
                    val cardList = result.result as CardList?
                    if (cardList != null && cardList.data.isNotEmpty()) {
                        (cardList.data[0] as GpuGroup).isSelect = true
                        durationGpuAdapter.setNewInstance(cardList.data)
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d("--api getDurationCardData() Failure == ${result.code} , ${result.msg}")
                    // For codes other than 401, 400 and negative ones, the callback runs this
                    // method again, so each such failure launches one more request.
                    handleApiError(result.code) { fetchDurationCards() }
                }
            }
        }
    }

    // =========================================================================
    // API error helper
    // =========================================================================

    /**
     * Handles common API error codes (401/400 → login, negative → network error)
     * and delegates any remaining error code to [onNotLogin].
     */
    private fun handleApiError(code: Int, onNotLogin: () -> Unit) {
        // Both 401 and 400 send the user to login; only the dialog title differs, toke_invalid for
        // 401 and toke_invalid_expire for 400.
        if (code == 401 || code == 400) {
            val message = StringUtils.getString(R.string.toke_invalid_expire, null)
            val tokenInvalidMsg =
                if (code == 401) StringUtils.getString(R.string.toke_invalid, null) else message
            val intent = Intent(this, LoginActivity::class.java)
            // The title extra is attached only when the looked-up string is not empty.
            if (!TextUtils.isEmpty(tokenInvalidMsg)) {
                intent.putExtra("KEY_DIALOG_TITLE", tokenInvalidMsg)
            }
            // FLAG_ACTIVITY_NEW_TASK starts the login screen as a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (code < 0) {
            // Any negative code is treated as a network failure and only shows a toast.
            ToastUtils2.show(getString(R.string.network_fail_tips))
        } else {
            // Every remaining code, including success-range codes passed in, goes to the callback.
            onNotLogin()
        }
    }

    // =========================================================================
    // Page switching
    // =========================================================================

    private fun showPageView(resId: Int, view: View) {
        // The page views are cached and reused, and a view with a parent cannot be added again, so
        // the container is emptied before each add.
        binding.flContainer.removeAllViews()
        binding.flContainer.addView(view)
        // Resets the scroll offset so a newly shown page starts at its top.
        binding.flContainer.scrollTo(0, 0)
        // Each page sets its own background on the root layout.
        binding.clRoot.setBackgroundResource(resId)
    }
}
