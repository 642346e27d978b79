/*
 * Adapts a CGPlaySessionImpl to several callback interfaces by forwarding each callback, with its
 * arguments unchanged, to a static CGPlaySessionImpl handler that takes the stored session first.
 * Every callback except onResult ignores mode. One instance can therefore serve at once as the
 * video filter callback, the device-to-player mapper, and the location, mouse-movement, network
 * and log listener. onResult uses mode to pick the HTTP result handler and the type that data is
 * cast to, so each result request needs an instance built with the matching mode.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.location.Location;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgSdkNetworkChangeListener;
import com.tencent.gamematrix.gmcg.sdk.debug.CGDebugBroadcastReceiver;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.DeviceIdToPlayerIdMapper;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGMergeLaunchCloudGameResp;
import com.tencent.gamematrix.gmvideofilter.VideoFilter;

import org.pelvoria.Loggable;
import org.pelvoria.Logging;

public final class ClickListener4 implements VirtualMouseMovementListener, CGDebugBroadcastReceiver.Listener,
        GmCgSdkNetworkChangeListener, CGBizHttpService.ResultListener, CGLocationGetter.CGLocationResultListener,
        DeviceIdToPlayerIdMapper, Loggable, VideoFilter.Callback {

    /**
     * Selects the onResult handler. The values that have a case are 3, 4, 6, 8 to 10, 12 to 16 and
     * 18 to 23, and every other value goes to the default.
     */
    public final int mode;
    /**
     * Passed as the first argument to every forwarded handler; the constructor does not check it
     * for null.
     */
    public final CGPlaySessionImpl session;

    public ClickListener4(CGPlaySessionImpl session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    /*
     * ------- video filter -------
     */

    @Override
    public final void OnVideoFilterCallbak(int type, int code, int param, int extra, String message) {
        CGPlaySessionImpl.handleVideoFilterCallback(this.session, type, code, param, extra, message);
    }

    @Override
    public final int getPlayerId(int deviceId) {
        // Returns the handler's result directly, so CGPlaySessionImpl alone decides how a device
        // maps to a player.
        return CGPlaySessionImpl.getPlayerIdForDevice(this.session, deviceId);
    }

    @Override
    public final void onGameScene(int gameScene) {
        CGPlaySessionImpl.handleGameScene(this.session, gameScene);
    }

    @Override
    public final void onGotLocation(Location location) {
        CGPlaySessionImpl.handleGotLocation(this.session, location);
    }

    @Override
    public final void onMove(float axisX, float axisY) {
        CGPlaySessionImpl.handleVirtualMouseMove(this.session, axisX, axisY);
    }

    /*
     * ------- network -------
     */

    @Override
    public final void onNetworkTypeChange(int type) {
        CGPlaySessionImpl.handleNetworkTypeChange(this.session, type);
    }

    /*
     * ------- result listener -------
     */

    @Override
    public final void onResult(GmCgError error, Object data) {
        // Each cast must match what the request behind this result delivers. A mismatched non-null
        // object throws ClassCastException before the handler runs, while null data passes any
        // cast.
        switch (this.mode) {

            case 3: {
                // Void results carry no payload, so data is expected to be null here and in the
                // other Void branches.
                CGPlaySessionImpl.onReportPlayStartResult(this.session, error, (Void) data);
                break;
            }

            case 4: {
                CGPlaySessionImpl.onReportStatusResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 6: {
                // Modes 6 and 18 share the CGGetIpAddressResp payload type, so swapping them would
                // not fail the cast but would send the result to the other handler.
                CGPlaySessionImpl.onGetIpAddressResult(this.session, error, (CGGetIpAddressResp) data);
                break;
            }

            case 8: {
                CGPlaySessionImpl.onSendHeartbeatResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 9: {
                CGPlaySessionImpl.onReportEventResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 10: {
                CGPlaySessionImpl.onMergeLaunchCloudGameResult(this.session, error, (CGMergeLaunchCloudGameResp) data);
                break;
            }

            case 12: {
                CGPlaySessionImpl.onStopGameResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 13: {
                CGPlaySessionImpl.onReleaseDeviceResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 14: {
                CGPlaySessionImpl.onReportPlayStopResult(this.session, error, (Void) data);
                break;
            }

            case 15: {
                CGPlaySessionImpl.onReportQualityResult(this.session, error, (Void) data);
                break;
            }

            case 16: {
                CGPlaySessionImpl.onReportErrorResult(this.session, error, (Void) data);
                break;
            }

            case 18: {
                CGPlaySessionImpl.onRefreshIpAddressResult(this.session, error, (CGGetIpAddressResp) data);
                break;
            }

            case 19: {
                CGPlaySessionImpl.onSwitchResolutionResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 20: {
                CGPlaySessionImpl.onSetBitrateResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 21: {
                CGPlaySessionImpl.onReportLatencyResult(this.session, error, (Void) data);
                break;
            }

            case 22: {
                CGPlaySessionImpl.onKeepAliveResult(this.session, error, (CGCommonResp) data);
                break;
            }

            case 23: {
                CGPlaySessionImpl.onRestartGameResult(this.session, error, (CGCommonResp) data);
                break;
            }

            // Any unlisted mode, for example 0, 7 or 17, lands here and treats data as Void, so a
            // real response object sent with such a mode throws ClassCastException.
            default: {
                CGPlaySessionImpl.onReportResult(this.session, error, (Void) data);
                break;
            }
        }
    }

    /*
     * ------- log -------
     */

    @Override
    public final void onLogMessage(String tag, Logging.Severity severity, String message) {
        // Forwards log lines unchanged; tag, severity and message are not filtered here.
        CGPlaySessionImpl.handleWebRtcLog(this.session, tag, severity, message);
    }
}
