/*
 * Fetches remote configuration, checks whether a payment is allowed, checks real-name verification
 * and builds H5 URLs. Config lookups first read values cached on UserManager.INSTANCE and call
 * back at once when they are there. Otherwise they launch a coroutine on the caller's lifecycle
 * scope and hand the request list, wrapped in a Ref.ObjectRef, to a fetcher. The payment and
 * verification checks run on one MainScope shared by the object, call NetworkApiImpl, and branch
 * on ApiResult.Success or Failure to show a dialog or pass the result to the caller.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.UnderageNormalDialog
import com.privilin.cloudpc.android.dialog.VerifyTipDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.network.entity.VerifyInfo
import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import com.privilin.cloudpc.android.network.request.PayCheckRequest
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

object ConfigUtil2 {
    /**
     * Both the client and the scope are created lazily on first use; scopeLazy is public, so
     * callers can test isInitialized without creating the scope.
     */
    private val apiClientLazy = lazy { NetworkApiImpl }
    private val apiClient: NetworkApiImpl by apiClientLazy
    val scopeLazy = lazy { MainScope() }
    private val scope: CoroutineScope by scopeLazy

    fun appendSceneAndComputerId(url: String?, scene: String?, computerId: String): String {
        var result = url
        // 必须包含 scene=，没有就拼接
        when {
            result?.contains("scene=") == true -> {
                // 已经有 scene 参数，只需保证最后有 &computerId
            }
            // 如果url已经有参数，就用&，否则用?
            result?.contains('?') == true -> result = "$result&scene=$scene"
            else -> result = "$result?scene=$scene"
        }
        // 必须包含 &computerId=，没有就拼接
        if (result?.contains("&computerId=") != true) result = "$result&computerId=$computerId"
        // Every path leaves result non-null here, so the assertion does not throw.
        return result!!
    }

    /**
     * 拉取全量全局配置，并自动传递到转换包装回调
     */
    fun fetchAllConfigs(
        life: LifecycleCoroutineScope,
         function: (HmConfig?) -> Unit
    ) {
        // Refetches when nothing is cached or the cached config was not filled from the server.
        if (UserManager.INSTANCE.hmConfig== null || UserManager.INSTANCE.hmConfig?.isInitFromServer == false) {
            // 需要重新拉取
            val getConfigListFetch: (HmConfig?) -> Unit = function
            // Requests 25 keys in one batch, which fetchConfigList receives as a single list.
            val list = arrayListOf<GetConfigOneRequest>()
            list += GetConfigOneRequest("mobileFeedbackType")
            list += GetConfigOneRequest("mobileGameVisible")
            list += GetConfigOneRequest("mobilePcGameConfig")
            list += GetConfigOneRequest("purchaseDesc")
            list += GetConfigOneRequest("touchGuide")
            list += GetConfigOneRequest("floatIcon")
            list += GetConfigOneRequest("functionShow")
            list += GetConfigOneRequest("miniProgramLoginInfo")
            list += GetConfigOneRequest("steamAccountIntro")
            list += GetConfigOneRequest("userHeadImg")
            list += GetConfigOneRequest("operationGuideConfig")
            list += GetConfigOneRequest("mobileVirtualKeyConfig")
            list += GetConfigOneRequest("mobileVirtualXBoxConfig")
            list += GetConfigOneRequest("mobileVirtualXBoxConfigLargeScreen")
            list += GetConfigOneRequest("mobileVirtualXBoxConfigRefAspectRatio")
            list += GetConfigOneRequest("AntiAddiction")
            list += GetConfigOneRequest("promoterFeatSwitch")
            list += GetConfigOneRequest("gamePadTypeMatch")
            list += GetConfigOneRequest("fallenFeathersSpecialSubjectConfig")
			list += GetConfigOneRequest("shareOptShowConfig")
            list += GetConfigOneRequest("shareRewardConfig")
            list += GetConfigOneRequest("richPurchaseDesc")
            list += GetConfigOneRequest("coinExpirePopupInfo")
            list += GetConfigOneRequest("x86AutoShowIMESwitch")
            list += GetConfigOneRequest("tencentPioneerLLKConfig")

            // The fetch is tied to the caller's lifecycle scope, so it stops with that lifecycle.
            life.launch {
                fetchConfigList(
                    getConfigListFetch, Ref.ObjectRef<List<GetConfigOneRequest>>().also { it.element = list }
                )
            }
        } else if (UserManager.INSTANCE.hmConfig == null) {
            // 配置已存在但尚未就绪，异步等待后回调
            life.launch { function(UserManager.INSTANCE.hmConfig) }
        } else {
            // A server-filled cached config is returned synchronously on the caller's thread, with
            // no coroutine.
            function(UserManager.INSTANCE.hmConfig)
        }
    }


    /**
     * Values are interpolated as given without URL encoding; the default empty tab leaves "tab="
     * with no value.
     */
    fun buildGameDetailUrl(gameId: String, from: String, tab: String? = ""): String {
        return "https://h5.haimacloud.com/gameDetail?style=2&gameId=$gameId&from=$from&tab=$tab"

    }

    /**
     * Only the "miniProgramLoginInfo" key is fetched, and only when nothing is cached.
     */
    fun getMiniProgramConfig(life: LifecycleCoroutineScope, call: (info: WxAndAlipayInfo?) -> Unit) {
        if (UserManager.INSTANCE.wxAndAlipayInfo == null) {
            // 从远程获取配置
            val list = arrayListOf<GetConfigOneRequest>()
            list += GetConfigOneRequest("miniProgramLoginInfo")
            life.launch { MiniProgramConfigFetcher(Ref.ObjectRef<List<GetConfigOneRequest>>().also { it.element = list }, call).fetch() }
        } else {
            // Reads the property again; if it has become null since the check, the retry fetcher
            // is used instead.
            UserManager.INSTANCE.wxAndAlipayInfo?.let {
                call.invoke(it)
            } ?: run {
                // 检查后变为null，重新获取
                LogUtils.w("getMiniProgramConfig(): WxAndAlipayInfo在检查后变为null，重新获取配置")
                val list = arrayListOf<GetConfigOneRequest>()
                list += GetConfigOneRequest("miniProgramLoginInfo")
                life.launch { MiniProgramConfigRetryFetcher(Ref.ObjectRef<List<GetConfigOneRequest>>().also { it.element = list }, call).fetch() }
            }
        }
    }

    /**
     * Runs on the shared MainScope rather than a lifecycle scope, so the fetch is not cancelled
     * when a screen closes.
     */
    fun fetchByKey(call: (MemberGroupInfo?) -> Unit, key: String) {
        scope.launch { TimeCardListFetcher(key, call).fetch() }
    }

    /**
     * block runs only on Success, inside the coroutine; on Failure the server message (empty if
     * null) and code go to an UnderageNormalDialog.
     */
    fun payCheck(context:Context,cost:Long, block: () -> Unit) {
        scope.launch {
            when (val result = apiClient.checkAssetCanPay(PayCheckRequest(cost))) {
                is ApiResult.Success -> block()
                is ApiResult.Failure -> {
                    val onAction: () -> Unit = {}
                    val dialog: BaseDialog = UnderageNormalDialog(
                        context,
                        result.msg ?: "", R.mipmap.icon_underage_pay, "pay", result.code.toLong()
                    )
                    dialog.actionListener = { onAction() }
                    dialog.show()
                }
            }
        }
    }

    //检测是否去实名弹窗
    fun userVerifyCheck(nextStep: (result: VerifyInfo?) -> Unit) {
        // Success with alert true shows a VerifyTipDialog, and nextStep then runs only on confirm
        // and only when canDoNext is true. Alert false or null calls nextStep(rs) at once, while a
        // null result or a Failure calls nextStep(null).
        scope.launch {
            when(val rst=apiClient.getRealNameInfo(BaseRequest())){
                is ApiResult.Success->{
                    rst.result?.let {rs->
                        if(rs.alert==true){
                            // Dismisses any dialog DialogManager currently tracks before the tip
                            // is shown.
                            DialogManager.currentDialog?.dismiss()
                            // "half_force" when the half real-name switch is on, otherwise
                            // "force".
                            val type=if(rs.halfRealNameSwitchOpened == true){
                                "half_force"
                            }else{
                                "force"
                            }
                            val onConfirm: () -> Unit = {
                                if(rs.canDoNext==true){
                                    nextStep.invoke(rs)
                                }
                            }
                            val dialog: BaseDialog = VerifyTipDialog(
                                HmApp.getInstance().currentActivity,
                                rs.secondAlertMessage ?: "",
                                type
                            )
                            dialog.confirmListener = { onConfirm() }
                            dialog.show()
                        }else{
                            nextStep.invoke(rs)
                        }
                    }?:nextStep.invoke(null)
                }
                is ApiResult.Failure-> {
                    nextStep.invoke(null)
                }
            }
        }
    }

}
