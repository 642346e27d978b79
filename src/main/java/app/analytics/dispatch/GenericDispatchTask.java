/*
 * Runs one of thirty deferred calls against two untyped operands, picked by an int kind, so call
 * sites can post work to an executor without a separate Runnable class for each call. Most kinds
 * treat mFormal1 as the receiver and mFormal2 as the argument; some call static methods instead,
 * and a few swap the two roles. Both constructors fill the same three fields. The operands must
 * match the types the chosen kind casts them to, and nothing checks this before run().
 */
package app.analytics.dispatch;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.core.AutoTrackLifecycleManager;
import com.reyun.solar.engine.core.DeviceInfoManager;
import com.reyun.solar.engine.h5bridge.NativeInteractiveH5Util;
import com.reyun.solar.engine.identifier.oaid.OaidManager;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SEAppAdButtonClickModel;
import com.reyun.solar.engine.infos.SEAppAdShowEndModel;
import com.reyun.solar.engine.infos.SEAppAdShowStartModel;
import com.reyun.solar.engine.infos.SEAppCostCoinsModel;
import com.reyun.solar.engine.infos.SEAppEndPlayModel;
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel;
import com.reyun.solar.engine.infos.SEAppStartPlayModel;
import com.reyun.solar.engine.infos.SEAppUpdateLevelModel;
import com.reyun.solar.engine.partner.StrategyBuilder;
import com.reyun.solar.engine.report.EventLibraryManager;
import com.reyun.solar.engine.report.ReportManager;
import com.reyun.solar.engine.utils.cache.AbsFastKV;
import com.reyun.solar.engine.utils.cache.LimitExecutor;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import com.tencent.gamematrix.gmcg.sdk.download.GmCgDownloadSpeedStrategy;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl.OverlayControlManagerImpl;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.view.OverlayControlView;
import com.tencent.gamematrix.xfcg.api.gamepad.GamePadInputManager;
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadController;
import com.tencent.gamematrix.xfcg.api.gamepad.SceneCanvas;
import com.tencent.gamematrix.xfcg.api.gamepad.TVInputManager;
import com.tencent.gamematrix.xfcg.api.gamepad.api.GamepadPerfInfo;
import com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GenericDispatchTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    /**
     * Second operand: for most kinds this is the call's argument, but for kinds 19 and 21 it is
     * the object the call is made on.
     */
    public final Object mFormal2;
    /**
     * First operand: for most kinds this is the receiver, but for others it is a String key, an
     * event type or a model argument.
     */
    public final Object mFormal1;

    /**
     * This constructor stores a String as mFormal1, so it fits only the kinds that cast mFormal1
     * to String (0, 4, 17, 19 and 21); mFormal2 may hold any object.
     */
    public GenericDispatchTask(int kind, Object formal2, String formal1) {
        mKind = kind;
        mFormal2 = formal2;
        mFormal1 = formal1;
    }

    @Override
    public void run() {
        // Each case casts both operands to the types its call needs. A kind paired with operands
        // of other types therefore throws ClassCastException when run() executes, not when the
        // task is built.
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().userAppend((String) mFormal1, (JSONArray)mFormal2);
                break;
            // Kinds 1, 2, 3, 6, 9, 10 and 12 all call trackModel on a SolarEngineManager held in
            // mFormal1; they differ only in the model type mFormal2 is cast to.
            case 1:
                ((SolarEngineManager)mFormal1).trackModel((SEAppCostCoinsModel)mFormal2);
                break;
            case 2:
                ((SolarEngineManager)mFormal1).trackModel((SEAppGameInitInfoModel)mFormal2);
                break;
            case 3:
                ((SolarEngineManager)mFormal1).trackModel((SEAppEndPlayModel)mFormal2);
                break;
            case 4:
                SolarEngineManager.getInstance().track((String) mFormal1, (JSONObject)mFormal2);
                break;
            // Kinds 5, 8, 11, 13 and 14 call the static trackPartner with the model in mFormal1
            // and a StrategyBuilder in mFormal2.
            case 5:
                SolarEngineManager.trackPartner((SEAppAdShowEndModel)mFormal1, (StrategyBuilder)mFormal2);
                break;
            case 6:
                ((SolarEngineManager)mFormal1).trackModel((SEAppUpdateLevelModel)mFormal2);
                break;
            case 7:
                SolarEngineManager.getInstance().setPresetEvent((PresetEventType)mFormal1, (JSONObject)mFormal2);
                break;
            case 8:
                SolarEngineManager.trackPartner((SEAppAdShowStartModel)mFormal1, (StrategyBuilder)mFormal2);
                break;
            case 9:
                ((SolarEngineManager)mFormal1).trackModel((SEAppStartPlayModel)mFormal2);
                break;
            case 10:
                ((SolarEngineManager)mFormal1).trackModel((SEAppAdShowStartModel)mFormal2);
                break;
            case 11:
                SolarEngineManager.trackPartner((SEAppAdButtonClickModel) mFormal1, (StrategyBuilder)mFormal2);
                break;
            case 12:
                ((SolarEngineManager)mFormal1).trackModel((SEAppAdButtonClickModel)mFormal2);
                break;
            case 13:
                SolarEngineManager.trackPartner((SEAppUpdateLevelModel)mFormal1, (StrategyBuilder)mFormal2);
                break;
            case 14:
                SolarEngineManager.trackPartner((SEAppStartPlayModel)mFormal1, (StrategyBuilder)mFormal2);
                break;
            // Kinds 15, 16 and 18 run a helper held in mFormal1 against the Activity or Context
            // held in mFormal2.
            case 15:
                ((AutoTrackLifecycleManager)mFormal1).trackScreen((Activity)mFormal2);
                break;
            case 16:
                ((DeviceInfoManager)mFormal1).collect((Context)mFormal2);
                break;
            // Here the operand order is reversed: mFormal2 is passed first and the String in
            // mFormal1 second.
            case 17:
                NativeInteractiveH5Util.callFromH5(mFormal2, (String) mFormal1);
                break;
            case 18:
                ((OaidManager)mFormal1).fetchOaid((Context)mFormal2);
                break;
            // Kinds 19 and 21 swap the roles: mFormal2 is the receiver and the String in mFormal1
            // is the key it acts on.
            case 19:
                ((EventLibraryManager)mFormal2).deleteEvent((String)mFormal1);
                break;
            case 20:
                ((ReportManager)mFormal1).report((List)mFormal2);
                break;
            case 21:
                ((AbsFastKV)mFormal2).remove((String) mFormal1);
                break;
            // Kind 22 hands the Runnable in mFormal2 to the LimitExecutor in mFormal1, so one
            // dispatch task can wrap another.
            case 22:
                ((LimitExecutor)mFormal1).runTask((Runnable)mFormal2);
                break;
            case 23:
                ((GmCgDownloadSpeedStrategy) mFormal1).handlePerfInfo((GmCgPlayPerfInfo) mFormal2);
                break;
            case 24:
                ((OverlayControlManagerImpl) mFormal1).addOverlayControlView((FrameLayout.LayoutParams) mFormal2);
                break;
            // Kinds 25 to 28 call static helpers that take the instance explicitly as their first
            // argument instead of being called on it.
            case 25:
                OverlayControlView.applyWidgets((OverlayControlView)mFormal1, (List)mFormal2);
                break;
            case 26:
                GamePadInputManager.updatePerfInfo((GamePadInputManager)mFormal1, (GamepadPerfInfo )mFormal2);
                break;
            case 27:
                GamepadController.setSceneCanvas((GamepadController)mFormal1, (SceneCanvas)mFormal2);
                break;
            case 28:
                TVInputManager.updatePerfInfo((TVInputManager)mFormal1, (GamepadPerfInfo )mFormal2);
                break;
            // Kind 29, and every value not listed above including negative ones, lands here, so
            // any unlisted kind is treated as an XfRTCClient answer call.
            default:
                ((XfRTCClient) mFormal1).onAnswerReceivedInner((Map) mFormal2);
                break;
        }
    }

    /**
     * This constructor suits kinds whose mFormal1 is a receiver object or a non-String model. Note
     * that the int comes last here but first in the other constructor.
     */
    public GenericDispatchTask(Object thiz, Object formal2, int kind) {
        mKind = kind;
        mFormal1 = thiz;
        mFormal2 = formal2;
    }
}
