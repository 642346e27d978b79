// Stand-in for the Tencent cloud-game SDK's play status listener (com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener).
package com.tencent.gamematrix.gmcg.api;

/**
 * Reports a play session's status, errors, loading progress, voice and cursor.
 */
public interface GmCgPlayStatusListener {
    void onGmCgPlayStatusUpdate(GmCgPlayStatus playStatus, Object extra);

    void onGmCgPlayError(GmCgError error);

    void onGmCgPlayLoadingProgressUpdate(GmCgPlayStatus playStatus, int progress, boolean extra);

    void onGmCgPlayEventVoiceSwitched(boolean isOn);

    void onGmCgPlayMouseCursorCapture(boolean capture);

    void onGmCgPlayMouseCursorIcon(String base64Img, float width, float height, float hotSpotX, float hotSpotY);
}
