/*
 * Shows one recommendation ranking as a grid of games and reports which items the user has seen.
 * initData starts FetchRankListTask on the view model's scope. initView observes rankListResult,
 * fills the adapter and picks its rankType from the ranking code, and shows an error page when a
 * load fails. Tapping a playable game stores its details in PcGameManager and posts a
 * ClickCloudComputerEvent on EventBus. Exposure reports go to the view model after each new data
 * set is laid out and each time scrolling stops.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.ui.adapter.RecommendMoreAdapter
import app.ui.binding.RecommendDetailBinding as FragmentRecommendDetailBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.ui.FetchRankListTask
import com.privilin.cloudpc.android.ui.RecommendViewModel
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.event.ClickCloudComputerEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * actionStart navigates here with the ranking id, code and name as arguments, and the lazy fields
 * below read them back.
 */
class RecommendMoreFragment : BaseFragment() {
    private lateinit var mBinding: FragmentRecommendDetailBinding
    private lateinit var viewModel: RecommendViewModel

    private lateinit var recommendMoreAdapter: RecommendMoreAdapter

    private var onItemClickListener: RecommendMoreAdapter.OnItemClickListener? = null
    private var pageNumber = 1
    private var pageSize = 200

    private lateinit var statePageManager: StatePageManager
    /**
     * Lazy, so the arguments are read on first use only. With no arguments bundle at all, name,
     * code and rankingId are null.
     */
    private val name by lazy { arguments?.getString(EXTRA_NAME, "") }
    private val code by lazy { arguments?.getString(EXTRA_CODE, "") }
    private val rankingId by lazy { arguments?.getInt(EXTRA_RANKINGID, 0) }
    /**
     * Page label passed to every exposure report, built from the ranking name the first time it is
     * used.
     */
    private val pageName by lazy { "Home->推荐->$name" }

    /**
     * Set only by pull-to-refresh and cleared after the next successful result, so the "refresh
     * finished" toast shows for refreshes but not for the first load or a retry.
     */
    var isRefreshList = false
    /**
     * Requests the first page of up to pageSize entries. The !! calls throw if the fragment was
     * opened without the rankingId and code arguments, so it must be opened through actionStart.
     * The result comes back through viewModel.rankListResult, not from this call.
     */
    override fun initData() {
        viewModel.viewModelScope.launch(
            block = FetchRankListTask(
                viewModel,
                rankingId!!, code!!, pageNumber, pageSize
            )
        )
    }

    override fun initView() {
        mBinding.layoutHead.ivHeaderIcon.setOnClickListener {
            findNavController().navigateUp()
        }
        (mBinding.layoutHead.tvHeaderTitle as TextView).text = name
        recommendMoreAdapter = RecommendMoreAdapter(requireActivity())
        mBinding.smartRefreshlayout.setOnRefreshListener {
            // Closes the refresh indicator after 600 ms on its own timer rather than waiting for
            // the request to finish.
            mBinding.smartRefreshlayout.finishRefresh(600, false, true)
            pageNumber = 1
            isRefreshList = true
            initData()
        }
        statePageManager = StatePageManager(requireActivity()).apply {
            setOnRetryClickListener {
                pageNumber = 1
                initData()
            }
        }
        // Column count: one on phones and two on tablets. It is fixed here and not recomputed on
        // rotation.
        var gaLayoutManager = 1
        if (isPad) {
            gaLayoutManager = 2
        }
        val layoutManager = GridLayoutManager(requireActivity(), gaLayoutManager)
        // The last item spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // On a tablet with 5 ranked games, the adapter holds 6 items: positions 0 to 4 take
            // one column each, and position 5 takes both columns.
            override fun getSpanSize(position: Int): Int {
                return if (position == recommendMoreAdapter.data.size - 1) {
                    gaLayoutManager
                } else {
                    1
                }
            }
        }
        mBinding.rvGameList.apply {
            this.layoutManager = layoutManager
            adapter = recommendMoreAdapter
        }

        viewModel.rankListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {

                    // A success whose data is null shows error state 0. Failures show state 1 for
                    // code -10001 and state 2 for any other code.
                    result.result?.data?.let {

                        if (isRefreshList) {
                            var string = StringUtils.getString(R.string.recommend_refresh_finish, null)
                            ToastUtils2.showAt(SizeUtils.dp2px(108f), string)
                            isRefreshList = false
                        }

                        // Copies the result into a mutable list, then appends the first entry
                        // again: [A, B, C] becomes [A, B, C, A]. An empty result stays empty.
                        recommendMoreAdapter.data = it.toMutableList()
                        // Repeat the first item at the end of the list
                        if (it.size > 0) {
                            recommendMoreAdapter.data.add(recommendMoreAdapter.data[0])
                        }
                        recommendMoreAdapter.rankName = name.toString()
                        // The three user or login rankings map to rankType 1, and four known codes
                        // map to 2 through 5. Any other code leaves rankType at its previous
                        // value.
                        if (!TextUtils.equals(code, "new_user_recommendation")
                            && !TextUtils.equals(code, "old_user_recommendation")
                            && !TextUtils.equals(code, "no_login_ranking")
                        ) {
                            if (TextUtils.equals(code, "hot_publish_recommendation")) {
                                recommendMoreAdapter.rankType = 2
                            } else if (TextUtils.equals(code, "game_zone_recommendation")) {
                                recommendMoreAdapter.rankType = 3
                            } else if (TextUtils.equals(code, "hot_mobile_game_recommendation")) {
                                recommendMoreAdapter.rankType = 4
                            } else if (TextUtils.equals(code, "upcoming_game_recommendation")) {
                                recommendMoreAdapter.rankType = 5
                            }
                        } else {
                            recommendMoreAdapter.rankType = 1
                        }
                        recommendMoreAdapter.notifyDataSetChanged()
                        // Registered after notifyDataSetChanged so that the exposure report sees
                        // the new items once the grid has laid them out.
                        setDataAddListener()
                    } ?: kotlin.run {
                        statePageManager.showError(mBinding.layoutContent, 0)
                    }

                }

