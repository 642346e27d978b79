/*
 * Runs a feedback screen with two modes, both driven by the index `selectedCategory` into
 * `categories`. When the chosen category's text equals the `game_update` string, the screen shows
 * a played-games picker and launches `PlayedTopListFetchJob`. For any other category it shows a
 * free-text form with phone, cid and images. `sumbitFeedBack` turns the current mode and inputs
 * into a `FeedBackRequest` and sends it through `repository`. On success it shows a result dialog
 * that cannot be cancelled, and on failure it shows a toast with the returned message.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.FeedbackResultDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeedBackGameBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UploadImageInfo
import com.privilin.cloudpc.android.network.request.FeedBackRequest
import com.privilin.cloudpc.android.network.request.FeedbackGameInfoList
import com.privilin.cloudpc.android.ui.adapter.CategoryAdapter
import com.privilin.cloudpc.android.ui.adapter.FeedBackGameAdapter
import com.privilin.cloudpc.android.ui.adapter.FeedbackImageAdapter2
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import com.luck.picture.lib.entity.LocalMedia
import app.ui.binding.FeedbackBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

@Suppress("DEPRECATION")
class FeedBackActivity : BaseActivity<FeedbackBinding>() {

    companion object {
        /**
         * Fallback index, used when no specific category is requested or the requested one is not
         * found.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Categories come from remote config when that list is non-empty, otherwise from a
     * string-array resource. Every lookup by `selectedCategory` is bounds-checked first, because
     * the index can come from `indexOf`.
     */
    var categories: List<String>

    /**
     * This is an index into `categories`, not an id. `updateLayoutForMode` and `sumbitFeedBack`
     * both read it, so assign it before calling them.
     */
    var selectedCategory = 0

    var imageAdapter: FeedbackImageAdapter2? = null

    lateinit var feedbackGameAdapter: FeedBackGameAdapter

    /**
     * The image adapter is built on this list, so its size also sets the image grid's column count
     * in `onCreate`.
     */
    val selectedMedia = ArrayList<LocalMedia>()

    /**
     * `sumbitFeedBack` sends only the non-null `downloadUrl` of each entry. Entries without a URL
     * are dropped from the request.
     */
    val uploadedImages = ArrayList<UploadImageInfo>()

    /**
     * In game mode, submission sends only the first entry whose `isSelect` is true.
     */
    var gameList: List<FeedBackGameBean> = ArrayList()

    /**
     * Set from the `update_cid` extra. When it is non-empty, the game-update category is
     * preselected, and the value is sent as the cid of game-update requests.
     */
    var updateCid: String = ""

    /**
     * Runs at construction, before `onCreate`, so it reads resources through `Utils.getApp()`. If
     * the array resource is missing, the list becomes a single entry holding the resource id as
     * text, so it is never left unassigned.
     */
    init {
        val feedbackTypes = UserManager.INSTANCE.hmConfig?.mobileFeedbackType?.list
        categories = if (!feedbackTypes.isNullOrEmpty()) {
            feedbackTypes
        } else {
            val array = try {
                Utils.getApp().resources.getStringArray(R.array.feed_back_type)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                arrayOf("${R.array.feed_back_type}")
            }

            array.asList()
        }
    }

    override fun createBinding(): FeedbackBinding {
        return FeedbackBinding.inflate(layoutInflater)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventReporter.report(ReportEvent.MY_FEEDBACK_PAGE_EX)


        if (intent.hasExtra("update_cid")) {
            updateCid = intent.getStringExtra("update_cid").toString()
        }

        mBinding.commonHeader.tvHeaderTitle.setText(R.string.feed_back)
        mBinding.commonHeader.tvHeaderSubTitle.setText(R.string.feed_back_all)

        mBinding.commonHeader.tvHeaderSubTitle.visibility = View.VISIBLE
        // The integer passed to each `FeedBackClickListener` tells that shared listener class
        // which view it is attached to. Here 0 is the header icon, 1 the subtitle, 2 submit and 3
        // clear-phone.
        mBinding.commonHeader.ivHeaderIcon.setOnClickListener(
            FeedBackClickListener(
                this, 0
            )
        )
        mBinding.commonHeader.tvHeaderSubTitle.setOnClickListener(
            FeedBackClickListener(
                this, 1
            )
        )
        mBinding.etFeedbackPhone.onFocusChangeListener =
            FeedBackFocusListener(this, 0)
        mBinding.etFeedbackContent.onFocusChangeListener =
            FeedBackFocusListener(this, 1)
        mBinding.etFeedbackPhone.addTextChangedListener(FeedBackTextWatcher(this))
        mBinding.etFeedbackContent.addTextChangedListener(FeedBackTextWatcher2(this))
        mBinding.submitButton.setOnClickListener(
            FeedBackClickListener(
                this, 2
            )
        )
        mBinding.clearPhoneButton.setOnClickListener(
            FeedBackClickListener(
                this, 3
            )
        )

        val categoryAdapter = CategoryAdapter(this, categories)
        feedbackGameAdapter = FeedBackGameAdapter()
        mBinding.categoryList.setAdapter(categoryAdapter)

        mBinding.gameList?.setAdapter(feedbackGameAdapter)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding.gameList?.setLayoutManager(layoutManager)

        feedbackGameAdapter.listener = FeedBackAdapterCallback(this)

        // Tablets get the categories in a single horizontal row. Phones get a 3-column grid, and
        // the 12dp spacing decoration is added only when none exists, so spacing is not doubled.
        if (AppDeviceUtils.isPad) {
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mBinding.categoryList.setLayoutManager(linearLayoutManager)
        } else {
            val gridLayoutManager = GridLayoutManager(this, 3)
            mBinding.categoryList.setLayoutManager(gridLayoutManager)
            if (mBinding.categoryList.itemDecorationCount < 1) {
                val itemDecoration = GridSpacingItemDecoration3(
                    3, SizeUtils.dp2px(12f), false
                )
                mBinding.categoryList.addItemDecoration(itemDecoration)
            }
        }

        val getCid = intent.getStringExtra("cid")

        // If the list is still empty after `init`, the resource is read again, so the `coerceIn`
        // below has at least one slot to clamp to.
        if (categories.isEmpty()) {
            val array = try {
                Utils.getApp().resources.getStringArray(R.array.feed_back_type)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                arrayOf("${R.array.feed_back_type}")
            }

            categories = array.toMutableList()
        }

        // With `updateCid` set, the code looks up the category whose text equals `game_update`. If
        // that text is absent, `indexOf` gives -1, which the next check resets to 0.
        selectedCategory = if (TextUtils.isEmpty(updateCid)) {
            DEFAULT_INDEX
        } else {
            categories.indexOf(StringUtils.getString(R.string.game_update, null))
        }
        if (selectedCategory < 0) {
            selectedCategory = DEFAULT_INDEX
        }

        // 如果有 cid 参数，强制选中第一个类型（index = 0）
        if (!TextUtils.isEmpty(getCid)) {
            // The `cid` extra overrides the `update_cid` preselection, because this runs last.
            selectedCategory = DEFAULT_INDEX
        }

        // 确保索引有效（防止数组越界）
        selectedCategory = selectedCategory.coerceIn(0, categories.size - 1)

        // The adapter highlight is set before `updateLayoutForMode`, so the highlight and the
        // visible form agree. In game mode, `updateLayoutForMode` also starts a fetch.
        categoryAdapter.setSelectedPosition(selectedCategory)

        updateLayoutForMode()

        // The tap handler rejects positions outside `categories` and only logs them. It then
        // updates the index, the layout and the highlight, in that order.
        categoryAdapter.listener =
            CategoryAdapter.CategoryListener { newPosition: Int ->
                if (categories.isEmpty() || newPosition < 0 || newPosition >= categories.size) {
                    LogUtils.e(
                        "FeedBackActivity",
                        "categories列表为空或newPosition超出范围: size=" + categories.size + ", newPosition=" + newPosition
                    )
                    return@CategoryListener
                }

                val itemName = categories[newPosition]

                selectedCategory = newPosition
                updateLayoutForMode()
                categoryAdapter.setSelectedPosition(newPosition)

                // 如果切换到"游戏更新"，请求玩过游戏数据
                if (TextUtils.equals(
                        StringUtils.getString(R.string.game_update, null),
                        itemName
                    )
                ) {
                    lifecycleScope.launch {
                        PlayedTopListFetchJob(this@FeedBackActivity).fetch()
                    }
                }
            }

        categoryAdapter.notifyDataSetChanged()


        // The cid comes from the `cid` extra, or else from `HmcpManager`'s `cloudId`. It goes into
        // an editable field, and submission reads the field's text, not this value.
        val cid = if (TextUtils.isEmpty(getCid)) {
            HmcpManager.getInstance().cloudId
        } else {
            getCid
        }
        mBinding.cidInput.setText(cid)

        // The length counter starts at 0. The string is parsed as HTML, so markup in the resource
        // is rendered.
        mBinding.phoneError.text = Html.fromHtml(
            getString(
                R.string.feed_back_content_length, 0
            )
        )

        // 初始化图片列表
        imageAdapter = FeedbackImageAdapter2(this, mBinding.imageList, selectedMedia)


        if (intent.hasExtra("game")) {
            val getGame = intent.getStringExtra("game")
            mBinding.etFeedbackContent.setText(getGame)
        }

        // Any existing decoration is removed first, so running this again does not stack spacing.
        if (mBinding.imageList.itemDecorationCount > 0) {
            mBinding.imageList.removeItemDecorationAt(0)
        }
        // `GridLayoutManager` needs a span count of at least 1, so an empty list gives 1 column.
        // Three selected media would give 3 columns.
        val maxItemCount = if (selectedMedia.isNotEmpty()) selectedMedia.size else 1

        var itemDecoration: GridSpacingItemDecoration3? = null
        itemDecoration = GridSpacingItemDecoration3(
            maxItemCount, 24, false
        )
        mBinding.imageList.addItemDecoration(itemDecoration)
        val layoutManager2 =
            GridLayoutManager(this, maxItemCount)
        mBinding.imageList.setLayoutManager(layoutManager2)

        imageAdapter?.mediaList = selectedMedia

        imageAdapter?.notifyDataSetChanged()

        mBinding.imageList.setAdapter(imageAdapter)

        imageAdapter?.notifyDataSetChanged()
    }

    /**
     * Dialogs tracked by `DialogManager` are closed before the activity is torn down.
     */
    override fun onDestroy() {
        DialogManager.dismissAll()
        super.onDestroy()
    }

    /**
     * Returns false instead of throwing when the index is out of range. The match is on the
     * localized text, so it depends on the config list using the same wording as `game_update`.
     */
    fun isGameUpdateCategory(): Boolean {
        if (categories.isEmpty() || selectedCategory < 0 || selectedCategory >= categories.size) {
            return false
        }
        return TextUtils.equals(
            StringUtils.getString(R.string.game_update, null), categories[selectedCategory]
        )
    }


    /**
     * Game mode shows the game layout, fills the viewport and starts a fetch on every call. Form
     * mode enables submit only when the content is non-empty. It requests focus after a 200 ms
     * post, so the request runs after the visibility change has been laid out.
     */
    fun updateLayoutForMode() {
        if (isGameUpdateCategory()) {
            mBinding.gameLayout?.visibility = View.VISIBLE
            mBinding.feedbackLayout?.visibility = View.GONE
            mBinding.scrollView?.setFillViewport(true)
            lifecycleScope.launch {
                PlayedTopListFetchJob(this@FeedBackActivity).fetch()
            }
        } else {
            mBinding.gameLayout?.visibility = View.GONE
            mBinding.feedbackLayout?.visibility = View.VISIBLE
            mBinding.scrollView?.setFillViewport(false)
            if (TextUtils.isEmpty(mBinding.etFeedbackContent.text.toString())) {
                mBinding.submitButton.isEnabled = false
            } else {
                mBinding.submitButton.isEnabled = true
            }
            mBinding.etFeedbackContent.postDelayed({
                mBinding.etFeedbackContent.requestFocus()
            }, 200L)
        }
    }


    /**
     * Validates the category index and shows a toast if it is bad, then builds the request for the
     * current mode.
     */
    fun sumbitFeedBack() {
        if (categories.isEmpty() || selectedCategory < 0 || selectedCategory >= categories.size) {
            LogUtils.e(
                "FeedBackActivity",
                "categorys列表为空或selectCategory超出范围: size=" + categories.size + ", selectCategory=" + selectedCategory
            )
            ToastUtils.showShort("反馈类型数据异常，请重试")
            return
        }

        val selectedType = categories[selectedCategory]

        val content = mBinding.etFeedbackContent.text.toString()
        val cid = mBinding.cidInput.text.toString()
        val mobile = mBinding.etFeedbackPhone.text.toString()

        // 提取已上传的图片URL
        val images = uploadedImages.mapNotNull { it.downloadUrl }.toTypedArray()

        val data: FeedBackRequest

        val isGameSelected = isGameUpdateCategory()
        // Game mode returns without any message if no game is selected. It sends only the first
        // selected game, with content, images and phone set to null and `updateCid` as the cid.
        if (isGameSelected) {
            val selectedGame = gameList.filter { it.isSelect == true }
            if (selectedGame.isEmpty()) {
                return
            }
            data = FeedBackRequest(
                selectedType, null, null, null, null, listOf(
                    FeedbackGameInfoList(
                        selectedGame[0].gameId, selectedGame[0].gameName
                    )
                ), updateCid
            )
        } else {
            // Form mode sends the content, the uploaded image URLs, the phone number and the cid
            // field's text.
            data = FeedBackRequest(
                selectedType, content, null, images, mobile, null, cid
            )
        }
        // Loading is shown before the coroutine starts, and both result branches dismiss it.
        showLoading("")

        lifecycleScope.launch {
            when (val result = repository.addFeedBackMessage(data)) {
                is ApiResult.Success -> {
                    EventReporter.report(ReportEvent.MY_FEEDBACK_SUBMISSION_COMPLETED)
                    dismissLoading()
                    LogUtils.d("--api feedBack() Success")
                    LogUtils.d(
                        DialogHelper.successToString(
                            result, StringBuilder("--api feedBack() result = ")
                        )
                    )

                    val content = this@FeedBackActivity

                    // Runs when the result dialog is confirmed. It is wrapped in
                    // `DialogConfirmAction` together with the value 12.
                    val callback: () -> Unit = FeedBackCloseAction(this@FeedBackActivity)

                    val builder = FeedbackResultDialog.FeedbackResultDialogBuilder(this@FeedBackActivity)
                    // The dialog cannot be cancelled, so the user has to confirm it to reach the
                    // close action.
                    builder.cancelable = false
                    content.getColor(R.color.color_F02848)
                    builder.confirmListener =
                        DialogConfirmAction(callback, 12)

                    FeedbackResultDialog(builder, null).show()
                }

                is ApiResult.Failure -> {
                    dismissLoading()
                    LogUtils.d(
                        DialogHelper.failureToString(
                            result, StringBuilder("--api feedBack() Failure == "), " , "
                        )
                    )
                    // Failures show the message from the result. The inputs stay unchanged, so the
                    // user can submit again.
                    ToastUtils2.show(result.msg)
                }
            }
        }
    }
}
