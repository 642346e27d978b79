/*
 * Shows one ranking's games in a grid, loading pages of 200 through RankListViewModel and
 * appending them as the user scrolls. The ranking id, code and name come from intent extras and
 * fill requestParam, whose pageNumber is the only field that changes. loadRanking sets isLoading
 * and starts a request. The rankResult observer clears the flag, then either replaces the list
 * (first page) or appends to it, and advances the page. Pull-to-refresh and the retry button both
 * reset or reuse this same path.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.ui.adapter.GameListAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import app.ui.binding.RecommendDetailBinding
import kotlinx.coroutines.launch

class RecommendMoreActivity : BaseActivity<RecommendDetailBinding>() {

    /**
     * A missing name extra appears as "null" inside the string.
     */
    internal val pageTitle: String by lazy {
        "Home->推荐->$rankingName"
    }
    private val rankingId: Int by lazy {
        // Falls back to 0 when the extra is missing.
        intent.getIntExtra("rankingId", DEFAULT_INT)
    }
    internal val rankingCode: String? by lazy {
        intent.getStringExtra("code")
    }
    internal val rankingName: String? by lazy {
        intent.getStringExtra("name")
    }

    override fun createBinding(): RecommendDetailBinding {
        return RecommendDetailBinding.inflate(layoutInflater)
    }

    internal lateinit var viewModel: RankListViewModel
    internal lateinit var requestParam: Ranking
    internal lateinit var adapter: GameListAdapter
    internal lateinit var statePageManager: StatePageManager

    internal var isInitialized = false

    private var isLoading = false

    /**
     * Either orientation only redraws all items; the span count chosen in onCreate is not changed
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                adapter.notifyDataSetChanged()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(RankListViewModel::class.java)

        binding.layoutHead.ivHeaderIcon.setOnClickListener {
            onBackPressed()
        }

        // 初始化请求参数
        requestParam = Ranking(
            code = rankingCode.toString(),
            name = rankingName.toString(),
            rankingId = rankingId,
            pageSize = 200,
            pageNumber = 1
        )
        binding.layoutHead.tvHeaderTitle.text = rankingName

        adapter = GameListAdapter(this)
        // 设置下拉刷新监听器
        binding.smartRefreshLayout.setOnRefreshListener {
            // 下拉刷新：重置页码
            requestParam.pageNumber = 1
            // Cleared so the next successful result replaces the list instead of appending to it.
            isInitialized = false
            loadRanking()
        }

        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener {
            loadRanking()
        }

        binding.apply {
            rvGameList.layoutManager = GridLayoutManager(
                this@RecommendMoreActivity,
                if (isLandscape) 2 else 1
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Position 0 and positions 1, 4, 7 and so on take the full row. With two
                        // columns, 0 and 1 are full width, 2 and 3 share a row, and 4 is full
                        // again. With one column, every item fills the row anyway.
                        return if (position == 0 || (position + 2) % 3 == 0) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }
            rvGameList.adapter = adapter
        }

        viewModel.rankResult.observe(this) {
            binding.smartRefreshLayout.finishRefresh()
            // Cleared for every result, failed ones included, so scrolling can request again after
            // an error.
            isLoading = false
            val bean = (it as? ApiResult.Success)?.result
            if (bean?.code == "0") {
                if (!isInitialized) {
                    // The first page's list replaces the adapter's list directly; later pages are
                    // appended to it, with a null list treated as empty.
                    adapter.rankList = bean.data
                    isInitialized = true
                } else {
                    adapter.rankList.addAll(bean.data.orEmpty())
                }
                adapter.notifyDataSetChanged()
                // The page advances only after a result whose code is "0".
                requestParam.pageNumber = (requestParam.pageNumber ?: 0) + 1
            }
        }

        adapter.listener = RankListItemListener()

        binding.rvGameList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is the position of the last visible item, not a count.
                val visibleItemCount = (binding.rvGameList.layoutManager as GridLayoutManager)
                    .findLastVisibleItemPosition()
                // With count 200, a last visible position of 0, 200, 400… requests a load.
                // onScrolled fires repeatedly, so no new load starts while one is in progress.
                if (!isLoading && visibleItemCount % (requestParam.pageSize ?: 1) == 0) {
                    loadRanking()
                } else {
                    // Ends any refresh indicator as not successful on each scroll that does not
                    // start a load.
                    binding.smartRefreshLayout.finishRefresh(false)
                }
            }
        })
        loadRanking()
    }

    internal fun loadRanking() {
        // Set before the coroutine starts, so scroll callbacks that fire in the meantime see a
        // load in progress.
        isLoading = true
        // Launched in the view model's scope, so the request is tied to the view model's lifetime
        // rather than to the activity's.
        viewModel.viewModelScope.launch {
            getRankListData(viewModel, requestParam)
        }
    }

    companion object {
        private const val DEFAULT_INT = 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
