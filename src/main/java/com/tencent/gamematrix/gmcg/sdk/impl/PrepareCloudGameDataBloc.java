/*
 * Issues two independent requests, for game config and media cloud control, and joins their
 * outcomes in one listener call. Each callback stores its error and data and sets its own executed
 * flag, then checks whether both flags are set. Only the callback that completes second triggers
 * the report. A failure in one request does not end the wait; the report still waits for the other
 * request.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGMediaLabCloudControlResp;

class PrepareCloudGameDataBloc {

    /**
     * Set once the game config callback has run, whether or not the request succeeded.
     */
    private boolean mGameConfigExecuted;
    private GmCgError mGameConfigError;
    private CGGameConfigResp mGameConfigResp;

    /**
     * Media counterpart of the game config flag. The join in onCloudGameDataReady needs both
     * flags.
     */
    private boolean mMediaCloudControlExecuted;
    private GmCgError mMediaCtrlError;
    private CGMediaLabCloudControlResp.Result.MediaCloudControl mMediaCloudControl;

    public PrepareCloudGameDataBloc() {}

    /**
     * Both requests start back to back without waiting, so either callback may arrive first. For
     * example, if config arrives first, the media flag is still false and nothing is reported.
     * When the media callback then arrives, it finds both flags set and reports once.
     */
    public void execute(CGBizHttpService httpService, String gameId, final OnListener onListener) {
        httpService.requestGetGameConfig(gameId, new CGBizHttpService.ResultListener<CGGameConfigResp>() {
            @Override
            public void onResult(GmCgError error, CGGameConfigResp result) {
                mGameConfigExecuted = true;
                mGameConfigError = error;
                mGameConfigResp = result;
                onCloudGameDataReady(onListener);
            }
        });

        httpService.requestMediaLabCloudControl(new CGBizHttpService.ResultListener<CGMediaLabCloudControlResp>() {
            @Override
            public void onResult(GmCgError error, CGMediaLabCloudControlResp result) {
                mMediaCloudControlExecuted = true;
                mMediaCtrlError = error;
                // Stays null if the response, its result or its control block is missing. The
                // listener then receives a null param.
                CGMediaLabCloudControlResp.Result.MediaCloudControl mediaCloudControl = null;
                if (result != null && result.result != null) {
                    mediaCloudControl = result.result.media_cloud_control;
                }
                mMediaCloudControl = mediaCloudControl;
                onCloudGameDataReady(onListener);
            }
        });
    }

    // Reports only once both requests have completed.
    private void onCloudGameDataReady(OnListener onListener) {
        // With a null listener, the results are stored but never reported.
        if (mGameConfigExecuted && mMediaCloudControlExecuted && onListener != null) {
            onListener.onResult(mGameConfigError, mGameConfigResp, mMediaCtrlError,
                    mMediaCloudControl != null ? mMediaCloudControl.param : null);

        }
    }

    public interface OnListener {
        void onResult(GmCgError gameConfigError,
                      CGGameConfigResp gameConfigResp,
                      GmCgError mediaCtrlError,
                      String mediaCloudControlParam);
    }
}
