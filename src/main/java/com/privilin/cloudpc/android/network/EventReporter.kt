/*
 * Sends analytics events to the report endpoint and to SDKs. report, reportWithParams and
 * reportWithExtend merge extra fields into the event's JSON on a background coroutine, then hand
 * the string to sendEncrypted. sendEncrypted tracks the plain event with SolarEngineManager,
 * AES-encrypts it with a key cut from the device ID and posts it through reportApi. reportFor3rd
 * builds a ReportEventRequest for reportService instead, and on test channels also sends to
 * TicTokEvents.
 */
package com.privilin.cloudpc.android.network

import android.os.Build
import android.util.Base64
import app.event.AppInfo
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.HmApp
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.Extra
import com.privilin.cloudpc.android.network.request.ReportEventRequest
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import tictok.TicTokEvents

object EventReporter {

    /**
     * A MainScope the object never cancels; every launch below passes Dispatchers.IO, so the work
     * runs off the main thread despite the scope's default dispatcher.
     */
    private val ioScope by lazy {
        MainScope()
    }

    /**
     * Built once; it reuses the Retrofit stored in NetworkServiceProvider, or builds one and
     * stores it there so other callers share it.
     */
    private val reportApi by lazy {
        if (NetworkServiceProvider.retrofit == null) {
            Retrofit.Builder()
                .baseUrl(NetworkServiceProvider.baseUrl())
                .client(NetworkServiceProvider.client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ResultConverterFactory())
                .build().let { NetworkServiceProvider.retrofit = it }
        }
        NetworkServiceProvider.retrofit?.create(ReportApi::class.java) ?: throw IllegalStateException("retrofit 初始化失败")
    }

    private val reportService by lazy {
        NetworkServiceProvider.cloudApi()
    }

    /**
     * Reads device and app fields at call time, and eventId must not be null or the !! throws. The
     * now flag becomes trackId "1" or "0", and without HmApp.userAgent a user agent is composed
     * from the OS version and device model.
     */
    private fun buildRequest(eventId: String?, now: Boolean, userId: Long, extent: Extra?): ReportEventRequest {
        val eventTime = System.currentTimeMillis()
        val androidId = UserManager.getAndroidId()
        val platform = "0"
        val sentTime = if (now) "1" else "0"
        val oaid = UserManager.getOaid()
        val sp = SpHelper.getInstance("spInfo")
        val duid = sp.prefs.getString("sp_duid", "") ?: ""
        val osVersion = Build.VERSION.RELEASE
        val appVersion = AppUtils.getAppVersionName()
        val channelName = AppInfo.channel
        val userAgent = HmApp.userAgent ?:
            "Mozilla/5.0 (Linux; Android $osVersion; ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"

        return ReportEventRequest(
            eventId = eventId!!,
            timestamp = eventTime,
            androidId = androidId,
            imei = platform,
            trackId = sentTime,
            oaid = oaid,
            duid = duid,
            osVer = osVersion,
            appVer = appVersion,
            channel = channelName,
            userId = userId,
            userAgent = userAgent,
            extra = extent
        )
    }

    suspend fun sendEncrypted(json: String) {
        val data = json

        // Invalid JSON throws here, before anything is tracked or posted, and the exception ends
        // the calling coroutine.
        val jsonObject = org.json.JSONObject(json)
        // event_id 作为事件名，整包作为属性
        val eventName = try { jsonObject.getString("event_id") } catch (e: Exception) { "" }
        // The plain event reaches SolarEngineManager before encryption, and a missing event_id
        // gives an empty name.
        val model = com.reyun.solar.engine.infos.SECustomEventModel(eventName, null, jsonObject)
        com.reyun.solar.engine.SolarEngineManager.getInstance().track(model)
        LogUtils.d("--report encrypt before== $data")


        var encryptedData = ""
        try {
            // 截取客户端 ID 的 16 位作为 AES 密钥，并缓存
            val key = (DeviceIdUtils.fallbackDeviceId ?: synchronized(DeviceIdUtils::class.java) {
                DeviceIdUtils.fallbackDeviceId ?: DeviceIdUtils.getDeviceId().substring(3, 19).also { DeviceIdUtils.fallbackDeviceId = it }
            }).toByteArray()
            val secretKeySpec = SecretKeySpec(key, "AES")
            val cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5PADDING")
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKeySpec)
            encryptedData = Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // 封装加密数据为 RequestBody
        val requestBody = encryptedData.toRequestBody("text/plain; charset=utf-8".toMediaType())
        // Posted even when encryption failed, in which case the body is empty; the tag:reporter
        // header from ReportApi makes HeaderInterceptor add the reporter headers.
        reportApi.postReport(requestBody)
    }

