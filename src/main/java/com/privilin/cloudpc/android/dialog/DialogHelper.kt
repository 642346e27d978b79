/*
 * Groups stateless helpers used around the dialogs. Two methods configure a ConfirmContentDialog
 * and show it under a fixed fragment tag. The rest are small wrappers that build text with
 * StringBuilder and log it through LogUtils at error, info or debug level, turn ApiResult values
 * into text, post an EventBus event, report analytics, or read characters from fastjson lexers.
 * Several wrappers append into a caller-owned StringBuilder, so that builder keeps the appended
 * text after the call and grows with each repeated call. The object holds no state of its own.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import com.privilin.hmcp.countly.CountlyUtil
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.privilin.hmcp.utils.LogUtils
import app.event.ClickCloudComputerEvent
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

object DialogHelper {
    /** Asks before a setting switch is turned on or off: [title] over [content]; confirm runs [onConfirm]. */
    fun showConfirmOpenAndCloseDialog(fm: FragmentManager, title: String, content: View, onConfirm: () -> Unit) {
        ConfirmContentDialog().apply {
            this.title = title
            this.content = content
            this.onConfirm = onConfirm
        }.show(fm, "ConfirmOpenAndCloseDialog")
    }

    /** Explains the Steam account-save switch; confirm runs [onConfirm]. */
    fun showSteamGuideTipsDialog(fm: FragmentManager, onConfirm: () -> Unit) {
        ConfirmContentDialog().apply {
            // Only title and onConfirm are set, so content keeps whatever default
            // ConfirmContentDialog gives it.
            title = StringUtils.getString(R.string.open_steam_password_tip)
            this.onConfirm = onConfirm
        }.show(fm, "SteamGuideTipsDialog")
    }

    @JvmStatic
    fun appendAndLogError(sb: StringBuilder, value: String?, tag: String) {
        // The append happens in the caller's builder in place, so the logged text is everything
        // the builder already held followed by value. A null value is appended as the text null.
        sb.append(value)
        LogUtils.e(tag, sb.toString())
    }

    @JvmStatic
    fun logErrorWithTwoStrings(prefix: String, value: String?, tag: String) {
        LogUtils.e(tag, StringBuilder(prefix).append(value).toString())
    }

    fun addConfigRequest(key: String, value: Int, requestId: Int, target: MutableList<in GetConfigOneRequest>) {
        // target accepts any list whose element type is a supertype of GetConfigOneRequest, for
        // example a MutableList<Any>.
        target.add(GetConfigOneRequest(key, value))
    }

    fun failureToString(fail: ApiResult.Failure, builder: StringBuilder, tag: String): String {
        // Appends code, then tag, then msg with no separators, after whatever the builder already
        // held. For example, code 500, tag ":" and msg "err" on an empty builder give "500:err".
        builder.append(fail.code)
        builder.append(tag)
        builder.append(fail.msg)
        return builder.toString()
    }

    @JvmStatic
    fun buildStringAndBool(prefix: String, bool: Boolean, suffix: String): StringBuilder {
        // Returns the builder rather than a String so callers can keep appending. For example,
        // ("on=", true, ";") gives on=true;.
        return StringBuilder(prefix).append(bool).append(suffix)
    }

    fun postComputerClick(eventData: ClickComputerBean, bus: EventBus) {
        // Wraps the bean in a ClickCloudComputerEvent and posts it on the given bus, whose own
        // subscriber and threading setup decides delivery.
        bus.post(ClickCloudComputerEvent(eventData))
    }

    @JvmStatic
    fun appendIntAndLogInfo(sb: StringBuilder, id: Int, tag: String) {
        sb.append(id)
        LogUtils.i(tag, sb.toString())
    }

    @JvmStatic
    fun logExceptionMessage(e: Exception, sb: StringBuilder, tag: String) {
        sb.append(e.message)
        LogUtils.e(tag, sb.toString())
    }

    fun inflateView(context: Context, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean, tag: String): View {
        // When attachToParent is false, this returns the inflated layout root. When it is true and
        // parent is non-null, LayoutInflater returns parent itself instead.
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent)
    }

    @JvmStatic
    fun logNumberFormatErrorLocalized(e: NumberFormatException, sb: StringBuilder, tag: String) {
        // localizedMessage may be null, and a null is appended as the text null.
        sb.append(e.localizedMessage)
        LogUtils.e(tag, sb.toString())
    }

    @JvmStatic
    fun appendStringAndLogInfo(sb: StringBuilder, value: String?, tag: String) {
        sb.append(value)
        LogUtils.i(tag, sb.toString())
    }

    fun reportLogEvent(key: String, value: String, reporter: EventReporter, type: ReportEvent.LogEventData) {
        // The event parameters are a one-entry map holding key mapped to value.
        reporter.reportWithParams(type, mapOf((key to value)))
    }

    @JvmStatic
    fun appendIntAndLogDebug(sb: StringBuilder, id: Int, tag: String) {
        sb.append(id)
        LogUtils.d(tag, sb.toString())
    }

    fun charAtOfBase(start: Int, end: Int, offset: Int, target: JSONLexerBase): Char {
        // Reads at the summed index start + end + offset, so 10, 2 and 1 read position 13. The sum
        // is passed through as is, and the lexer's charAt handles it.
        return target.charAt((start + end + offset))
    }

    fun charAtOfScanner(
        index: Int,
        start: Int,
        offset: Int,
        target: JSONScanner,
    ): Char {
        // Uses the same summing as charAtOfBase, but typed to JSONScanner.
        return target.charAt((index + start + offset))
    }

    @JvmStatic
    fun appendStringAndLogDebug(sb: StringBuilder, value: String?, tag: String) {
        sb.append(value)
        LogUtils.d(tag, sb.toString())
    }

    @JvmStatic
    fun logDebugWithTwoStrings(prefix: String, value: String?, tag: String) {
        LogUtils.d(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun appendBoolAndLogDebug(sb: StringBuilder, bool: Boolean, tag: String) {
        sb.append(bool)
        LogUtils.d(tag, sb.toString())
    }

    fun logDebugGroup(
        message:String,
        text:String,
        tag:String,
        label:String,
        eventValue:String,
    ) {
        LogUtils.d(tag, StringBuilder(message).append(text).toString())
        // Logs message followed by text, then records a Countly event from label and eventValue;
        // the two calls are independent.
        CountlyUtil.recordEvent(label, eventValue)
    }

    @JvmStatic
    fun logInfoDoubleString(prefix: String, value: String?, tag: String) {
        LogUtils.i(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun logInfoWithInt(prefix: String, value: Int, tag: String) {
        LogUtils.i(tag, StringBuilder(prefix).append(value).toString())
    }

    fun successToString(success: ApiResult.Success<*>, builder: StringBuilder): String {
        // success.result is appended through its string form, and a null result appears as null.
        builder.append(success.result)
        return builder.toString()
    }

    @JvmStatic
    fun logDebugStringBooleanGroup(
        prefix: String,
        state: Boolean,
        tag: String
    ) {
        LogUtils.d(tag, StringBuilder(prefix).append(state).toString())
    }

    @JvmStatic
    fun logDebugMixedString(prefix: String, id: Int, middle: String, id2: Int, tag: String) {
        // For example, ("x", 1, "-", 2) logs x1-2.
        LogUtils.d(tag, StringBuilder(prefix).append(id).append(middle).append(id2).toString())
    }

    @JvmStatic
    fun logDebugStringGroup(type: String, id: Int, tag: String) {
        LogUtils.d(tag, StringBuilder(type).append(id).toString())
    }

    @JvmStatic
    fun logDebugCheckEmpty(prefix: String, value: String?, tag: String, text: String?): Boolean {
        LogUtils.d(tag, StringBuilder(prefix).append(value).toString())
        // The log uses prefix and value, but the emptiness check is on the separate text argument.
        // It returns true when text is null or has length 0.
        return TextUtils.isEmpty(text)
    }

    fun hashCodeMultiply(values: List<*>, primary: Int, multiplier: Int): Int {
        // For example, a list hashing to 7 with primary 3 and multiplier 31 gives (7 + 3) * 31 =
        // 310. Int arithmetic wraps around on overflow instead of throwing.
        return (values.hashCode() + primary) * multiplier
    }

    fun singletonMap(key: String, value: String): HashMap<String, String> {
        // Returns a mutable HashMap, so callers can add entries after it is created.
        return hashMapOf(key to value)
    }

    fun concatIntAndStrings(value: Int, str1: String, str2: String): String {
        // The parts are joined with no separators, so (5, "a", "b") gives "5ab".
        return "$value$str1$str2"
    }

    @JvmStatic
    fun appendStringAndBoolFinal(prefix: String, flag: Boolean): String {
        return StringBuilder(prefix).append(flag).toString()
    }

}
