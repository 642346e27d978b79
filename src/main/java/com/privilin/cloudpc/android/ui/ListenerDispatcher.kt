/*
 * Adapts one object to many SDK and UI callback interfaces. Each override casts target to the
 * concrete class that callback is meant for and calls that class's matching method, so an instance
 * works only for callbacks whose expected type matches its target. kind is read only by
 * callRemoteInterface and onResult(GmCgError?, Any?), where it picks the target type and method;
 * every other override ignores it. A wrong pairing of target and callback shows up as
 * ClassCastException when the callback fires, not at construction. Some callbacks do more than
 * forward: the splash cancel writes a preference, the label click and refresh change activity
 * state, and the scan result launches a coroutine.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Bitmap
import android.location.Location
import android.os.IBinder
import android.os.RemoteException
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialogHolder
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.widget.LabelsView
import com.privilin.hmcp.HmcpManager
import com.privilin.hmcp.listeners.OnGameStreamingTypeListener
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.ml.scan.HmsScan
import com.reyun.plugin.oaid.OAIDException
import com.reyun.plugin.oaid.impl.CoolpadImpl
import com.reyun.plugin.oaid.impl.OAIDService
import com.reyun.plugin.oaid.impl.OppoExtImpl
import com.reyun.plugin.oaid.impl.OppoImpl
import com.reyun.solar.engine.core.DependencyProxyListener
import com.reyun.solar.engine.core.SolarEngine
import com.reyun.solar.engine.network.Request
import com.reyun.solar.engine.network.RequestQueue
import com.reyun.solar.engine.network.Response
import com.reyun.solar.engine.setting.SettingManager
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener
import com.tencent.gamematrix.gmcg.api.GmCgSdkScreenShotListener
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import com.tencent.gamematrix.gmcg.sdk.netdetect.CGNetDetectionManager
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp
import com.tencent.gamematrix.gmcg.sdk.service.CGInitAuthResp
import com.tencent.gamematrix.gmcg.sdk.view.GmCgPlaySessionViewHolder
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl.OverlayControlManagerImpl
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.OptionWidgetType
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.WidgetsManager
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.OptionEventHandler
import com.tencent.gamematrix.gmvideofilter.VideoFilter
import com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient
import com.tencent.gamematrix.xfcg.api.MobileButtonEvent
import com.tencent.gamematrix.xfcg.rtc.messagechannel.TouchEventSender
import com.tencent.gamematrix.xfcg.rtc.sensor.CgLocationManager
import com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings
import com.tencent.gamematrix.xfcg.yjp.YjpSignallingClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

// Forwards each listener callback to the target object; kind picks the branch where one callback serves several targets.
class ListenerDispatcher(val target: Any, val kind: Int) :
    OnRefreshListener,
    OnResultCallback,
    LabelsView.OnLabelClickListener,
    BaseDialog.BaseDialogDismissListener,
    GameKeyMappingDialogHolder.Listener2,
    OnGameStreamingTypeListener,
    OAIDService.RemoteCaller,
    DependencyProxyListener,
    RequestQueue.RequestFilter,
    Response.Listener<JSONObject>,
    CGBizHttpService.ResultListener<Any?>,
    com.android.volley.Response.Listener<Any?>,
    GmCgSdkScreenShotListener,
    WidgetsManager.WidgetsUpdateListener,
    OptionEventHandler,
    CgLocationManager.CgLocationListener,
    VideoFilter.Callback,
    TouchEventSender.Sender,
    com.android.volley.Response.ErrorListener {
    override fun onClick(type: OptionWidgetType, enabled: Boolean) {
        val self = target as WidgetsManager
        self.handleOptionWidget(type, enabled)
    }

    /**
     * The map may be null and is handed on unchanged; target must be a SolarEngine.
     */
    override fun onDependencyChange(map: ConcurrentHashMap<*, *>?) {
        val self = target as SolarEngine
        self.updateDependencies(map)
    }

    /**
     * target is passed through uncast; RequestQueue.matches decides whether the request matches.
     */
    override fun apply(request: Request?): Boolean {
        return RequestQueue.matches(target, request)
    }

    /**
     * Both checked exceptions come from readOaid and propagate to the caller untouched.
     */
    @Throws(RemoteException::class, OAIDException::class)
    override fun callRemoteInterface(binder: IBinder?): String? {
        // kind 6 reads through CoolpadImpl and 7 through OppoExtImpl; every other value, including
        // 0, falls to OppoImpl, so an unexpected kind with any other target throws
        // ClassCastException.
        return when (kind) {
            6 -> (target as CoolpadImpl).readOaid(binder)
            7 -> (target as OppoExtImpl).readOaid(binder)
            else -> (target as OppoImpl).readOaid(binder)
        }
    }

    /**
     * Declining the protocol stores false under SP_AGREE_PROTOCOL in the spInfo store and only
     * then finishes the splash activity, so the write happens before the screen goes away.
     */
    override fun onCancel() {
        val self = target as SplashActivity
        val value = false
        val spKey = "SP_AGREE_PROTOCOL"
        SpHelper.getInstance("spInfo").putBoolean(spKey, value, false)
        self.finish()
    }

    /**
     * Volley errors go to the signalling client's pull-stream error handler; target must be a
     * YjpSignallingClient.
     */
    override fun onErrorResponse(error: VolleyError) {
        val self = target as YjpSignallingClient
        self.onPullStreamError(error)
    }

    /**
     * position must index an entry in searchResultsLiveData whose content is non-null; otherwise !!
     * throws NullPointerException. The keyword is sanitized before it is applied and reported.
     */
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val self = target as SearchActivity
        val searchKey = SearchActivity.sanitizeKeyword(
            self.viewModel.searchResultsLiveData.value?.get(position)?.content!!
        )
        self.applySearchKey(searchKey, "搜索历史点击")
        // The history-click event is reported only when searchFrom is set; its from becomes
        // searchFrom, an underscore and a fixed suffix, so a searchFrom of "home" gives
        // "home_搜索历史".
        val source = self.searchFrom
        if (source != null) {
            val event = ReportEvent.A_SEARCHHISTORY_CLICK
            event.from = source + "_" + "搜索历史"
            EventReporter.reportWithExtend(event, "keyword", searchKey)
        }
    }

    /**
     * Only stores the newest fix on the client as mInitLocation; nothing is sent from here.
     */
    override fun onLocationChanged(location: Location) {
        val self = target as XfRTCClient
        self.mInitLocation = location
    }

    /**
     * Paging restarts at page 1, and isInitialized is cleared before loadRanking is called.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val self = target as RecommendMoreActivity
        // The refresh indicator is closed on a 600 ms delay before any data loads, so its end does
        // not wait for loadRanking.
        self.binding.smartRefreshLayout.finishRefresh(600, false, true)
        val ranking = self.requestParam
        // requestParam is changed in place, not copied, so loadRanking reads the reset page
        // number.
        ranking.pageNumber = 1
        self.isInitialized = false
        self.loadRanking()
    }

    /**
     * The settings response and the request it answers pass straight to
     * SettingManager.onSettingResponse; either may be null.
     */
    override fun onResponse(response: JSONObject?, requestData: Request?) {
        val self = target as SettingManager
        self.onSettingResponse(response, requestData)
    }

    /**
     * response must be a CGInitAuthResp and target a ResultListener, otherwise the casts throw
     * ClassCastException.
     */
    override fun onResponse(response: Any?) {
        val input = response as CGInitAuthResp
        val self = target as CGBizHttpService.ResultListener<CGInitAuthResp>
        // A successful Volley response is reported as GmCgError.ErrorNone, turning the
        // one-argument callback into the two-argument result form.
        self.onResult(GmCgError.ErrorNone, input)
    }

    /**
     * kind 12 is the login path and any other kind is net detection. resp must be the response type
     * of that path, or the cast throws.
     */
    override fun onResult(error: GmCgError?, resp: Any?) {
        val self = target
        when (kind) {
            12 -> {
                self as GmCgSdkLoginListener
                val input = resp as CGInitAuthResp
                self.onGmCgSdkLoginResult(error)
            }

            else -> {
                self as CGNetDetectionManager
                val input = resp as CGGetIpAddressResp
                self.onIpAddressResult(error, input)
            }
        }
    }

    override fun onResult(results: Array<out HmsScan>?) {
        val self = target as ScanHmActivity
        // Null or empty result arrays are ignored; only the first scan is used, and a null first
        // entry also does nothing.
        if (results != null && results.isNotEmpty()) {
            val bean: HmsScan? = results[0]
            if (bean != null) {
                val originalValue: String = bean.originalValue
                // Scanning stops and a loading state shows before ScanHmResultCoroutine runs on
                // the activity's lifecycleScope, so that job is cancelled if the activity is
                // destroyed.
                self.scanView?.onStop()
                self.showLoading("")
                self.lifecycleScope.launch { ScanHmResultCoroutine(self, originalValue)() }
            }
        }
    }

    override fun onScreenShotResult(bitmap: Bitmap?) {
        val self = target as GmCgPlaySessionViewHolder
        self.onScreenShot(bitmap)
    }

    /**
     * target is itself an OnGameStreamingTypeListener, so the dispatcher only relays the call
     * unchanged.
     */
    override fun onStreamingType(isFirstFrame: Boolean, streamingType: String?) {
        val self = target as OnGameStreamingTypeListener
        self.onStreamingType(isFirstFrame, streamingType)
    }

    override fun onWidgetsUpdate(widgets: List<android.util.Pair<android.view.View, android.widget.FrameLayout.LayoutParams>>?) {
        val self = target as OverlayControlManagerImpl
        self.onUpdateWidgets(widgets)
    }

    /**
     * Same pure relay as the streaming-type callback: target must itself implement
     * VideoFilter.Callback.
     */
    override fun OnVideoFilterCallbak(x: Int, y: Int, width: Int, height: Int, oldecInfo: String?) {
        val self = target as VideoFilter.Callback
        self.OnVideoFilterCallbak(x, y, width, height, oldecInfo)
    }

    override fun send(touchType: Int, pointerId: Int, touchesArray: List<Any?>?) {
        val self = target as XfRenderViewSettings
        // The unchecked cast does not inspect elements, so a list holding other types fails only
        // where doSendTouchEvents reads an element.
        @Suppress("UNCHECKED_CAST")
        self.doSendTouchEvents(touchType, pointerId, touchesArray as List<MobileButtonEvent>)
    }
}
