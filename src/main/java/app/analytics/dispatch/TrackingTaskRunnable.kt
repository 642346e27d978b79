/*
 * Runs one deferred action picked by an integer code: run() casts the stored target to the class
 * that code expects, then passes it to a static helper or calls a method on it. Callers must pair
 * each code with a target of that class, or the cast throws ClassCastException.
 */
package app.analytics.dispatch

import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.core.LogReporter
import com.reyun.solar.engine.core.SolarEngine
import com.reyun.solar.engine.core.SolarEngineEvent
import com.reyun.solar.engine.infos.SEAttrEventModel
import com.reyun.solar.engine.infos.SEOrderEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import com.reyun.solar.engine.lifecycle.ApplicationLifecycleManager
import com.reyun.solar.engine.partner.SolarEnginePartnerManager
import com.reyun.solar.engine.report.DatabaseManager
import com.reyun.solar.engine.tracker.SEUserDeleteType
import com.reyun.solar.engine.utils.DatabaseRestore
import com.reyun.solar.engine.utils.SharedPreferenceManager
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadController
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl
import com.tencent.gamematrix.xfcg.rtc.video.XfSurfaceViewRenderer
import com.tencent.gamematrix.xfcg.webrtc.websocket.JavaWebSocket140Impl
import org.webrtc.haima.camera.HmCameraManager
import widgets.VerticalScrollTextView

class TrackingTaskRunnable(private val target: Any?, private val type: Int) : Runnable {
    override fun run() {
        // Codes 0 to 15 each pick one action; any other code, negative ones too, falls to the
        // scroll text branch.
        when (type) {
            0 -> SolarEngineManager.getInstance().trackModel(target as SEAttrEventModel?)
            1 -> SolarEngineManager.getInstance().userDelete(target as SEUserDeleteType?)
            2 -> SolarEngineManager.getInstance().trackAppRegister(target as SERegisterEventModel?)
            3 -> SolarEngineManager.getInstance().trackOrder(target as SEOrderEventModel?)
            4 -> LogReporter.report(target as LogReporter?)
            5 -> SolarEngine.dispatchEvent(target as SolarEngineEvent?)
            6 -> ApplicationLifecycleManager.AppEndEventDataUpdateTimerListener.update(target as ApplicationLifecycleManager.AppEndEventDataUpdateTimerListener?)
            7 -> SolarEnginePartnerManager.initPartners(target as SolarEnginePartnerManager?)
            // Here and for codes 12 and 14 the cast is to a non-null type, so a null target
            // throws, unlike the nullable casts.
            8 -> (target as DatabaseManager).deleteInvalidEvents()
            9 -> DatabaseRestore.restore(target as DatabaseRestore?)
            10 -> SharedPreferenceManager.commit(target as SharedPreferenceManager?)

            11 -> GamepadController.reset(target as GamepadController?)
            12 -> (target as XfCirrusMessageChannelImpl).sendVirtualGamepadRequestInternal()

            // The cast admits null, but !! then throws NullPointerException before requestLayout
            // runs.
            13 -> (target as XfSurfaceViewRenderer?)!!.requestLayout()
            14 -> (target as JavaWebSocket140Impl).doConnectWithProxy()

            15 -> HmCameraManager.stopCapture(target as HmCameraManager?)


            else -> (target as VerticalScrollTextView).run {
                // The modulo keeps the index inside textList, e.g. num 7 with three entries picks
                // index 1; an empty list makes it divide by zero and throw ArithmeticException.
                setText(textList[num % textList.size] as CharSequence?)
            }
        }
    }
}
