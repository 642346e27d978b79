/*
 * Shows one curated game collection as a paging list. The collection arrives as a Parcelable
 * GameRanking argument: its config supplies the header title, description, blurred background
 * image and list background color, and its identifiers drive NetworkApiImpl.listRanking requests.
 * Results accumulate in pageDataList, which HomeRankAdapter renders directly, while pageIndex and
 * isLoading allow one page request at a time and roll the page back on failure. As the app bar
 * collapses, the header image fades and the hosting SelectedGamesCollectionActivity's unselected
 * tab color is switched, while most item callbacks report a click before navigating or starting
 * play.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.HomeRankAdapter
import com.privilin.cloudpc.android.utils.BlurBackgroundUtil
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.LoadingUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentGameListBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class  SelectedGameListFragment : BaseFragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window throws
     * a NullPointerException through !!, so the image callback checks _binding instead.
     */
    private var _binding: FragmentGameListBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once from the arguments in onCreate. Every request and header field reads through it;
     * null leaves the header empty and makes loadData issue no request.
     */
    private var subRanking: GameRanking? = null
    /**
     * 1-based page number sent with each request. It is incremented before a load-more and
     * decremented again when that load fails, so a retry asks for the same page.
     */
    private var pageIndex = 1
    private lateinit var statePageManager: StatePageManager
    private lateinit var gameListAdapter: HomeRankAdapter
    /**
     * Same list instance the adapter was built with. loadData therefore mutates it in place and
     * only needs notifyDataSetChanged, rather than handing the adapter a new list.
     */
    private val pageDataList = mutableListOf<RankListData>()
    /**
     * True while a request coroutine runs. Both loadData and onLoadMoreRequested refuse to start
     * another, and the finally block in loadData clears it.
     */
    private var isLoading = false
    /**
     * Glide options that cache the source data on disk, center-crop, and decode to 1920 by 1200.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .centerCrop()
        .override(1920, 1200)
    /**
     * Job returned by BlurBackgroundUtil. It is handed back as the previous job on the next blur
     * and cancelled in onDestroyView.
     */
    private var currentBlurJob: Job? = null

    /**
     * Created on first use from the hosting activity, so it must first be touched while the
     * fragment is attached, otherwise requireActivity throws.
     */
    private val mLoading: LoadingUtils by lazy {
        LoadingUtils(requireActivity())
    }

    companion object {
        private const val ARG_SUB_RANKING = "sub_ranking"
        
        /**
         * Stores the collection under ARG_SUB_RANKING so it survives fragment recreation and is
         * read back in onCreate.
         */
        fun newInstance(subRanking: GameRanking): SelectedGameListFragment {
            val fragment = SelectedGameListFragment()
            val args = Bundle()
            args.putParcelable(ARG_SUB_RANKING, subRanking)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast turns a missing or differently typed argument into null instead of
            // throwing.
            subRanking = it.getParcelable<Parcelable>(ARG_SUB_RANKING) as? GameRanking
            LogUtils.d("SelectedGameListFragment subRanking = " + subRanking)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameListBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView() {
        statePageManager = StatePageManager(requireContext())
        val swidth = BarUtils.getStatusBarHeight()
        // Header spacer height is the status bar plus 84dp. For example, a 72px status bar at
        // density 3 gives 72 + 252 = 324px.
        binding.spaceBar.layoutParams.height = swidth + SizeUtils.dp2px(84f)

        gameListAdapter = HomeRankAdapter(requireActivity(), pageDataList)
        gameListAdapter.listener = object :GameRankListener {
            @SuppressLint("CheckResult")
            override fun onGameDetail(gameId: String, data: RankListData?,position: Int) {
                // An empty game id ends the callback before any report or navigation.
                if (TextUtils.isEmpty(gameId)){
                    return
                }
                reportClick(data,position)
                val url = ConfigUtil2.buildGameDetailUrl(gameId, "home_list", "")
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null)
                {}
            }

            override fun onOpenBossGame(bossId: String) {
                // The cast requires the host activity to be a BaseActivity; otherwise it throws
                // ClassCastException.
                BossGameHelper.openBossGame(requireActivity() as BaseActivity<*>, lifecycleScope, bossId)
            }

            override fun onOpenUrl(url: String,data: RankListData?,position: Int) {
                reportClick(data,position)
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null)
                {}
            }

            override fun onStartPlay(data: RankListData?) {
                // When FormatUtils.isDoubleClick returns true the tap is ignored, before anything
                // is reported.
                if (FormatUtils.isDoubleClick()) return
                // This callback carries no position, so the report always uses 0.
                reportClick(data,0)
                startPlay(data)
            }
        }
        // The layout manager is chosen before the adapter is attached, and onConfigurationChanged
        // repeats the choice.
        setupRecyclerViewLayout()
        val rv = binding.rvGames
        rv.adapter = gameListAdapter


        // Load-more is enabled while pull-to-refresh is off, so after the first page the only
        // user-triggered fetch is load-more.
        binding.refreshLayout.setOnLoadMoreListener(MultiCallbackListener(this, 5))
        binding.refreshLayout.setEnableRefresh(false)//不允许刷新

        setupAppBarScrollListener()

        // Any null link in the subRanking config chain yields null text, leaving the title and
        // description blank.
        binding.tvTitle.text = subRanking?.extraConfig?.memberGameCollectionConfig?.title
        binding.tvContent.text = subRanking?.extraConfig?.memberGameCollectionConfig?.description

        //设置背景颜色
        updateBackgroundImage(subRanking?.extraConfig?.memberGameCollectionConfig?.backgroundImageUrl)
        // Applied once at view creation. A missing or unparsable color leaves the list
        // transparent.
        updateBackground(subRanking?.extraConfig?.memberGameCollectionConfig?.backgroundColor)

    }

    /** Load-more (MultiCallbackListener 5). */
    fun onLoadMoreRequested(refreshLayout: RefreshLayout) {
        // A load-more arriving mid-request is finished as failed at once so the footer stops, and
        // pageIndex is left untouched.
        if (isLoading) {
            refreshLayout.finishLoadMore(false)
            return
        }
        // The increment happens before the request so loadData sends the next page; loadData
        // decrements it if the request fails.
        pageIndex++
        loadData(true)
    }
    /**
     * Sends A_GAME_CLICK with the game serialized as JSON. Logic games are tagged with the 1080p
     * type string and other games with the mobile game type, and both carry the collection name as
     * label and list name.
     */
    private fun reportClick(data: RankListData?,position: Int) {
        data?:return
        val logicGameInfo = data.logicGameInfo
        val gameBasicInfo = data.gameBasicInfo
        if (logicGameInfo!=null){
            val gameId = logicGameInfo.gameId?: ""
            val gameName = logicGameInfo.name?: ""
            val rankingId = "${data.rankingId?: ""}"
            // Any empty id, name or ranking id drops the report silently. A null rankingId becomes
            // an empty string, so it also drops the report.
            if (TextUtils.isEmpty(gameId)||TextUtils.isEmpty(gameName)||TextUtils.isEmpty(rankingId)) return
            val logData = HomeLogData2(
                id = gameId, name = gameName,
                type =  StringUtils.getString(R.string.title_1080p),
                GameList = "精选游戏合集",
                label = subRanking?.name, //快捷入口名字
                DynamicLists = subRanking?.name, listId = rankingId
            )
            EventReporter.reportWithExtend(ReportEvent.A_GAME_CLICK, "gameInfo", GsonUtils.toJson(logData))
        }else{
            // Here gameBasicInfo itself may be null, which skips the report just as an empty field
            // would.
            val gameId = gameBasicInfo?.gameId?: ""
            val gameName = gameBasicInfo?.gameName?: ""
            val rankingId = "${data.rankingId?: ""}"
            if (gameBasicInfo==null||TextUtils.isEmpty(gameId)||TextUtils.isEmpty(gameName)||TextUtils.isEmpty(rankingId)) return
            val logData = HomeLogData2(
                id = gameId, name = gameName,
                type =  StringUtils.getString(R.string.title_mobile_game),
                GameList = "精选游戏合集",
                label = subRanking?.name, //快捷入口名字
                DynamicLists = subRanking?.name, listId = rankingId
            )
            EventReporter.reportWithExtend(ReportEvent.A_GAME_CLICK, "gameInfo", GsonUtils.toJson(logData))
        }
    }
    private fun setupAppBarScrollListener() {
        // 通过CoordinatorLayout获取AppBarLayout
        val appBarLayout =
            binding.coordinatorLayout.findViewById<AppBarLayout>(R.id.AppBarLayout)
        // The listener fires on every app bar offset change, flings included, so the fade below
        // follows the scroll continuously.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // A null app bar gives a range of 0, which the fade treats as not scrolled.
                updateBackgroundAlphaByOffset(verticalOffset, appBarLayout?.totalScrollRange ?: 0)
            }
        })
    }

    /**
     * 根据AppBar偏移量更新背景透明度
     * @param verticalOffset 垂直偏移量，负值表示AppBar向上滚动
     * @param totalScrollRange AppBar总滚动范围
     */
    private fun updateBackgroundAlphaByOffset(verticalOffset: Int, totalScrollRange: Int) {
        // Failures here are only logged, so a scroll frame cannot crash the fragment, for example
        // when requireActivity throws after detach.
        try {
            // 计算滚动进度 (0到1之间)
            val scrollProgress = if (totalScrollRange != 0) {
                (-verticalOffset.toFloat() / totalScrollRange.toFloat()).coerceIn(0f, 1f)
            } else 0f

            // 将滚动进度映射为透明度值 (1到0)
            val alpha = 1f - scrollProgress
            // Example: offset -150 with a range of 300 gives progress 0.5 and alpha 0.5, inside
            // the band where the tab color is left unchanged.
            binding.ivBgTop.alpha = alpha
            val requireActivity = requireActivity() as? SelectedGamesCollectionActivity
            if (requireActivity!=null){
                try {
                    // The tab color switches only below 0.2 or above 0.8, and between them the
                    // last choice stays, so the color does not flicker around a single threshold.
                    // For example, offset -270 of 300 gives alpha 0.1 and takes this branch.
                    if (alpha<0.2f){
                        requireActivity.unselectedTabColor = "#1fFDFDFD"
                        requireActivity.updateTabStyles()
                    }
                    if (alpha>0.8f){
                        requireActivity.unselectedTabColor = "#4d050505"
                        requireActivity.updateTabStyles()
                    }
                } catch (e: Exception) {
                    LogUtils.e("error: ${e.message}")
                }
            }

            LogUtils.d("AppBar滚动透明度: verticalOffset=$verticalOffset, totalScrollRange=$totalScrollRange, scrollProgress=$scrollProgress, alpha=$alpha")
        } catch (e: Exception) {
            LogUtils.e("更新背景透明度失败: ${e.message}")
        }
    }

    /**
     * 更新背景图片并添加模糊效果
     * @param imageUrl 背景图片URL
     */
    private fun updateBackgroundImage(imageUrl: String?) {
        // A null or empty URL keeps whatever ivBgTop already shows from the layout.
        if (imageUrl.isNullOrEmpty()) {
            LogUtils.d("没有背景图片URL，使用默认背景")
            return
        }

        LogUtils.d("更新背景图片: $imageUrl")

        // This local set shadows the field of the same name and decodes at 1080 by 500.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop()
            .override(1080, 500)

        // 加载图片并应用模糊效果
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .placeholder(R.mipmap.ic_rect_default_logic)  // 加载前显示的占位图
            .apply(requestOptions)
            .error(R.mipmap.ic_rect_default_logic)         // 加载失败时显示的错误图
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                ) {
                    // ImageUtils.fastBlur shrinks the bitmap to 3% of its size before blurring
                    // with radius 1, so a 1080 by 500 decode is blurred at roughly 32 by 15
                    // pixels.
                    val blurBitmap =
                        ImageUtils.fastBlur(resource, 0.03f, 1f)
                    // Glide is bound to this fragment, but the view can already be gone when the
                    // bitmap arrives; returning here avoids touching a null binding.
                    val b = _binding ?: return
                    b.ivBgTop.setImageBitmap(blurBitmap)

                    binding.ivBgTop.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.ivBgTop.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        }
                    })
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 应用模糊背景，在协程中执行
     */
    private fun applyBlurBackground(bitmap: Bitmap) {
        // Passes the previous job and a check that the fragment is still added with a live view.
        // The returned job is kept so onDestroyView can cancel it.
        currentBlurJob = BlurBackgroundUtil.blurWhenLaidOut(
            bitmap,
            binding.ivBgTop,
            this,
            { isAdded && !isDetached && view != null },
            currentBlurJob
        )
    }

    private fun setupRecyclerViewLayout() {

        // Phones always get a single-column list. A pad gets a two-column grid only in landscape,
        // so a pad rotated to portrait falls back to a list.
        binding.rvGames.layoutManager = if (!AppDeviceUtils.isPad)
            LinearLayoutManager(context)
        else {

            if (ScreenUtils.isLandscape())//横屏
                GridLayoutManager(context, 2)
            else
                LinearLayoutManager(context)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-picks the layout manager for the new orientation and rebinds every item so they lay
        // out for the new column count.
        setupRecyclerViewLayout()
        gameListAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData(isLoadMore: Boolean) {
        // Ignores overlapping calls; showLoading below runs only once this check passes.
        if (isLoading) return
        LogUtils.d("loadData", "调用getRankListData接口  加载数据")
        showLoading(StringUtils.getString(R.string.loading))
        // With no collection, no request is made.
        if (subRanking != null) {
            // Set before launching, so a second call in the same frame is already blocked.
            isLoading = true
            lifecycleScope.launch {
                try {
                    // Re-read inside the coroutine because subRanking is a mutable property, and
                    // Kotlin won't smart-cast it across the suspension.
                    val ranking = subRanking ?: return@launch
                    // Sends the collection's code, name, ranking id and content (empty when null),
                    // a fixed 20, and pageIndex as the page number.
                    val rankingRequest = Ranking(
                        ranking.code,
                        ranking.name,
                        ranking.rankingId,
                        null,
                        ranking.content ?: "",
                        20,
                        pageIndex
                    )
                    LogUtils.d("调用getRankListData接口 - 榜单: ${ranking.name}, 页码: ${rankingRequest.pageNumber}, 是否加载更多: $isLoadMore")
                    // 直接调用API接口
                    val result = NetworkApiImpl.listRanking(
                        request = rankingRequest
                    )
                    // An unexpected result type makes the cast below throw, and the catch block
                    // turns that into a logged failure.
                    if (result is ApiResult.Success<*>) {
                        val rankListBean = result.result as RankListBean?
                        LogUtils.d("获取榜单数据成功: ${rankListBean?.name}, 数据量: ${rankListBean?.data?.size ?: 0}")
                        // A null body is treated as an empty page.
                        val dataList = rankListBean?.data ?: mutableListOf()
                        //更新
                        if (isLoadMore) {
                            // Load-more appends even an empty page, and the footer is finished as
                            // successful either way.
                            pageDataList.addAll(dataList)
                            binding.refreshLayout.finishLoadMore(true)
                        } else { // 刷新
                            // An empty first page shows error state 2 and keeps whatever
                            // pageDataList already held.
                            if (dataList.isEmpty()) {
                                //无数据
                                statePageManager.showError(
                                    binding.root,
                                    2,
                                )
                            } else {
                                pageDataList.clear()
                                pageDataList.addAll(dataList)
                            }
                        }
                        gameListAdapter.notifyDataSetChanged()
                        hideLoading()
                    } else if (result is ApiResult.Failure){
                        LogUtils.e("获取榜单数据失败: ${result.code} - ${result.msg}")
                        hideLoading()
                        // With nothing on screen, the failure replaces the list with a state page:
                        // code -10001 picks state 1, any other code picks state 2. With items
                        // already shown, only a toast appears and the list stays.
                        if (pageDataList.isEmpty()) {
                            if (result.code == -10001) {
                                //登录失效
                                statePageManager.showError(
                                    binding.root,
                                    1,
                                )
                            }else{
                                statePageManager.showError(
                                    binding.root,
                                    2,
                                )
                            }
                            // Clears the list background, including the rounded color panel set by
                            // updateBackground, behind the error state.
                            binding.rvGames.setBackgroundResource(0)

                        }else{
                            ToastUtils2.show(StringUtils.getString(R.string.network_off))
                        }
                        // Rolls back the increment made in onLoadMoreRequested, so the next
                        // load-more requests the same page again.
                        if (isLoadMore) {
                            pageIndex--
                            binding.refreshLayout.finishLoadMore(false)
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("Fragment $pageIndex 加载数据失败: ${e.message}")
                    // Thrown errors roll the page back as well, and the finally block still clears
                    // isLoading.
                    if (isLoadMore) pageIndex--
                } finally {
                    // Runs on success, failure and exception alike, so a later load can always
                    // start.
                    isLoading = false
                    hideLoading()
                }
            }
        }
    }
    override fun showLoading(msg: String?) {
        val dialog = mLoading.dialog
        // Reuses one dialog; a repeated call only replaces the message.
        if (!dialog.isShowing) {
            dialog.show()
        }
        dialog.setMessage(msg)
    }
    override fun hideLoading() {
        // Dismissal is posted with a 100ms delay on the main looper, so it runs on the UI thread
        // whichever thread calls hideLoading.
        Handler(Looper.getMainLooper()).postDelayed(FragmentTaskRunnable(this, 4), 100) // 延迟100ms关闭
    }

    /** The delayed dismiss of hideLoading (FragmentTaskRunnable 4). */
    fun dismissLoadingDialog() {
        mLoading.dialog.dismiss()
    }

    override fun initData() {
        loadData(false)

    }

    /**
     * Sets PcGameManager's current game and resets its retry count, then posts a ClickComputerBean
     * through the default EventBus. Logic games always go as X86_GAME; other games go as X86_GAME
     * only when their gameType says so, and as ARM_GAME otherwise.
     */
    fun startPlay(rankListData: RankListData?){
        rankListData?:return
        val logicGameInfo = rankListData.logicGameInfo
        val gameBasicInfo = rankListData.gameBasicInfo
        // Logic games take priority when both infos exist. If neither is present, nothing happens.
        if (logicGameInfo != null) {
            val pcId = logicGameInfo.gameId
            val gameId = logicGameInfo.name
            PcGameManager.pcId = logicGameInfo.gameId
            PcGameManager.pcName = logicGameInfo.name
            PcGameManager.retryCount = 0
            DialogHelper.postComputerClick(
                ClickComputerBean(
                    cloudComputerId = pcId,
                    title = gameId,
                    type = "X86_GAME",
                    rankingId = subRanking?.rankingId.toString()
                ), org.greenrobot.eventbus.EventBus.getDefault()
            )
        } else if (gameBasicInfo != null) {
            // String templates render a null computerId as the text "null", so pcId is never null
            // here.
            val pcId = "${gameBasicInfo?.computerId}"
            PcGameManager.pcId = pcId
            // pcName takes the cloud game icon value, which is likewise the text "null" when
            // missing.
            PcGameManager.pcName = "${gameBasicInfo?.gameImages?.cloudGameIcon}"
            PcGameManager.gameId = gameBasicInfo.gameName
            PcGameManager.retryCount = 0
            // rankingId is the collection's id as text, and the text "null" when subRanking is
            // null.
            DialogHelper.postComputerClick(
                ClickComputerBean(
                    cloudComputerId = "${gameBasicInfo.computerId}",
                    title = gameBasicInfo.gameName,
                    type = when (gameBasicInfo.gameType) {
                        "X86_GAME" -> "X86_GAME"
                        else -> "ARM_GAME"
                    },
                    rankingId = subRanking?.rankingId.toString()
                ), org.greenrobot.eventbus.EventBus.getDefault()
            )
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending blur before the binding is cleared, since that job targets ivBgTop.
        currentBlurJob?.cancel()
        currentBlurJob = null
        _binding = null
    }
    override fun onDestroy() {
        super.onDestroy()
        // Covers a dismissal still pending from hideLoading when the fragment goes away.
        if (mLoading.dialog.isShowing) {
            mLoading.dialog.dismiss()
        }
    }
    override fun isViewpage2(): Boolean {
        return true
    }
    /**
     * 创建上半圆角背景的辅助方法
     */
    private fun createTopRoundedBackground(color: Int): GradientDrawable {
        // Used by updateBackground to give the list a colored panel with 24dp top corners and
        // square bottom corners.
        return GradientDrawable(). apply {
            setColor(color)
            // 上半圆角：左上、右上角为24dp，左下、右下角为0dp
            val radius = SizeUtils.dp2px(24f).toFloat()
            // cornerRadii takes an x and a y radius for each corner in this order, so eight values
            // are required.
            cornerRadii = floatArrayOf(
                radius, radius,    // 左上角
                radius, radius,    // 右上角
                0f, 0f,            // 右下角
                0f, 0f             // 左下角
            )
        }
    }

    private fun updateBackground(colorHex: String?) {
        // Transparent is used both when there is no color and, in the catch below, for any string
        // Color.parseColor rejects, such as a malformed hex value.
        if (colorHex.isNullOrEmpty()) {
            // 使用透明背景
            binding.rvGames.setBackgroundColor(Color.TRANSPARENT)
            return
        }

        try {
            val color = Color.parseColor(colorHex)
            // 使用上半圆角背景
            val transparentDrawable = createTopRoundedBackground(color)
            binding.rvGames.background = transparentDrawable
        } catch (e: Exception) {
            // 使用透明背景
            binding.rvGames.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