                is ApiResult.Failure -> {
                    if (result.code == -10001) {
                        statePageManager.showError(mBinding.layoutContent, 1)

                    } else {
                        statePageManager.showError(mBinding.layoutContent, 2)

                    }

                }

            }

        }
        onItemClickListener = object : RecommendMoreAdapter.OnItemClickListener {

            override fun onStartGameClick(data: RankListData?) {

                // A null gameBasicInfo, or a status other than "0", "1" or "2", does nothing. The
                // !! means the adapter must never pass a null item.
                data!!.gameBasicInfo?.let { info ->

                    when (info.status) {

                        "0" -> {
                            ToastUtils2.show(StringUtils.getString(R.string.maintenance_tip, null))
                        }

                        "1" -> info?.let {

                            var lastId = PcGameManager.pcId
                            // Stores the chosen computer and game in PcGameManager's shared fields
                            // and resets retryCount to 0 before the launch event is posted, so
                            // whatever handles the event reads this game.
                            PcGameManager.pcId = it.computerId.toString()
                            PcGameManager.pcName = it.gameImages?.cloudGameIcon.toString()
                            PcGameManager.gameId = it.gameName
                            PcGameManager.retryCount = 0
                            val clickBean = ClickComputerBean(
                                it.computerId.toString(),
                                it.gameName,
                                it.gameType,
                                rankingId = data.rankingId.toString()
                            )
                            EventBus.getDefault()
                                .post(ClickCloudComputerEvent(clickBean))
                        }

                        "2" -> {
                            ToastUtils2.show(StringUtils.getString(R.string.history_removed_tip, null))
                        }

                    }


                }
            }

            override fun onCommingGameClick(data: RankListData?) {
                ToastUtils2.show(StringUtils.getString(R.string.recommend_title5, null))
            }
        }
        recommendMoreAdapter.listener = onItemClickListener
        mBinding.rvGameList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling comes to rest, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
//  停止滚动，回放重新曝光
                    var layoutManager = mBinding.rvGameList.layoutManager
                    if(layoutManager is GridLayoutManager){
                        // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
                        val layoutManager1 = layoutManager as LinearLayoutManager
                        val first = layoutManager1.findFirstVisibleItemPosition()
                        val last = layoutManager1.findLastVisibleItemPosition()
                        if (recommendMoreAdapter.data != null) {
                            // The find calls return -1 when nothing is visible, which first >= 0
                            // rejects. last > 0 also skips the case where only position 0 is
                            // visible. slice is inclusive, so first = 2 and last = 5 report 4
                            // items.
                            if (recommendMoreAdapter.data.size > last && first >= 0 && last > 0) {
                                val videoBeanList = recommendMoreAdapter.data.slice(first..last)
                                viewModel.reportExposure(pageName, name.toString(), videoBeanList)
                            }
                        }
                    }



                }
            }
        })
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    /**
     * Rebinds every item on rotation so item views are redrawn for the new orientation. The column
     * count set in initView stays the same.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {

                recommendMoreAdapter.notifyDataSetChanged()
            }

            Configuration.ORIENTATION_PORTRAIT -> {


                recommendMoreAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewModel and mBinding are lateinit and assigned here, so initView and initData depend
        // on this method having run first. The view model is scoped to this fragment.
        isFitsSystemWindows = true
        viewModel = ViewModelProvider(this)[RecommendViewModel::class.java]
        mBinding = FragmentRecommendDetailBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds a fresh layout listener on each call. The listener removes itself on its first
     * callback, so each data set is reported once, using the positions visible right after layout.
     */
    fun setDataAddListener() {


        mBinding.rvGameList.getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.rvGameList.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val first =
                    (mBinding.rvGameList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last =
                    (mBinding.rvGameList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (recommendMoreAdapter.data != null) {
                    // Unlike the scroll report, this one accepts last = 0, so a single visible
                    // item is reported.
                    if (recommendMoreAdapter.data.size > last && first >= 0) {
                        val videoBeanList = recommendMoreAdapter.data.slice(first..last)
                        viewModel.reportExposure(pageName, name.toString(), videoBeanList)
                    }
                }


            }
        })

    }

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_CODE = "code"
        const val EXTRA_RANKINGID = "rankingId"
        /**
         * Bundles the three arguments that the lazy fields read and follows the navigation action
         * to this screen.
         */
        fun actionStart(navController: NavController, rankingId: Int, code: String, name: String) {
            val bundle = Bundle()
            bundle.putInt(EXTRA_RANKINGID, rankingId)
            bundle.putString(EXTRA_CODE, code)
            bundle.putString(EXTRA_NAME, name)
            navController.navigate(
                R.id.action_nav_main_to_nav_more, bundle
            )
        }
    }
}
