/*
 * Shows a detail screen for one game's boss fights, opened through start with a logicGameId and an
 * optional groupId. onCreate sets up the BossViewModel observers and the error-state manager, then
 * requests the board data. When the data arrives, the observer fills the header and the trial
 * notice, and builds one ViewPager2 page per group. boardInfo, trialEnabled and groupId are shared
 * state: the observer writes the first two, initPageComponents reads them, and the page callback
 * keeps groupId on the selected tab. showDescription measures the description itself so it fits
 * two lines ending in a tappable label that opens the full text.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.BossGameDetailDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossBoardInfo
import com.privilin.cloudpc.android.network.entity.BossGameLogInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.ui.fragment.BossGameFragmentPager
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.ShareUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.android.widget.indicator.simple.ContainerHelper
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityBossDetailBinding
import app.event.BossPageSelectedEvent
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.GsonUtils

/**
 * Also listens to the collapsing app bar so the header background fades as the page scrolls.
 */
class BossFightDetailActivity : BaseActivity<ActivityBossDetailBinding>(),
    AppBarLayout.OnOffsetChangedListener {
    internal lateinit var viewModel: BossViewModel

    /**
     * Read from the intent with -1 as the default, and sent with both the board request and the
     * share-template request.
     */
    internal var logicGameId: Long = 0L
    /**
     * -1 means no group was requested. pageChangeListener changes it on each tab switch, and
     * initPageComponents reads it to pick the starting tab.
     */
    private var groupId: Long = 0L

    /**
     * Built in onCreate before the first board request, because the board observer calls showError
     * and hideError on it.
     */
    private lateinit var statePageManager: StatePageManager
    /**
     * Cancelled in onDestroy.
     */
    internal var loadJob: kotlinx.coroutines.Job? = null

    /**
     * Last non-null board from the observer. The description dialog and the pad rotation handler
     * also read it later.
     */
    internal var boardInfo: BossBoardInfo? = null
    /**
     * Filled from shareInfoView, with its from field tagged for this page.
     */
    internal var shareInfo: ShareInfo? = null
    /**
     * True only when the trial switch is on and the user has not bought a key. It is passed to the
     * pager adapter.
     */
    private var trialEnabled: Boolean = false // 试玩按钮状态
    /**
     * Shared by icon loads: caches images on disk, avoids hardware bitmaps and decodes at 120 by
     * 120 pixels.
     */
    private val requestOptions = RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).disallowHardwareConfig().override(120, 120)
    /**
     * Registered in initPageComponents. Each selection is posted on the default EventBus, and
     * groupId follows the selected tab.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // 发送页面切换事件给 Fragment
            org.greenrobot.eventbus.EventBus.getDefault().post(BossPageSelectedEvent(position))
            
            // 更新当前选中的groupId
            boardInfo?.groupList?.get(position)?.id?.let { newGroupId ->
                groupId = newGroupId
            }
        }
    }

    override fun createBinding(): ActivityBossDetailBinding {
        return ActivityBossDetailBinding.inflate(layoutInflater)
    }

    /**
     * Draws under a transparent status bar with light-mode status icons, and makes the navigation
     * bar transparent.
     */
    override fun initStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        BarUtils.transparentStatusBar(window)
        BarUtils.setStatusBarLightMode(window, true)
        BarUtils.setNavBarColor(window, Color.TRANSPARENT)
    }

    /**
     * Passes every result to ShareUtil as well as to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareUtil.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only on pads, the description is rebuilt after a configuration change because its line split
     * depends on the TextView width. The text and link handling are cleared first. The rebuild is
     * posted so it runs after the new layout, and on failure a loading placeholder is shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppDeviceUtils.isPad) {
            com.blankj.utilcode.util.LogUtils.d("GameInfo", "屏幕方向变化，重新计算文本布局")
            try {
                com.blankj.utilcode.util.LogUtils.d("GameInfo", "开始重新初始化游戏信息TextView")
                binding.tvGameInfo.text = ""
                binding.tvGameInfo.movementMethod = null
                binding.tvGameInfo.post {
                    showDescription(boardInfo?.desc.orEmpty())
                }
            } catch (e: Exception) {
                Log.e("GameInfo", "重新初始化游戏信息TextView失败: ${e.message}")
                binding.tvGameInfo.text = "游戏信息加载中..."
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        // Both extras default to -1 when absent.
        logicGameId = intent.getLongExtra("logicGameId", -1L)
        groupId = intent.getLongExtra("groupId", -1L)
        viewModel = ViewModelProvider(this)[BossViewModel::class.java]

        binding.ivHeaderIcon.setOnClickListener { finish() }

        binding.appBarLayout.addOnOffsetChangedListener(this)

        // The share entry icon comes from remote config when it is set, with the gift mipmap as
        // both placeholder and error image.
        if (!TextUtils.isEmpty(UserManager.INSTANCE.hmConfig.shareRewardConfig?.entryIcon)) {
            Glide.with(this).load(UserManager.INSTANCE.hmConfig.shareRewardConfig?.entryIcon)
                .placeholder(R.mipmap.ic_share_gift)
                .error(R.mipmap.ic_share_gift)
                .into(binding.ivShareEntry)
        }

        // Shows the share button at once if the cached config already lists share options.
        // Otherwise it fetches the config and shows the button when a non-empty list arrives.
        if (!UserManager.INSTANCE.hmConfig.shareOptShowConfig?.opts.isNullOrEmpty()) {
            binding.llShare.visibility = View.VISIBLE
        } else {
            viewModel.shareOptShowConfigView.observe(this) { config ->
                if (!config?.opts.isNullOrEmpty()) {
                    binding.llShare.visibility = View.VISIBLE
                }
            }
            viewModel.getShareOptShowConfig()
        }

        binding.llShare.setOnClickListener {
            BossFightDetailClickListener(this, 1).onClick(binding.llShare)
        }

        VideoPlaybackManager.getInstance().bindToLifecycle(this)

        // Runs for every board result. A null result is treated as a network failure and shows the
        // error state with a refresh button that reloads. A non-null result fills the page.
        viewModel.bossBoardInfoView.observe(this) { data ->
            if (data != null) {
                boardInfo = data
                // 游戏信息
                val gameDesc = data.desc.orEmpty()
                val gameName = data.gameName
                val gameIcon = data.gameIcon
                val playTrialData = data.gamePlayTrialData
                //游戏描述
                binding.tvGameInfo.viewTreeObserver.addOnGlobalLayoutListener(
                    BossFightLayoutListener2(
                        this,
                        gameDesc
                    )
                )

                binding.tvHeaderTitle.text = gameName

                Glide.with(this).load(gameIcon).placeholder(R.mipmap.room_select_game_default)
                    .apply(requestOptions)
                    .error(R.mipmap.room_select_game_default)
                    .listener(BossFightImageListener(this)).into(binding.ivGameIcon)

                // Missing trial data counts as off. Example: status true with userCdkeyBuyStatus
                // false gives true, while a bought key gives false whatever the status.
                val isTrialSwitchOn = playTrialData?.status ?: false
                val isBuyKey = playTrialData?.userCdkeyBuyStatus ?: false
                trialEnabled = isTrialSwitchOn && !isBuyKey

                // 试玩区域文案
                val trialText = playTrialData?.bossFightTip.orEmpty()

                // The fields come from boardInfo, which was just set to data. They are turned into
                // text with toString, so a null id becomes the string "null".
                val gameLogInfo = BossGameLogInfo(
                    gameId = boardInfo?.id.toString(),
                    logicGameId = boardInfo?.logicGameId.toString(),
                    gameName = boardInfo?.gameName.toString()
                )

                // isDoubleClick filters rapid repeat taps before the trial handler runs.
                binding.btnTrialOpen.setOnClickListener {
                    // Boss试玩逻辑
                    if (!FormatUtils.isDoubleClick()) {
                        ClickHandler(playTrialData, 0, gameLogInfo, this).onClick(it)
                    }
                }

                // 先统一处理试玩区域UI
                if (trialEnabled && !TextUtils.isEmpty(trialText)) {
                    EventReporter.reportWithExtend(
                        ReportEvent.TRY_TIPS_EX,
                        "gameInfo",
                        GsonUtils.toJson(gameLogInfo)
                    )
                    binding.llTrialNotice.visibility = View.VISIBLE
                    binding.tvTrialTitle.text = trialText
                } else {
                    binding.llTrialNotice.visibility = View.GONE
                }

                // No groups gives the empty-data state (type 0). Otherwise the error layer is
                // removed and the tabs are built, and a fragment transaction failure during the
                // build is only logged.
                if (data.groupList.isNullOrEmpty()) {
                    // 显示无数据状态
                    statePageManager.showError(
                        binding.frameContent,
                        0,
                        StringUtils.getString(R.string.boss_game_nodata)
                    )
                } else {
                    statePageManager.hideError()
                    // 使用公共方法初始化页面组件
                    try {
                        initPageComponents()
                    } catch (e: IllegalStateException) {
                        // Handle Fragment transaction errors
                        com.blankj.utilcode.util.LogUtils.e(
                            "BossFightDetailActivity",
                            "Fragment transaction error: ${e.message}"
                        )
                    }
                }
            } else {
                statePageManager.showError(
                    binding.frameContent, 1,
                    StringUtils.getString(R.string.dialog_login_net_error),
                    StringUtils.getString(R.string.refresh)
                )
            }
        }

        //分享状态配置
        viewModel.shareInfoView.observe(this) { data ->
            if (data != null) {
                this.shareInfo = data
                // Tags the share source on the received object itself.
                data.from = "New_HOME_boss_second"
            }
        }

        val llTitle = binding.llTitle
        // 获取状态栏高度
        val mStatusBarHeight = BarUtils.getStatusBarHeight()
        // 设置状态栏高度
        val bgBarParams = binding.bgBar.layoutParams
        bgBarParams.height = mStatusBarHeight
        binding.bgBar.setBackgroundColor(Color.TRANSPARENT)
        llTitle.setBackgroundColor(Color.TRANSPARENT)

        // The retry button reruns the same board request.
        val retryAction = { loadBoardInfoData() }
        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener(retryAction)

        // The share template is requested only for a signed-in user, judged by a non-empty token.
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            viewModel.getShareTemplate("bossFight", logicGameId)
        }
        // Issued last, so statePageManager and all observers exist before results arrive.
        viewModel.getBossBoardInfo(logicGameId)
    }

    private fun loadBoardInfoData() {
        viewModel.getBossBoardInfo(logicGameId)
    }

    /**
     * Does nothing if the board has no group list. Otherwise it builds the adapter from a copy of
     * the groups, binds the title indicator to the pager and then selects the starting tab.
     */
    private fun initPageComponents() {
        val groups = boardInfo?.groupList ?: return
        val pagerAdapter = BossGameFragmentPager(
            this,
            groups.toMutableList(),
            boardInfo?.gameName!!,
            trialEnabled,
            boardInfo?.gameIcon
        )
        val viewPager = binding.viewPager
        // Pager state is not saved or restored, so the starting tab always comes from groupId.
        viewPager.isSaveEnabled = false
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
        val titles = groups.map { it.groupName }
        val container = ContainerHelper.getTitleCenterContainer(
            this,
            titles,
            viewPager.resources.getDimensionPixelOffset(R.dimen.dp_16_20)
        )
        binding.indicator.setContainer(container)
        binding.indicator.bind(viewPager)
        // Registered before setCurrentItem, so a jump to a matched index also posts the page event
        // and updates groupId.
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // 定位到传入的分组，匹配多个时取最后一个
        var currentIndex = 0
        if (groupId != -1L) {
            groups.forEachIndexed { index, group ->
                if (group.id == groupId) {
                    currentIndex = index
                }
            }
        }
        viewPager.setCurrentItem(currentIndex, false)
    }

    /**
     * Stops any running load and closes open dialogs before the base teardown.
     */
    override fun onDestroy() {
        loadJob?.cancel(null)
        DialogManager.dismissAll()
        super.onDestroy()
    }

    /**
     * Maps the app bar offset to the background alpha. Example: totalScrollRange 300 and
     * verticalOffset -150 give 1 - 0.5 = 0.5. An offset of 0 gives full opacity, and -300 makes it
     * fully transparent.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // 计算总下滑高度（用于比例计算）
        val totalScrollRange = appBarLayout.totalScrollRange
        // 计算当前下滑比例（0~1之间，避免负值）
        val scrollRatio = 1 - (abs(verticalOffset).toFloat() / totalScrollRange)
        binding.bgBossGame.alpha = scrollRatio
    }

    /**
     * Empty text hides the view. If the whole text is wider than two lines, the method builds its
     * own two-line text instead. The first line holds as many characters as fit, then comes a
     * forced line break, then as many characters as fit beside "..." and the button label.
     * Measuring uses a new TextPaint with only the view's text size copied.
     */
    internal fun showDescription(description: String) {
        if (TextUtils.isEmpty(description)) {
            binding.tvGameInfo.visibility = View.GONE
        } else {
            val buttonText = StringUtils.getString(R.string.boss_game_detail_btn)
            try {
                // 获取TextView的画笔
                val paint = android.text.TextPaint()
                paint.textSize = binding.tvGameInfo.textSize
                // 单行可用宽度
                val availableWidth = binding.tvGameInfo.width - binding.tvGameInfo.paddingLeft -
                        binding.tvGameInfo.paddingRight
                // Before the first layout the width is 0, so the call retries every 100 ms until
                // the view has a width.
                if (availableWidth <= 0) {
                    // 如果可用宽度为0，延迟处理
                    binding.tvGameInfo.postDelayed({
                        showDescription(description)
                    }, 100)
                    return
                }
                // 计算"查看全部"按钮的宽度
                val buttonWidth = paint.measureText(buttonText)
                // 计算省略号宽度
                val ellipsisWidth = paint.measureText("...")
                // 计算原始文本宽度
                val textWidth = paint.measureText(description)
                // 计算2行总宽度（2行 * 单行宽度）
                val twoLineWidth = availableWidth * 2
                com.blankj.utilcode.util.LogUtils.d("GameInfo", "游戏信息原始宽度: $textWidth")
                com.blankj.utilcode.util.LogUtils.d("GameInfo", "2行总宽度: $twoLineWidth")
                com.blankj.utilcode.util.LogUtils.d("GameInfo", "查看全部宽度: $buttonWidth, 省略号宽度: $ellipsisWidth")
                // Compares the total text width with twice the line width, ignoring where words
                // would wrap.
                if (textWidth <= twoLineWidth) {
                    // 文本在2行内完整显示，不需要省略号，直接显示完整文本
                    com.blankj.utilcode.util.LogUtils.d("GameInfo", "文本能在2行内完整显示，不显示省略号+查看全部")
                    binding.tvGameInfo.text = description
                } else {
                    // 文本超出2行，需要显示省略号+查看全部
                    com.blankj.utilcode.util.LogUtils.d("GameInfo", "文本不能在2行内完整显示，显示省略号+查看全部")

                    // 二分查找第一行能显示的字符数
                    var firstLineEndIndex = 0
                    var firstLineHigh = description.length
                    // Finds the longest prefix that fits one line. mid rounds up, so the low bound
                    // always moves and the loop ends. Example: 10 characters where 6 fit: mid 5
                    // fits, mid 8 fails, mid 6 fits, mid 7 fails, leaving 6.
                    while (firstLineEndIndex < firstLineHigh) {
                        val mid = (firstLineEndIndex + firstLineHigh + 1) / 2
                        val testText = description.substring(0, mid)
                        if (paint.measureText(testText) <= availableWidth) {
                            firstLineEndIndex = mid
                        } else {
                            firstLineHigh = mid - 1
                        }
                    }

                    // Forces at least one character, so the second line starts past the first.
                    if (firstLineEndIndex < 1) firstLineEndIndex = 1

                    // 二分查找第二行能显示的字符数
                    val secondLineAvailableWidth =
                        (availableWidth - buttonWidth - ellipsisWidth).toInt()
                    val secondLineText =
                        description.substring(firstLineEndIndex)
                    var secondLineEndIndex = 0
                    var secondLineHigh = secondLineText.length
                    while (secondLineEndIndex < secondLineHigh) {
                        val mid = (secondLineEndIndex + secondLineHigh + 1) / 2
                        val testText = secondLineText.substring(0, mid)
                        if (paint.measureText(testText) <= secondLineAvailableWidth) {
                            secondLineEndIndex = mid
                        } else {
                            secondLineHigh = mid - 1
                        }
                    }

                    if (secondLineEndIndex < 0) secondLineEndIndex = 0

                    // The explicit newline fixes the split point instead of leaving the wrapping
                    // to the TextView.
                    val finalText =
                        description.substring(0, firstLineEndIndex) + "\n" + description.substring(
                            firstLineEndIndex,
                            firstLineEndIndex + secondLineEndIndex
                        ) + "..." + buttonText

                    com.blankj.utilcode.util.LogUtils.d(
                        "GameInfo",
                        "第一行字符数: $firstLineEndIndex, 第二行字符数: $secondLineEndIndex"
                    )
                    com.blankj.utilcode.util.LogUtils.d("GameInfo", "最终文本: $finalText")

                    // 设置文本和样式
                    val spannable = SpannableStringBuilder(finalText)

                    // 设置"查看全部"按钮样式 - 这是主要的动作按钮
                    val start = finalText.length - buttonText.length
                    // The button label is the tail of finalText, so both spans run from its start
                    // to the end of the text.
                    val end = finalText.length
                    val buttonColor = Color.parseColor("#12CDDC")
                    spannable.setSpan(
                        ForegroundColorSpan(buttonColor),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Tapping the label opens a dialog with the full boardInfo.desc, not the text
                    // passed in, and double taps are filtered.
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // 全部弹窗描述
                            if (!FormatUtils.isDoubleClick()) {
                                val boardDesc = boardInfo?.desc
                                val builder = BossGameDetailDialog.Builder(this@BossFightDetailActivity)
                                builder.title = StringUtils.getString(R.string.boss_game_detail)
                                builder.content = boardDesc
                                builder.closeText = StringUtils.getString(R.string.dialog_login_close)
                                BossGameDetailDialog(builder).show()
                            }
                        }

                        // Keeps the label in the button color and without an underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = buttonColor
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.tvGameInfo.text = spannable
                    // 更新TextView属性，确保正常显示
                    binding.tvGameInfo.maxLines = 2
                    binding.tvGameInfo.ellipsize = TextUtils.TruncateAt.END
                    // Without LinkMovementMethod the ClickableSpan gets no taps.
                    binding.tvGameInfo.movementMethod = LinkMovementMethod.getInstance()
                    // 强制重新布局，确保TextView能正常显示
                    binding.tvGameInfo.requestLayout()
                }
            } catch (e: Exception) {
                // On any error, the full description is shown with "..." and the colored label,
                // but without a click span.
                val truncated = description + "..." + buttonText
                val spannable = SpannableStringBuilder(truncated)
                val start = truncated.length - buttonText.length
                val end = truncated.length
                val buttonColor = Color.parseColor("#12CDDC")
                spannable.setSpan(
                    ForegroundColorSpan(buttonColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvGameInfo.text = spannable
            }
        }
    }

    companion object {
        /**
         * A null groupId is stored as a null extra, which getLongExtra reads back as -1, so the
         * first tab is selected.
         */
        fun start(context: Context, logicGameId: Long, groupId: Long? = -1L) {
            val intent = Intent(context, BossFightDetailActivity::class.java)
            intent.putExtra("logicGameId", logicGameId)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }
}