    /**
     * Splices toInsert in before the last character, which is taken to be the closing brace:
     * {"a":1} with ,"k":"v" becomes {"a":1,"k":"v"}. Strings of length 0 or 1 come back unchanged.
     */
    fun insertExtra(original: String, toInsert: String): String {
        if (original.isEmpty() || original.length == 1) return original

        val insertPosition = original.length - 1
        return original.substring(0, insertPosition) + toInsert + "}"
    }

    /**
     * An extendName starting with { or [ is inserted raw as JSON, and anything else is quoted as a
     * string. Nothing is sent unless SP_AGREE_PROTOCOL is true.
     */
    @JvmStatic
    fun reportWithExtend(reportEvent: ReportEvent.LogEventData, extendKey: String?, extendName: String) {
        ioScope.launch(Dispatchers.IO) {
            val sp = SpHelper.getInstance("spInfo")
            if (!sp.prefs.getBoolean("SP_AGREE_PROTOCOL", false)) return@launch
            var extraStr = if (extendName.startsWith("{") || extendName.startsWith("[")) {
                insertExtra(JSON.toJSON(reportEvent).toString(), ",\"$extendKey\":${extendName}")
            } else {
                insertExtra(JSON.toJSON(reportEvent).toString(), ",\"$extendKey\":\"${extendName}\"")
            }
            sendEncrypted(extraStr)
        }
    }

    /**
     * attachForReport runs on the caller's thread before the launch; if it throws, the original
     * params are used.
     */
    @JvmStatic
    fun reportWithParams(reportEvent: ReportEvent.LogEventData, params: Map<String, String>?) {
        var finalParams: Map<String, String>? = params
        try {
            // Every value it attaches is a String, like the params passed in.
            @Suppress("UNCHECKED_CAST")
            finalParams = com.privilin.cloudpc.android.utils.PayLaunchParams.attachForReport(reportEvent.event_id, params) as Map<String, String>?
        } catch (t: Throwable) {
            LogUtils.e("EventReporter attach payParams error", t)
        }
        ioScope.launch(Dispatchers.IO) {
            val sp = SpHelper.getInstance("spInfo")
            if (!sp.prefs.getBoolean("SP_AGREE_PROTOCOL", false)) return@launch

            // With no params the event's own JSON is sent; otherwise that JSON is parsed into a
            // JSONObject and each param is merged in.
            val reportStr = if (finalParams.isNullOrEmpty()) {
                JSON.toJSONString(reportEvent)  // 直接返回 reportEvent 的 JSON
            } else {
                val jsonObject = JSON.parseObject(JSON.toJSONString(reportEvent))

                finalParams.forEach { (key, value) ->
                    if (jsonObject.getString(key)?.takeIf { it.isNotEmpty() } != null && value.isEmpty()) return@forEach
                    when {
                        value.isEmpty() -> jsonObject[key] = value
                        // Values that look like objects or arrays are nested as JSON, and the raw
                        // string is kept if parsing fails.
                        value.startsWith("{") -> try {
                            jsonObject[key] = JSON.parseObject(value)
                        } catch (_: Exception) {
                            LogUtils.w("JSON parse failed for key: $key, fallback to string")
                            jsonObject[key] = value
                        }

                        value.startsWith("[") -> try {
                            jsonObject[key] = JSON.parseArray(value)
                        } catch (_: Exception) {
                            LogUtils.w("JSON parse failed for key: $key, fallback to string")
                            jsonObject[key] = value
                        }

                        else -> jsonObject[key] = value
                    }
                }
                jsonObject.toJSONString()
            }

            sendEncrypted(reportStr)
        }
    }

    @JvmStatic
    fun report(r: ReportEvent.LogEventData) {
        reportWithParams(r, null)
    }

    fun reportFor3rd(name: String?, extent: Extra?) {
        // Only channels listed in AppInfo.testAppIds also send to TicTokEvents. A failure there is
        // printed, and the reportAdEvent call still runs with now false and the current user ID.
        ioScope.launch(Dispatchers.IO) {
            if (AppInfo.channel in AppInfo.testAppIds) {
                try {
                    val json = JSONObject().apply {
                        extent?.let { put("extra", it) }
                    }
                    TicTokEvents.sendEvent(name, json)
                    LogUtils.d("TicTok send event success! eventID:$name,extra = $extent")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            reportService.reportAdEvent(buildRequest(name, false, UserManager.getUserId(), extent))
        }
    }
}
