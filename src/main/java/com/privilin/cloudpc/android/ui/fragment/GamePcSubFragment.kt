/*
 * Lists the games of one PC ranking in a grid and pages through them with pull-to-refresh and
 * load-more. The Ranking request built in initView is shared state. onRefresh and onLoadMore set
 * its pageNumber and ask the view model to load. The rankListResult observer reads that same
 * pageNumber to choose between replacing the list and appending to it. A failed load-more turns
 * the page back, so the next attempt asks for the same page.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.GamePcSubBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.RankingX
import com.privilin.cloudpc.android.ui.RankViewModel
import com.privilin.cloudpc.android.ui.adapter.RankGameAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * One page of the PC game rankings (PcFragmentPager): the games of the RankingX in "data", page
 * by page, with pull-to-refresh and load-more.
 */
class GamePcSubFragment : BaseFragment() {

    companion object {
        private const val PAGE_SIZE = 54

        @JvmStatic
        fun onLoadMore(fragment: GamePcSubFragment, refreshLayout: RefreshLayout) {
            // A null page number counts as 1, so the next request asks for page 2.
            fragment.rankingRequest.pageNumber = (fragment.rankingRequest.pageNumber ?: 1) + 1
            fragment.viewModel.loadRankList(fragment.rankingRequest)
        }

        @JvmStatic
        fun onRefresh(fragment: GamePcSubFragment, refreshLayout: SmartRefreshLayout) {
            fragment.rankingRequest.pageNumber = 1
            fragment.viewModel.loadRankList(fragment.rankingRequest)
        }
    }

    private lateinit var mBinding: GamePcSubBinding
    private lateinit var viewModel: RankViewModel
    private lateinit var gameAdapter: RankGameAdapter
    private lateinit var rankingRequest: Ranking
    /**
     * Expects the arguments to hold a RankingX under "data"; it is read on first use.
     */
    private val rankData: RankingX by lazy { arguments?.getSerializable("data") as RankingX }

    override fun isViewpage2() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = GamePcSubBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun initView() {
        viewModel = ViewModelProvider(this)[RankViewModel::class.java]
        rankingRequest = Ranking(rankData.code, rankData.name, rankData.rankingId, null, "", PAGE_SIZE, 1)
        gameAdapter = RankGameAdapter(requireContext(), null)
        mBinding.rvRank.layoutManager = GridLayoutManager(requireContext(), if (isPad) 4 else 3)
        mBinding.rvRank.adapter = gameAdapter
        // A tap starts the game as the home rank list does.
        gameAdapter.setOnItemClickListener { _, _, position ->
            if (!FormatUtils.isDoubleClick()) HomeChildRankFragment.startPlay(gameAdapter.data[position], rankData)
        }
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        val listener = GamePcSubListener(this)
        mBinding.refreshLayout.setOnRefreshListener(listener)
        mBinding.refreshLayout.setOnLoadMoreListener(listener)
    }

    override fun initData() {
        viewModel.rankListResult.observe(viewLifecycleOwner) { result ->
            val data = (result as? ApiResult.Success)?.result?.data
            // The page number decides the branch. A result for page 1 replaces the list and closes
            // the refresh, marking it failed unless the result is a Success.
            if (rankingRequest.pageNumber == 1) {
                gameAdapter.setList(data)
                mBinding.refreshLayout.finishRefresh(result is ApiResult.Success)
            } else if (data != null) {
                gameAdapter.addData(data)
                // A short page ends paging: 40 games against a PAGE_SIZE of 54 marks no more data,
                // while a full 54 keeps load-more open.
                mBinding.refreshLayout.finishLoadMore(0, true, data.size < PAGE_SIZE)
            } else {
                // On failure the page goes back one, from 3 to 2, so the next load-more asks for
                // page 3 again. A Success without data keeps the page.
                if (result !is ApiResult.Success) rankingRequest.pageNumber = (rankingRequest.pageNumber ?: 2) - 1
                mBinding.refreshLayout.finishLoadMore(result is ApiResult.Success)
            }
        }
        viewModel.loadRankList(rankingRequest)
    }
}
