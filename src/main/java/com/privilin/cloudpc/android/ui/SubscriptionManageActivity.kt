/*
 * Shows a paged list of subscriptions and runs the two actions offered on each entry, closing and
 * restoring. Every list load goes through refreshList, which resets paging and hands the request
 * to SubscriptionListLoader. The pull-to-refresh and load-more gestures, the retry button on the
 * state page and the end of both action flows all lead back to a list load. Closing starts from a
 * confirm dialog and pollCloseResult checks its outcome once. Restoring fetches a payment QR code,
 * shows it in a dialog, and pollRestoreResult checks the outcome up to five times. Both flows send
 * analytics events keyed by the subscription id.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivitySubscriptionManageBinding
import app.callbacks.SubscriptionCloseListener
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResp
import com.privilin.cloudpc.android.network.entity.SubscriptionListItem
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResp
import com.privilin.cloudpc.android.network.request.SubscriptionCloseResultRequest
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreResultRequest
import com.privilin.cloudpc.android.network.request.SubscriptionListRequest
import com.privilin.cloudpc.android.ui.adapter.DialogAction
import com.privilin.cloudpc.android.ui.adapter.SubscriptionAdapter
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.android.utils.PayLauncher
import com.privilin.cloudpc.android.utils.SubscriptionRestoreQrDialog
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class SubscriptionManageActivity : BaseActivity<ActivitySubscriptionManageBinding>() {

    /**
     * Primary buttons go to onPrimaryActionClick. The contact-service link opens ContactUsActivity
     * directly, the same screen the CONTACT_SERVICE action opens.
     */
    internal val adapter = SubscriptionAdapter(
        onPrimaryAction = ::onPrimaryActionClick,
        onContactService = { startActivity(android.content.Intent(this, ContactUsActivity::class.java)) },
    )

    /**
     * Current page index. refreshList sets it back to 1 before every reload.
     */
    internal var page = 1
    /**
     * When this is true, onResume reloads the list without the loading indicator.
     */
    internal var needsRefresh = false
    internal var pendingCount = 0
    /**
     * Keeps loads from overlapping: refreshList returns early while this is true and sets it
     * before launching the loader.
     */
    internal var loading = false
    /**
     * Set in onCreate. Calling showEmptyPage or a retry before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var statePageManager: StatePageManager

    override fun createBinding(): ActivitySubscriptionManageBinding = ActivitySubscriptionManageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventReporter.report(ReportEvent.SUBSCRIBE_MNG_EX)
        // The header views are read with !!, so onCreate throws a NullPointerException if the
        // layout lacks either id.
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.subscription_manage)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        statePageManager = StatePageManager(this).apply {
            // A retry from the error or empty page reloads with the loading indicator shown.
            setOnRetryClickListener { refreshList(true) }
        }
        mBinding.rvAssets.layoutManager = LinearLayoutManager(this)
        mBinding.rvAssets.adapter = adapter

        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        // 下拉刷新：重新拉取列表
        mBinding.refreshLayout.setOnRefreshListener(SubscriptionRefreshListener(this))
        // 上拉加载：下一页
        mBinding.refreshLayout.setOnLoadMoreListener(SubscriptionRefreshListener(this))

        // Only this first load and a retry show the loading indicator. Later reloads pass false.
        refreshList(true)
    }

    override fun onResume() {
        super.onResume()
        // Reloads quietly so the refreshed list replaces the old one without blocking the screen.
        if (needsRefresh) refreshList(false)
    }

    /**
     * Dispatches on the model's primaryAction. Any action not listed in the when falls to else and
     * is ignored.
     */
    internal fun onPrimaryActionClick(model: SubscriptionManageUiModel) {
        when (model.primaryAction) {
            DialogAction.CLOSE -> {
                val id = model.raw.subscriptionId
                EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_CLOSE_CLICK, subscriptionParams(id))
                val memberLevel = MemberFormatUtil.memberLevelOrDefault(model.raw.memberLevelName)
                val expireTime = MemberFormatUtil.formatDate(model.raw.benefitExpireTime)
                // The confirm-dialog exposure event is sent just before the dialog is built, so it
                // fires once per click, together with the click event.
                EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_CLOSE_CONFIRM_EX, subscriptionParams(id))
                CommonDialog.Builder(this).apply {
                    title = StringUtils.getString(R.string.subscription_close_confirm_title)
                    message = StringUtils.getString(R.string.subscription_close_confirm_msg, memberLevel, expireTime)
                    leftText = StringUtils.getString(R.string.cancel)
                    rightText = StringUtils.getString(R.string.subscription_close_confirm_btn)
                    rightBackground = R.drawable.dialog_btn_rectangle_red
                    // Confirming goes to SubscriptionCloseConfirm, which receives both the id and
                    // the model. Cancelling goes to SubscriptionCloseListener, which receives only
                    // the id.
                    rightListener = SubscriptionCloseConfirm(this@SubscriptionManageActivity, id, model)
                    leftListener = SubscriptionCloseListener(this@SubscriptionManageActivity, id)
                }
                    .build()
                    .show()
            }
            DialogAction.RESTORE -> {
                val id = model.raw.subscriptionId
                EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_RECOVER_CLICK, subscriptionParams(id))
                // The request runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch {
                    showLoading("")
                    val result = repository.restoreSubscription(SubscriptionRestoreRequest(id))
                    hideLoading()
                    // A Success with a null body counts as a payment failure and shows the
                    // pay_failed toast. A Failure shows the server's message.
                    when (result) {
                        is ApiResult.Success -> result.result?.let { showRestoreQrDialog(model, it) }
                            ?: showToast(StringUtils.getString(R.string.pay_failed))
                        is ApiResult.Failure -> showToast(result.msg)
                    }
                }
            }
            DialogAction.CONTACT_SERVICE -> startActivity(
                android.content.Intent(this, ContactUsActivity::class.java)
            )
            else -> Unit
        }
    }

    /**
     * For example, id 42 gives the map {"subscriptionId" to "42"}.
     */
    internal fun subscriptionParams(subscriptionId: Long): Map<String, String> =
        mapOf("subscriptionId" to subscriptionId.toString())

    // 补录支付后按间隔轮询结果
    internal suspend fun pollRestoreResult(subscriptionId: Long, signOrderNumber: String, item: SubscriptionListItem) {
        // The loading indicator stays up for the whole poll. The finally block hides it on every
        // exit, including the early returns and cancellation of the coroutine.
        showLoading("")
        try {
            // Five checks: the first after 2 s, then four more 5 s apart. That is about 22 s of
            // waiting, plus request time, before the poll gives up.
            for (delayMillis in listOf(2000L, 5000L, 5000L, 5000L, 5000L)) {
                delay(delayMillis)
                val result = repository.getSubscriptionRestoreResult(
                    SubscriptionRestoreResultRequest(subscriptionId, signOrderNumber)
                )
                when (result) {
                    is ApiResult.Success -> {
                        // The state is upper-cased with Locale.ROOT, so "success" also matches and
                        // locale case rules cannot change the letters. Any other state, including
                        // null, moves on to the next check.
                        val state = result.result?.result?.uppercase(Locale.ROOT)
                        if (state == "SUCCESS") {
                            EventReporter.reportWithParams(
                                ReportEvent.SUBSCRIBE_RECOVER_SUCCESS,
                                subscriptionParams(subscriptionId)
                            )
                            // A null or blank level name from the result falls back to the name on
                            // the list item.
                            val memberLevelName = result.result?.memberLevelName?.takeUnless { it.isBlank() }
                                ?: item.memberLevelName
                            showRestoreSuccessDialog(memberLevelName, result.result?.payTips)
                            // The list reloads quietly so the restored entry shows its new status.
                            refreshList(false)
                            return
                        }
                        if (state == "FAILED") {
                            reportRestoreFail(subscriptionId, result.result?.failReason, "FAILED")
                            ToastUtils2.show(
                                result.result?.failReason ?: StringUtils.getString(R.string.pay_failed)
                            )
                            return
                        }
                    }
                    is ApiResult.Failure -> {
                        // A failed request ends polling at once without retrying and reports the
                        // result code as the error.
                        reportRestoreFail(subscriptionId, result.msg, result.code)
                        ToastUtils2.show(result.msg)
                        return
                    }
                }
            }
            // This runs when all five checks return a state other than SUCCESS or FAILED. The list
            // is reloaded and no message is shown.
            refreshList(false)
        } finally {
            hideLoading()
        }
    }

    internal fun showEmptyPage() {
        // Shows the empty illustration and text inside flContent.
        statePageManager.showNewError(
            mBinding.flContent,
            0,
            R.drawable.ic_subscription_manage_empty,
            StringUtils.getString(R.string.subscription_manage_list_empty),
        )
    }

    internal fun showToast(msg: String?) {
        ToastUtils2.show(msg)
    }

    /**
     * Opens the QR payment dialog for a restore, built from the list item and the restore
     * response.
     */
    internal fun showRestoreQrDialog(model: SubscriptionManageUiModel, resp: SubscriptionRestoreResp) {
        val amountFen = model.raw.renewAmountFen
        val item = model.raw
        val payType = item.payType
        val subscriptionId = item.subscriptionId
        val onPaid: (String) -> Unit = { orderNumber ->
            lifecycleScope.launch { pollRestoreResult(model.raw.subscriptionId, orderNumber, model.raw) }
        }
        val onClose: () -> Unit = { refreshList(false) }
        val onFail: (String) -> Unit = { msg -> showToast(msg) }
        val qrContent = PayLauncher.resolveQrCode(resp)
        // Null or blank QR content never opens the dialog. Instead onFail shows the pay_failed
        // toast.
        if (qrContent != null && !qrContent.isBlank()) {
            // The amount stays in fen and is passed as a Long. The WeChat flag comes from the
            // item's payType, and the signed order number comes from the response.
            SubscriptionRestoreQrDialog(
                this,
                amountFen.toLong(),
                PayLauncher.isWechatPayType(payType),
                qrContent,
                subscriptionId,
                resp.signOrderNumber,
                RestoreQrDialogCallback(this, model),
                SubscriptionRecoverLambda(this, model),
                onFail,
            ).apply { setOnDismissListener { onClose() } }.show()
        } else {
            onFail(StringUtils.getString(R.string.pay_failed))
        }
    }

    // 结束下拉/上拉状态，没有更多数据时关闭上拉
    internal fun finishRefreshState(refresh: Boolean, hasMore: Boolean) {
        // With refresh=true and hasMore=false, the refresh ends, the footer shows no more data and
        // load-more is turned off. With refresh=false and hasMore=true, only the load-more spinner
        // stops.
        if (refresh) {
            mBinding.refreshLayout.finishRefresh(true)
            if (!hasMore) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                mBinding.refreshLayout.setEnableLoadMore(false)
            } else {
                mBinding.refreshLayout.setEnableLoadMore(true)
            }
        } else if (hasMore) {
            mBinding.refreshLayout.finishLoadMore(true)
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            mBinding.refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * A null error or msg becomes an empty string, so the event always carries all three keys.
     */
    fun reportCloseFail(subscriptionId: Long, msg: String?, error: Any?) {
        EventReporter.reportWithParams(
            ReportEvent.SUBSCRIBE_CLOSE_FAIL,
            mapOf(
                "subscriptionId" to subscriptionId.toString(),
                "error" to (error?.toString() ?: ""),
                "msg" to (msg ?: ""),
            )
        )
    }

    /**
     * Unlike reportCloseFail, error is not nullable here. Callers pass either the "FAILED" state
     * or a result code.
     */
    internal fun reportRestoreFail(subscriptionId: Long, msg: String?, error: Any) {
        EventReporter.reportWithParams(
            ReportEvent.SUBSCRIBE_RECOVER_FAIL,
            mapOf(
                "subscriptionId" to subscriptionId.toString(),
                "error" to error.toString(),
                "msg" to (msg ?: ""),
            )
        )
    }

    /**
     * Makes one check after a 5 s delay, with no retries. Every Success or Failure outcome ends
     * with a quiet reload.
     */
    suspend fun pollCloseResult(model: SubscriptionManageUiModel) {
        delay(5000L)
        val result = repository.getSubscriptionCloseResult(
            SubscriptionCloseResultRequest(model.raw.subscriptionId)
        )
        if (result is ApiResult.Success) {
            val state = result.result?.result?.uppercase(Locale.ROOT)
            if (state == "SUCCESS") {
                val subscriptionId = model.raw.subscriptionId
                EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_CLOSE_SUCCESS, subscriptionParams(subscriptionId))
                // Missing fields default to an empty string or 0L before showCloseSuccessDialog
                // formats them.
                val resp = SubscriptionCloseResp(
                    "SUCCESS",
                    result.result?.memberLevelName ?: "",
                    result.result?.payType ?: "",
                    result.result?.benefitExpireTime ?: 0L,
                )
                showCloseSuccessDialog(resp)
                refreshList(false)
            } else if (state == "FAILED") {
                reportCloseFail(model.raw.subscriptionId, result.result?.failReason, "FAILED")
                showCloseFailDialog(result.result?.failReason)
                refreshList(false)
            } else {
                refreshList(false)
            }
        } else if (result is ApiResult.Failure) {
            reportCloseFail(model.raw.subscriptionId, result.msg, result.code)
            ToastUtils2.show(result.msg)
            refreshList(false)
        }
    }

    //拉取列表
    fun refreshList(useLoading: Boolean) {
        // Paging and the footer are reset before the loading guard. A reload requested during a
        // load still resets page and re-enables load-more, but it does not start a second loader.
        page = 1
        mBinding.refreshLayout.setNoMoreData(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        if (loading) return
        loading = true
        lifecycleScope.launch {
            // This path always loads as a refresh. useLoading only decides whether the loading
            // indicator is shown.
            SubscriptionListLoader(this@SubscriptionManageActivity, isRefresh = true, showLoading = useLoading).load()
        }
    }

    internal fun showRestoreSuccessDialog(memberLevelName: String, payTips: String?) {
        val result = StringUtils.getString(
            R.string.subscription_restore_success_title,
            MemberFormatUtil.memberLevelOrDefault(memberLevelName),
        )
        // Shown as a success with zero amount and no countdown. The confirm block is empty, so the
        // button only closes the dialog.
        DialogManager.showPayResultDialog(
            activity = this,
            payType = 2599,
            paySuccess = true,
            payAmount = 0L,
            customTitle = result,
            customDesc = payTips.orEmpty(),
            showCountDown = false,
            confirmBlock = {},
        )
    }

    internal fun showCloseSuccessDialog(resp: SubscriptionCloseResp) {
        val memberLevel = MemberFormatUtil.memberLevelOrDefault(resp.memberLevelName)
        val expireTime = MemberFormatUtil.formatDate(resp.benefitExpireTime)
        val title = StringUtils.getString(R.string.subscription_close_success_title)
        val msg = StringUtils.getString(R.string.subscription_close_success_msg, memberLevel, expireTime)
        showOneButtonDialog(title, msg)
    }

    internal fun showCloseFailDialog(failReason: String?) {
        // A null or blank reason falls back to the generic close-failed message.
        val msg = if (!failReason.isNullOrBlank()) failReason
        else StringUtils.getString(R.string.subscription_close_failed_msg)
        showOneButtonDialog(StringUtils.getString(R.string.subscription_close_failed_title), msg)
    }

    /**
     * Shared by the close success and close failure dialogs. Both use a gray confirm button.
     */
    internal fun showOneButtonDialog(title: String, msg: String) {
        CommonOneButtonDialog.Builder(this).apply {
            this.title = title
            this.message = msg
            grayButton = true
            buttonText = StringUtils.getString(R.string.menu_introduction_confirm)
        }
            .build()
            .show()
    }
}
