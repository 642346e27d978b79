/*
 * Shows the user's cloud computers in groups, their coin balance and up to two function cards, all
 * driven by LiveData from the activity-scoped MainViewModel. initView sets the column count, the
 * click handlers and the error page, and initDataObserver binds observers that turn each list
 * response into a new ComputerGroupAdapter. Before the list is bound, the running computer from
 * PcGameManager is written into the shared mCloudComputerGroupList, and this is done again
 * whenever runningComputer changes. EventBus events, the retry button and onResume ask the
 * ViewModel for fresh data, and an orientation change rebuilds the grid with one or two columns.
 * viewModel and mBinding are set in onCreateView, so every other method that uses them needs that
 * to have run first.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.CoinRuleDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.CloudComputer
import com.privilin.cloudpc.android.network.entity.CloudComputerGroup
import com.privilin.cloudpc.android.network.entity.FunctionCard
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.entity.UserCloudComputer
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.PlayerActivity
import com.privilin.cloudpc.android.ui.adapter.ComputerGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.FunctionCardAdapter2
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.event.CloseCloudComputerEvent
import app.event.CloudDriveInfoEvent
import app.event.LoginEvent
import app.event.ListRefreshEvent
import app.ui.binding.ComputerFragmentBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ScreenUtils

class ComputerFragment : BaseFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view and its
     * LiveData may already hold data when a new view is created.
     */
    private lateinit var viewModel: MainViewModel
    private lateinit var mBinding: ComputerFragmentBinding
    private var isViewCreated = false
    private var hasInitializedData = false
    private var isRefreshList = false
    /**
     * The groups the adapter currently shows. applyRunningComputerState changes their computers in
     * place, and the click handlers index this list by groupPosition, so it must stay in step with
     * the adapter.
     */
    private var mCloudComputerGroupList: List<CloudComputerGroup>? = null
    /**
     * Built in initItemClickListener and attached to each new adapter by fillDataList; being
     * lateinit, it throws if a list is bound before initView has run.
     */
    private lateinit var onItemClickListener: ComputerGroupAdapter.ComputerActionListener
    private lateinit var computerAdapter: ComputerGroupAdapter
    private lateinit var functionAdapter: FunctionCardAdapter2
    private lateinit var statePageManager: StatePageManager
    /**
     * Kept as text for display and stays "0" until coin info arrives.
     */
    private var remainCoin = "0"
    /**
     * When this is empty, playOperationGuide returns without starting the player.
     */
    private var operationGuideUrl = ""
    /**
     * The number of grid columns: 2 only on a tablet in landscape, otherwise 1, as set by
     * updateSpanCount.
     */
    private var spanCount = 1
    private var spacing = 0

    /**
     * Marks every computer whose id equals the running computer's id and clears the mark on all
     * others. Example: running id "42" gives a computer with id "42" and status "idle"
     * isRunningByMe = true and status "working", while a matching computer in "maintenance" keeps
     * its status. It returns early before the first list arrives.
     */
    private fun applyRunningComputerState() {
        val groups = mCloudComputerGroupList ?: return
        // An empty id means nothing is running, so the comparison below is false for every
        // computer and all marks are cleared.
        val runningId = PcGameManager.runningComputer?.id ?: ""
        for (group in groups) {
            val details = group.details
            for (c in details) {
                val isRunningOnThisMachine = runningId.isNotEmpty() && runningId == c.id
                c.isRunningByMe = isRunningOnThisMachine
                if (isRunningOnThisMachine && c.status != "maintenance") {
                    c.status = "working"
                }
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the old ones. The
     * spacing decoration is added only while none exists, so repeated lists don't stack extra
     * spacing.
     */
    private fun fillDataList(
        list: List<CloudComputerGroup>,
        useComputers: List<UserCloudComputer>?
    ) {
        mCloudComputerGroupList = list
        val layoutManager = GridLayoutManager(
            requireContext(),
            spanCount,
            GridLayoutManager.VERTICAL,
            false
        )
        computerAdapter = ComputerGroupAdapter(requireContext(), list, useComputers)
        mBinding.computerList.layoutManager = layoutManager
        if (mBinding.computerList.getItemDecorationCount() < 1) {
            val itemDecoration = GridSpacingItemDecoration3(spanCount, spacing, false)
            mBinding.computerList.addItemDecoration(itemDecoration)
        }
        mBinding.computerList.adapter = computerAdapter
        computerAdapter.listener = onItemClickListener
        // A bound list removes any error page left by the offline check, a null response or a
        // failed retry.
        statePageManager.hideError()
    }

    /**
     * Returns at once for a logged-out user (id -1). A failure or a null result leaves
     * UserManager's cloudDisks as they were.
     */
    private fun getUserDiskInfo() {
        if (UserManager.getUserId() == -1L) return
        lifecycleScope.launch {
            val result = mRepository.listDisks(CommonRequest())
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d("--api HomeFragment getUserDiskInfo() Result == ${result.result}")
                    result.result?.let {
                        UserManager.INSTANCE.cloudDisks = it
                    }
                }

                is ApiResult.Failure -> {

                }
            }
        }
    }

    private fun initDataObserver() {
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and must
        // be bound again for a new view.
        viewModel.myAsserts.observe(viewLifecycleOwner) { assetData ->
            if (assetData != null) {
                val coinInfo = assetData.myCoinInfo
                coinInfo?.let {
                    remainCoin = it.remainCoin.toString()
                    setUserCoinText(remainCoin)
                    mBinding.userCoinLayout.visibility = View.VISIBLE
                } ?: run {
                    if (UserManager.getUserId() == -1L) {
                        mBinding.userCoinLayout.visibility = View.VISIBLE
                        setUserCoinText("0")
                    }
                }
                // 显示功能权益卡片
                showFunctionCard(assetData)
            }
        }

        // 处理电脑列表数据
        viewModel.cloudComputerData.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                mBinding.guideLayout.visibility = View.VISIBLE
                mBinding.computerList.visibility = View.VISIBLE
                LogUtils.d("--api getCloudComputerData() result == $response")
                val data = response.computerGroupList
                // A non-null response with an empty group list changes nothing, so the previous
                // adapter and its items stay on screen.
                if (data != null && data.isNotEmpty()) {
                    mCloudComputerGroupList = data
                    // This must run before fillDataList so that the new adapter binds computers
                    // whose running flags are already set.
                    applyRunningComputerState()
                    fillDataList(data, response.myComputerList)
                }
            } else {
                // A null response hides the list and the guide and shows the error page, whose
                // retry asks for the data again.
                mBinding.guideLayout.visibility = View.GONE
                mBinding.computerList.visibility = View.GONE
                statePageManager.showError(mBinding.computerRoot, 1)
            }
        }

        // The emitted value is ignored: the state is read from PcGameManager.runningComputer.
        // Before the first list arrives, both steps do nothing.
        viewModel.runningComputer.observe(viewLifecycleOwner) {
            applyRunningComputerState()
            if (::computerAdapter.isInitialized) {
                computerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each handler drops repeated taps through FormatUtils.isDoubleClick. The adapter must pass a
     * non-null computer and resolution, because the !! operators throw otherwise.
     */
    private fun initItemClickListener() {
        onItemClickListener = object : ComputerGroupAdapter.ComputerActionListener {
            override fun onEnterComputerClick(
                groupPosition: Int,
                computer: CloudComputer?,
                selectResolution: Resolution?
            ) {
                if (FormatUtils.isDoubleClick()) return
                // The cast requires the host to be MainActivity. The chosen resolution is stored
                // there before the click is posted.
                val activity = requireActivity() as MainActivity
                activity.selectedResolution = selectResolution!!
                LogUtils.d("--MainActivity onEnterComputerClick $computer , selectResolution=  $selectResolution")
                val params = HashMap<String, String?>()
                params["computerId"] = computer!!.id
                params["remainCoin"] = remainCoin
                // The title comes from the group at groupPosition, or is empty if that group has
                // none. This needs mCloudComputerGroupList to be set and the position to be in
                // range.
                DialogHelper.postComputerClick(
                    ClickComputerBean(
                        cloudComputerId = computer.id,
                        title = mCloudComputerGroupList!![groupPosition].title ?: "",
                        type = "COMPUTER"
                    ),
                    EventBus.getDefault()
                )
            }

            override fun onStartComputerClick(
                groupPosition: Int,
                computer: CloudComputer?,
                selectResolution: Resolution?
            ) {
                if (FormatUtils.isDoubleClick()) return
                val activity = requireActivity() as MainActivity
                activity.selectedResolution = selectResolution!!
                LogUtils.d("--MainActivity onStartComputerClick $computer , selectResolution=  $selectResolution")
                val params = HashMap<String, String?>()
                params["computerId"] = computer!!.id
                params["remainCoin"] = remainCoin
                // 启动
                PcGameManager.pcName = ""
                DialogHelper.postComputerClick(
                    ClickComputerBean(
                        cloudComputerId = computer.id,
                        title = mCloudComputerGroupList!![groupPosition].title ?: "",
                        type = "COMPUTER"
                    ),
                    EventBus.getDefault()
                )
            }

            // Posts a close request for the computer that is running now, not for the tapped one.
            // The cid is empty when nothing runs, and isComputer is true only when the running
            // entry's type is "COMPUTER".
            override fun onCheckoutClick(
                groupPosition: Int,
                computer: CloudComputer?,
                selectResolution: Resolution?
            ) {
                if (FormatUtils.isDoubleClick()) return
                LogUtils.d("MainActivity", "onCheckoutClick(), selectResolution=$selectResolution")
                val params = HashMap<String, String?>()
                params["computerId"] = computer!!.id
                params["remainCoin"] = remainCoin
                val current = PcGameManager.runningComputer
                EventBus.getDefault().post(
                    CloseCloudComputerEvent(
                        cid = current?.cid ?: "",
                        needInfo = true,
                        needDialogSure = true,
                        isComputer = current?.type == "COMPUTER"
                    )
                )
            }
        }
    }

    private fun initLazyData() {
    }

    override fun initData() {
        // Observers are bound before any request, so the responses to the calls below are not
        // missed.
        initDataObserver()
        // 如果是未登录，请求
        if (UserManager.getUserId() == -1L) {
            viewModel.getCloudComputerList2()
            viewModel.getMyAsserts2()
        }
        EventReporter.report(ReportEvent.COMPUTER_EX)
    }

    override fun initView() {
        setTopMargin(mBinding.scrollView)
        // Sets the columns from the current orientation before any list exists, so the first
        // fillDataList already uses them.
        updateSpanCount(ScreenUtils.isLandscape())
        mBinding.coinConsumeRule.setOnClickListener(ComputerClickListener(this, 0))
        mBinding.userCoinLayout.setOnClickListener(ComputerClickListener(this, 1))
        // Read once per view, so a later config change is not seen until the view is built again.
        operationGuideUrl = UserManager.INSTANCE.hmConfig?.operationGuideConfig?.videoUrl ?: ""
        mBinding.guideCard.setOnClickListener(ComputerClickListener(this, 2))
        initItemClickListener()
        statePageManager = StatePageManager(requireContext())
        // 如果网络有问题，直接显示error
        if (!NetworkMonitor.getInstance().isConnected) {
            if (viewModel.cloudComputerData.value == null) {
                statePageManager.showError(mBinding.computerRoot, 1)
            }
        }
        // Retry fetches disks, the list and assets again; a successful list passes through
        // fillDataList, which hides the error page.
        statePageManager.setOnRetryClickListener {
            getUserDiskInfo()
            viewModel.getCloudComputerList2()
            viewModel.getMyAsserts2()
        }
    }

    override fun onVisible() {
        EventReporter.report(ReportEvent.COMPUTER_EX)
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(info: ListRefreshEvent) {
        // Events that arrive before the lazy load are dropped. Subscribers are registered only
        // between onViewCreated and onDestroyView, so events sent while no view exists never
        // arrive.
        if (!isLazyLoaded) return
        getUserDiskInfo()
        viewModel.getCloudComputerList2()
        viewModel.getMyAsserts2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startUpdateUserDiskInfo(info: CloudDriveInfoEvent) {
        // A change in drive info only refreshes assets, which feed the coin text and the function
        // cards.
        viewModel.getMyAsserts2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(info: LoginEvent) {
        viewModel.getMyAsserts2()
    }

    /**
     * Example: a tablet in landscape gets 2 columns, and a phone in landscape gets 1. The spacing
     * comes from the same dimension in both cases.
     */
    fun updateSpanCount(isLandscape: Boolean) {
        spanCount = if (isPad && isLandscape) 2 else 1
        spacing = resources.getDimensionPixelSize(R.dimen.dp_10_16)
    }

    /**
     * Before the first list arrives, only spanCount and spacing are updated; otherwise the grid
     * and its decoration are rebuilt for the new column count.
     */
    private fun refreshListLayout(isLandscape: Boolean) {
        updateSpanCount(isLandscape)
        LogUtils.d("refreshListLayout spanCount=$spanCount")
        // Before the first list arrives, only spanCount and spacing are updated. fillDataList
        // later uses both.
        if (!::computerAdapter.isInitialized) return
        val layoutManager = GridLayoutManager(
            requireContext(),
            spanCount,
            GridLayoutManager.VERTICAL,
            false
        )
        mBinding.computerList.layoutManager = layoutManager
        // fillDataList adds at most one decoration, so removing index 0 clears the old spacing
        // before the new one is added.
        if (mBinding.computerList.itemDecorationCount > 0) {
            mBinding.computerList.removeItemDecorationAt(0)
        }
        val itemDecoration = GridSpacingItemDecoration3(spanCount, spacing, false)
        mBinding.computerList.addItemDecoration(itemDecoration)
        // The adapter is assigned again and notified so that every item is laid out with the new
        // column count.
        mBinding.computerList.adapter = computerAdapter
        computerAdapter.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.d("--onConfigurationChanged, newConfig.orientation = ${newConfig.orientation}")
        // The orientation is read from the new configuration, while initView reads it from
        // ScreenUtils.
        refreshListLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (isVisible && !hasInitializedData) {
            initLazyData()
        }
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isFitsSystemWindows = true
        // Scoped to the activity, so this fragment shares one MainViewModel instance with the
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mBinding = ComputerFragmentBinding.inflate(layoutInflater, viewGroup)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        isRefreshList = false
    }

    override fun onResume() {
        super.onResume()
        isRefreshList = true
        // After the lazy load, a logged-in user's running computer is fetched on every resume, and
        // its observer then marks the list again.
        if (isLazyLoaded) {
            if (UserManager.getUserId() != -1L) {
                viewModel.getRunningComputer2()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes all dialogs held by DialogManager, so none outlives the view they were opened
        // from.
        DialogManager.dismissAll()
        EventBus.getDefault().unregister(this)
        hasInitializedData = false
        isViewCreated = false
    }

    private fun setUserCoinText(coinText: String) {
        val ss = FontUtils.applyNumericTypeface(requireContext(), coinText)
        mBinding.userCoin.text = ss
    }

    /**
     * Card 1 (disk) is added when disk info is enabled, or when it is missing and the user is
     * logged out; card 2 (buff) follows the same rule. Example: a logged-out user with neither
     * info gets both cards in two columns.
     */
    private fun showFunctionCard(asserts: MyAsserts?) {
        if (asserts == null) {
            mBinding.cardList.visibility = View.GONE
            return
        }
        mBinding.cardList.visibility = View.VISIBLE
        val list = ArrayList<FunctionCard>()
        // userDiskInfo
        val uDisk = asserts.userDiskInfo
        if (uDisk != null) {
            if (uDisk.enable) {
                list.add(FunctionCard(asserts, 1))
            }
        } else if (UserManager.getUserId() == -1L){
            list.add(FunctionCard(asserts, 1))
        }
        // buff
        val buff = asserts.myBuffInfo
        if (buff != null) {
            // enable is nullable here, so a null value counts as disabled.
            if (buff.enable == true) {
                list.add(FunctionCard(asserts, 2))
            }
        } else if (UserManager.getUserId() == -1L){
            list.add(FunctionCard(asserts, 2))
        }
        // This local count of cards hides the field spanCount. Zero or two cards use two columns,
        // and exactly one card uses a single column.
        val spanCount = list.size
        functionAdapter = FunctionCardAdapter2(list)
        if (spanCount != 1) {
            val layoutManager =
                GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            mBinding.cardList.layoutManager = layoutManager
            mBinding.cardList.adapter = functionAdapter
            // All old decorations are removed first, so repeated asset updates don't stack
            // spacing.
            while (mBinding.cardList.itemDecorationCount > 0) {
                mBinding.cardList.removeItemDecorationAt(0)
            }
            val itemDecoration =
                GridSpacingItemDecoration3(2, spacing, false)
            mBinding.cardList.addItemDecoration(itemDecoration)
        } else {
            val layoutManager =
                GridLayoutManager(requireContext(), 1, GridLayoutManager.VERTICAL, false)
            mBinding.cardList.layoutManager = layoutManager
            mBinding.cardList.adapter = functionAdapter
        }
    }

    // Entry points of ComputerClickListener.
    companion object {
        /**
         * Closes the open dialogs first, then passes the current groups to the rule dialog; these
         * may still be null before the first list arrives.
         */
        @JvmStatic
        fun onCoinRuleClick(fragment: ComputerFragment, view: View) {
            run {
                DialogManager.dismissAll()
                CoinRuleDialog(fragment.requireActivity(), fragment.mCloudComputerGroupList).show()
            }
        }

        @JvmStatic
        fun onMemberCoinClick(fragment: ComputerFragment, view: View) {
            // A logged-out user goes to phone login. Otherwise sourceTag is set before the click
            // is reported and the pay screen opens.
            if (UserManager.getUserId() == -1L) {
                LoginPhoneActivity.start(fragment.requireActivity(), "", false, false, false)
            } else {
                PayCenter.sourceTag = "Computer"
                EventReporter.report(ReportEvent.HOME_COIN_CLICK)
                MemberPayActivity.start(fragment.requireActivity(), 5)
            }
        }

        @JvmStatic
        fun playOperationGuide(fragment: ComputerFragment, view: View) {
            // Returns when no guide URL is set. The start position of 0 plays the video from the
            // beginning.
            if (TextUtils.isEmpty(fragment.operationGuideUrl)) return
            val context = fragment.requireActivity()
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("extra_video_url", fragment.operationGuideUrl)
            intent.putExtra("extra_start_position", 0L)
            context.startActivity(intent)
        }
    }
}
