/*
 * Builds and shows the app's dialogs from one shared singleton. Each show method fills a dialog
 * builder or constructor with string resources, styling and callbacks, then shows it. Many of them
 * first call dismissAll, which closes every showing entry of dialogs plus currentDialog, so the
 * new dialog is the only one up. The others open on top of whatever is already showing. The object
 * also keeps the last update and queue dialogs so later calls can reach them, and
 * showGameEndDialog searches dialogs before showing its own exit dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.CheckAppVersion
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.QrCreateOrderInfo
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.QueueCheckInfo
import com.privilin.cloudpc.android.network.entity.QueueInfo
import com.privilin.cloudpc.android.ui.GameEndByCardLinkActivity
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.blankj.utilcode.util.StringUtils

public object DialogManager {

    /**
     * dismissAll closes this dialog and sets it to null on both of its paths, whether dialogs is
     * empty or not.
     */
    public var currentDialog: Dialog? = null

    /**
     * Set by showUpdateDialog after the dialog is shown; nothing here clears it when that dialog
     * closes.
     */
    public var updateDialog: Dialog? = null

    /** The queue dialog last shown by showQueueDialog, until dismissQueue closes it. */
    public var queueDialog: QueueDialog? = null

    /**
     * dismissAll closes the showing entries in reverse order and then empties the list; null
     * entries are allowed and skipped. showGameEndDialog also searches it.
     */
    public val dialogs: ArrayList<Dialog?> = ArrayList()

    /**
     * Does not call dismissAll, so this dialog can appear over one already open; confirm may be
     * null but cancelBlock may not.
     */
    public fun showAccountFreezeDialog(
        context: Context?,
        title: String?,
        confirm: (() -> Unit)?,
        cancelBlock: () -> Unit,
    ) {
        val builder = CommonDialog.Builder(context).apply {
            this.title = title
            rightText = StringUtils.getString(R.string.account_freeze_confirm)
            leftText = StringUtils.getString(R.string.cancel)
            dismissOnLeft = true
            rightListener = DialogActionListener(confirm, 14)
            leftListener = DialogCancelAction(cancelBlock, 5)
        }
        builder.build().show()
    }

    /**
     * Closes every other dialog first, then shows a two-button confirm whose two callbacks may
     * both be null.
     */
    public fun showCancelConfirmDialog(
        activity: Activity,
        message: String?,
        confirmText: String?,
        cancel: (() -> Unit)?,
        confirm: (() -> Unit)?,
    ) {
        dismissAll()
        val builder = CommonDialog.Builder(activity).apply {
            this.message = message
            leftText = StringUtils.getString(R.string.cancel)
            rightText = confirmText
            leftBackground = R.drawable.bg_31314d_radius_22
            rightBackground = R.drawable.bg_ffe7c1_ffbc7e_r20
            // Color.parseColor turns the hex text into an ARGB int and throws
            // IllegalArgumentException on a malformed string.
            rightTextColor = Color.parseColor("#511900")
            // Only this dialog and getAllTeamOutDialog turn cancelable off among the CommonDialog
            // callers here.
            cancelable = false
            leftListener = DialogCancelAction(cancel, 0)
            rightListener = DialogActionListener(confirm, 2)
        }
        builder.build().show()
    }

    @Synchronized
    public fun dismissAll() {
        val dialogs = this.dialogs
        // With an empty list only currentDialog needs closing, so the loop and clear are skipped.
        if (dialogs.isEmpty()) {
            currentDialog?.dismiss()
            currentDialog = null
            return
        }
        // Walks from the last entry to the first, so the most recently added dialog is closed
        // first; with three entries it visits indices 2, 1, 0.
        var i = dialogs.size - 1
        while (i >= 0) {
            val dialog = this.dialogs[i]
            // Null entries and dialogs that are already hidden are skipped, so dismiss is called
            // only on showing ones.
            if (dialog != null && dialog.isShowing) {
                LogUtils.d("--dialog-dismiss dialog = $dialog")
                dialog.dismiss()
            }
            i--
        }
        // Emptied after the loop, which also drops the hidden and null entries.
        this.dialogs.clear()
        currentDialog?.dismiss()
        currentDialog = null
    }

    /**
     * No dismissAll here; a null activity is passed on to the builder as is.
     */
    public fun showDeleteReplyDialog(activity: FragmentActivity?, confirm: (() -> Unit)?, cancelBlock: () -> Unit) {
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.delete_reply)
            message = StringUtils.getString(R.string.delete_reply_msg)
            leftText = StringUtils.getString(R.string.app_not_exit)
            rightText = StringUtils.getString(R.string.client_confirm)
            rightListener = DialogActionListener(confirm, 19)
            leftListener = DialogCancelAction(cancelBlock, 6)
        }
        builder.build().show()
    }

    public fun showEquityDialog(activity: Activity, message: SpannableStringBuilder?) {
        dismissAll()
        val builder = EquityDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.equity_title)
            this.message = message
            buttonText = StringUtils.getString(R.string.menu_introduction_confirm)
            // Converts 7.2 sp to whole pixels with the system scaled density, rounding half up: at
            // scaledDensity 3.0, 7.2*3+0.5 = 22.1, which becomes 22 and then 22.0f.
            lineSpacing = (7.2f * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
            // The confirm listener is an empty lambda, so any closing on confirm is left to
            // EquityDialog.
            confirmListener = BaseDialog.DismissListener { }
        }
        builder.build().show()
    }

    public fun showEvaluateMoreDialog(
        activity: Activity,
        title: String?,
        message: String?,
        buttonText: String?,
        listener: EvaluateMoreDialog.Listener?,
    ) {
        val dialog = EvaluateMoreDialog(activity, title, message, buttonText).apply {
            this.listener = listener
        }
        dialog.show()
    }

    public fun showExitConfirm(
        activity: Activity,
        isComputer: Boolean,
        confirm: (() -> Unit)?,
        cancelClickListener: () -> Unit,
    ) {
        val primary = StringUtils.getString(R.string.exit_computer_confirm_desc)
        // Uses the game wording unless isComputer is true, in which case it uses the computer
        // wording already loaded into primary.
        val message = if (!isComputer) {
            StringUtils.getString(R.string.exit_game_confirm_desc)
        } else {
            primary
        }
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.exit_game_confirm_title)
            this.message = message
            leftText = StringUtils.getString(R.string.app_not_exit)
            rightText = StringUtils.getString(R.string.shut_down)
            rightBackground = R.drawable.dialog_btn_rectangle_red
            rightListener = DialogActionListener(confirm, 3)
            leftListener = DialogCancelAction(cancelClickListener, 1)
        }
        builder.build().show()
    }

    /** Fee rules of a boss-fight game, with one confirm button. */
    public fun showFeeRuleDialog(activity: Activity, feeTips: String?) {
        // The builder is handed to the BossFightRuleDialog constructor instead of calling build,
        // and the second argument is null.
        val builder = BossFightRuleDialog.Builder(activity)
        builder.message = feeTips
        builder.confirmText = StringUtils.getString(R.string.menu_introduction_confirm, null)
        BossFightRuleDialog(builder, null).show()
    }

    public fun showFirstPlayGuide(
        activity: Activity,
        playType: String,
        isFirst: Boolean,
        guideType: Int,
        isShowHdrQuality: Boolean,
    ) {
        dismissAll()
        // playType picks the guide layout: ARM_GAME returns at once with nothing shown, after
        // dismissAll has already run; COMPUTER gives 0, and any other value gives 1.
        val typeInt = if (StringUtils.equals(playType, "ARM_GAME")) {
            return
        } else if (!StringUtils.equals(playType, "COMPUTER")) {
            1
        } else {
            0
        }
        PlayGuideDialog(activity, typeInt, isFirst, guideType, playType, isShowHdrQuality).show()
        LogUtils.d("firstPlayGuide", "showFirstPlayGuide")
        // A positive guideType means the guide was opened from the menu, so the first-play flag is
        // left alone; only a guideType of 0 or below reaches the flag write.
        if (guideType > 0) {
            LogUtils.d(
                "firstPlayGuide",
                "panelIndex = $guideType , this is from menu, not from first play,return"
            )
            return
        }
        // PcGameManager.pollCount picks the per-game flag key: 1 gives the _1 key, 2 gives the _2
        // key, and any other value gives the _0 key.
        val cloud = PcGameManager.pollCount
        val key = if (cloud != 1) {
            if (cloud != 2) {
                "sp_is_first_play_for_game_0"
            } else {
                "sp_is_first_play_for_game_2"
            }
        } else {
            "sp_is_first_play_for_game_1"
        }
        val isCloud = StringUtils.equals(playType, "COMPUTER")
        // Marks the guide as seen: COMPUTER sessions clear the cloud-computer flag, and other play
        // types clear the game key chosen above.
        SpHelper.getInstance("").putBoolean(if (isCloud) "sp_is_first_play_for_cloud_computer" else key, false, true)
    }

    public fun showGameEndDialog(url: String?, activity: Activity, gameEnd: GameEnd?) {
        // There are three outcomes. playType 2 or 3 shows a non-cancelable archive dialog and
        // returns. Otherwise an empty url shows the in-app exit dialog, and a non-empty url opens
        // GameEndByCardLinkActivity. A null gameEnd gives a null playType, so it takes the url
        // test.
        val isPlay = if (gameEnd?.playType != 2 && gameEnd?.playType != 3) {
            TextUtils.isEmpty(url)
        } else {
            // The navigator is built first, and its onDismiss runs when the archive dialog's
            // confirm listener fires.
            val confirm = GameEndNavigator(url, activity, gameEnd)
            ArchiveSuccessDialog.Builder(activity).apply {
                archiveId = gameEnd?.archiveId
                // With a null gameEnd or a null id, toString on the null value yields the text
                // "null" rather than throwing.
                computerId = gameEnd?.computerId.toString()
                confirmListener = { confirm.onDismiss() }
                cancelable = false
            }.build().show()
            return
        }
        if (isPlay) {
            // Finds the first entry of dialogs that is a GameExitNoCardLinkDialog; as? turns other
            // types and nulls into null, and those are skipped. The loop ends with it set to null
            // when none is found.
            val iterator = dialogs.iterator()
            var it: GameExitNoCardLinkDialog? = null
            while (true) {
                val hasNext = iterator.hasNext()
                if (hasNext) {
                    val next = iterator.next() as? GameExitNoCardLinkDialog
                    it = next
                    if (next != null) {
                        break
                    }
                    continue
                } else {
                    it = null
                    break
                }
            }
            // Closes an earlier exit dialog, if one was found, before the new one is shown.
            it?.dismiss()
            GameExitNoCardLinkDialog(activity, gameEnd).show()
        } else {
            // The url and the GameEnd are passed as extras for GameEndByCardLinkActivity to read.
            val intent = Intent(activity, GameEndByCardLinkActivity::class.java).apply {
                putExtra("url", url)
                putExtra("gameEnd", gameEnd)
            }
            activity.startActivity(intent)
        }
    }

    public fun showHmAgreeDialog(
        activity: FragmentActivity?,
        pass: BaseDialog.DismissListener?,
        noPass: BaseDialog.BaseDialogDismissListener?,
    ) {
        dismissAll()
        // The !! throws NullPointerException on a null activity after dismissAll has already
        // closed the other dialogs.
        val dialog = HmAgreeDialog(activity!!).apply {
            dismissListener = pass
            baseDialogDismissListener = noPass
        }
        dialog.show()
    }

    public fun showOneButtonDialog(activity: Activity, title: String?, message: String?, block: () -> Unit) {
        // When ActivityUtils.isActivityAlive(activity) is false, nothing is dismissed or shown.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        dismissAll()
        val builder = CommonOneButtonDialog.Builder(activity).apply {
            // Title and message are joined into one title: title "A" with message "B" becomes
            // "A\nB", while an empty or null message leaves just the title. A null title shows as
            // the text "null".
            this.title = title + if (TextUtils.isEmpty(message)) {
                ""
            } else {
                "\n" + message
            }
            buttonText = StringUtils.getString(R.string.client_confirm)
            confirmListener = DialogActionListener(block, 29)
        }
        builder.build().show()
    }

    public fun showStartBuyDialog(
        activity: Activity,
        title: String?,
        content: String?,
        confirm: (() -> Unit)?,
        cancelBlock: () -> Unit,
    ) {
        // Does not call dismissAll, so it may open over a dialog that is already showing.
        val builder = CommonDialog.Builder(activity).apply {
            this.title = title
            message = content
            titleAlignment = 2
            leftText = StringUtils.getString(R.string.client_cancel)
            rightText = StringUtils.getString(R.string.start_buy)
            boldRight = true
            rightListener = DialogActionListener(confirm, 20)
            leftListener = DialogCancelAction(cancelBlock, 7)
        }
        builder.build().show()
    }

    public fun showLongTimeNoInputDialog(activity: FragmentActivity, confirm: (() -> Unit)?) {
        dismissAll()
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.client_dialog_long_time_no_input)
            rightText = StringUtils.getString(R.string.client_confirm)
            dismissOnLeft = true
            rightListener = DialogActionListener(confirm, 8)
        }
        builder.build().show()
    }

    public fun showMessageDialog(
        activity: BaseActivity<*>?,
        content: String?,
        confirm: (() -> Unit)?,
        cancelBlock: () -> Unit,
    ) {
        val builder = CommonDialog.Builder(activity).apply {
            title = ""
            message = content
            leftText = StringUtils.getString(R.string.app_not_exit)
            rightText = StringUtils.getString(R.string.client_confirm)
            // This is the only CommonDialog right button here that uses DialogConfirmAction; all
            // the others use DialogActionListener.
            rightListener = DialogConfirmAction(confirm, 9)
            leftListener = DialogCancelAction(cancelBlock, 14)
        }
        builder.build().show()
    }

    public fun showMultiInstanceDialog(activity: Activity, block: () -> Unit) {
        dismissAll()
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.player_multi_instance)
            rightText = StringUtils.getString(R.string.client_confirm)
            rightListener = DialogActionListener(block, 1)
        }
        builder.build().show()
    }

    public fun showOpenMemberAgreeDialog(
        activity: Activity,
        callback: BaseDialog.BaseDialogDismissListener?,
        dismiss: BaseDialog.DismissListener?,
        desc: String?,
        productName: String?,
    ) {
        dismissAll()
        // Wired like showHmAgreeDialog: dismiss goes to dismissListener and callback goes to
        // baseDialogDismissListener.
        val dialog = OpenMemberAgreeDialog(activity, desc, productName).apply {
            dismissListener = dismiss
            baseDialogDismissListener = callback
        }
        dialog.show()
    }

    public fun showOperationHelpDialog(activity: Activity, title: String, content: String) {
        val builder = OperationHelpDialog.Builder(activity).apply {
            this.title = title
            message = content
            buttonText = StringUtils.getString(R.string.menu_introduction_confirm)
        }
        builder.build().show()
    }

    public fun showPayQrCodeDialog(
        activity: Activity?,
        mRepository: NetworkApiImpl,
        product: Long,
        payType: Int,
        isQrCode: Boolean,
        queryType: Int,
        qrResult: QrCreateOrderInfo?,
        payResult: PayResultCallback,
        finish: (() -> Unit)?,
    ) {
        // Both activity and qrResult are forced non-null with !!, so either being null throws
        // NullPointerException before anything is shown. No other dialogs are dismissed first.
        PayQrCodeDialog(
            activity!!,
            mRepository,
            product,
            payType,
            isQrCode,
            queryType,
            qrResult!!,
            payResult,
            finish
        ).show()
    }

    /**
     * Default arguments let callers pass only the outcome fields; showCountDown defaults to true
     * and resEntity to null.
     */
    public fun showPayResultDialog(
        activity: Activity,
        payType: Int,
        paySuccess: Boolean,
        payAmount: Long,
        cdk: String = "",
        productStr: String = "",
        customTitle: String = "",
        customDesc: String = "",
        showCountDown: Boolean = true,
        resEntity: QueryOrderResult? = null,
        confirmBlock: () -> Unit,
    ) {
        val dialog = PayResultDialog(
            activity,
            payType,
            paySuccess,
            payAmount,
            cdk,
            productStr,
            customTitle,
            customDesc,
            showCountDown,
            resEntity
        )
        // confirmBlock is attached as the dismiss listener: the failure dialog's Retry runs it after
        // closing; the close icon and the success dialog's buttons do not.
        dialog.dismissListener = DialogActionListener(confirmBlock, 22)
        dialog.show()
    }

    public fun showQueueDialog(
        activity: Activity?,
        lifecycleScope: LifecycleCoroutineScope?,
        queueInfo: QueueInfo?,
        skuName: String,
        isQrCode: Boolean,
        checkInfo: QueueCheckInfo?,
        computerId: String,
        isRequeue: Boolean,
        queueType: Int?,
        retry: (() -> Unit)?,
        result: ((Boolean) -> Unit)?,
        cancel: (() -> Unit)?,
    ): QueueDialog {
        dismissAll()
        // activity and lifecycleScope are forced non-null after dismissAll has run, so a null
        // there throws with the other dialogs already closed.
        val dialog = QueueDialog(activity!!, lifecycleScope!!, skuName, isQrCode, queueInfo, checkInfo, computerId, isRequeue, queueType).apply {
            // Listeners are wired only for the callbacks given. A null retry or result passes null
            // to its setter, and a null cancel skips setQuickEnterListener. QueueExitListener also
            // receives the dialog itself, which is this inside apply.
            setExitListener(retry?.let { QueueExitListener(it, this) })
            setFinishListener(result?.let { QueueResultListener(it) })
            if (cancel != null) {
                setQuickEnterListener(ConfirmCallback(cancel))
            }
        }
        dialog.show()
        // Recorded only after show succeeds, and also returned so the caller can hold the dialog
        // directly.
        queueDialog = dialog
        return dialog
    }

    public fun showRefuseQueueDialog(activity: Activity, block: () -> Unit) {
        dismissAll()
        val builder = CommonOneButtonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.player_refuse_queue)
            buttonText = StringUtils.getString(R.string.client_confirm)
            confirmListener = DialogConfirmAction(block, 0)
        }
        builder.build().show()
    }

    public fun showRoomGameStartFailedDialog(
        activity: Activity?,
        cancel: (() -> Unit)?,
        confirm: (() -> Unit)?,
    ) {
        // No dismissAll here; both callbacks may be null.
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.room_game_start_failed)
            rightText = StringUtils.getString(R.string.retry_play)
            leftText = StringUtils.getString(R.string.go_back_room)
            dismissOnLeft = true
            rightListener = DialogActionListener(confirm, 26)
            leftListener = DialogCancelAction(cancel, 9)
        }
        builder.build().show()
    }

    public fun showTokenInvalidDialog(activity: Activity, message: String?, block: () -> Unit) {
        dismissAll()
        val builder = CommonOneButtonDialog.Builder(activity).apply {
            this.message = message
            title = StringUtils.getString(R.string.toke_invalid_title)
            buttonText = StringUtils.getString(R.string.client_confirm)
            confirmListener = DialogConfirmAction(block, 5)
        }
        builder.build().show()
    }

    public fun showUserBanTipDialog(activity: Context, block: () -> Unit = {}) {
        val unfreezeTime = UserManager.INSTANCE.unfreezeTime
        // Falls back to the pending text when the unfreeze time is null, zero or negative, or when
        // formatting throws.
        val time = if (unfreezeTime != null && unfreezeTime > 0L) {
            // 秒级时间戳转换为毫秒
            val ms = if (unfreezeTime < 1000000000000L) unfreezeTime * 1000L else unfreezeTime
            try {
                // The pattern uses Locale.CHINA, and no time zone is set on the formatter, so the
                // device default zone applies.
                SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm", Locale.CHINA).format(Date(ms))
            } catch (e: Exception) {
                StringUtils.getString(R.string.user_ban_unfreeze_time_pending)
            }
        } else {
            StringUtils.getString(R.string.user_ban_unfreeze_time_pending)
        }
        // The formatted time, or the pending text, fills the format argument of the full tip
        // string.
        val msg = StringUtils.getString(R.string.user_ban_social_tip_full, time)
        val dialog = UserBanTipDialog(activity, msg)
        dialog.dismissListener = DialogConfirmAction(block, 7)
        dialog.show()
    }

    public fun showUnderageDialog(
        activity: Activity,
        action: String?,
        videoId: Long,
        block: () -> Unit,
    ) {
        // action is forced non-null with !!; the icon and "play" are fixed for every call.
        val dialog = UnderageNormalDialog(activity, action!!, R.mipmap.icon_underage_playing, "play", videoId).apply {
            dismissListener = DialogActionListener(block, 11)
        }
        dialog.show()
    }

    public fun showUpdateDialog(
        activity: FragmentActivity,
        bean: CheckAppVersion,
        listener: BaseDialog.DismissListener?,
        dimissListener: BaseDialog.BaseDialogDismissListener?,
    ) {
        val dialog = UpdateDialog(activity, bean).apply {
            // setCancelable(false) stops the back key from cancelling the update dialog, so only
            // its own buttons can close it.
            setCancelable(false)
            dismissListener = listener
            baseDialogDismissListener = dimissListener
        }
        dialog.show()
        // Stored after show so that other code can reach the open update dialog through
        // updateDialog.
        updateDialog = dialog
    }

    /** Closes the queue dialog shown by showQueueDialog, if any. */
    public fun dismissQueue() {
        queueDialog?.dismiss()
        queueDialog = null
    }

    /** The cloud side found no free machine for the queue; [block] runs on confirm. */
    public fun showQueueFailDialog(activity: Activity, block: () -> Unit) {
        dismissAll()
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.queue_no_idle_node)
            rightText = StringUtils.getString(R.string.client_confirm)
            rightListener = DialogActionListener(block, 1)
        }
        builder.build().show()
    }

    /** The session was stopped by the cloud side; [block] runs on confirm. */
    public fun showStopPlayDialog(activity: Activity, block: () -> Unit) {
        dismissAll()
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.cloud_play_exit_title)
            rightText = StringUtils.getString(R.string.client_confirm)
            rightListener = DialogActionListener(block, 1)
        }
        builder.build().show()
    }

    /** Built, not shown: every team member left the room; [block] runs on confirm. */
    public fun getAllTeamOutDialog(activity: Activity, block: () -> Unit): Dialog {
        // Returned without being shown, so the caller decides when to show it; cancelable is off,
        // as in showCancelConfirmDialog.
        val builder = CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.all_team_out)
            rightText = StringUtils.getString(R.string.exit_room)
            cancelable = false
            rightListener = DialogActionListener(block, 1)
        }
        return builder.build()
    }
}
