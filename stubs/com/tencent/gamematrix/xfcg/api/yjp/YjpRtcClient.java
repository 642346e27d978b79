// Stand-in for the Tencent RTC SDK's stream client (com.tencent.gamematrix.xfcg.api.yjp.YjpRtcClient). The SDK
// copy forwards touches on the video view to Tencent's servers and stays out of the build. This stand-in has no
// stream: mouse-button touches are left to the view, others are counted and consumed, none is sent.
package com.tencent.gamematrix.xfcg.api.yjp;

import android.view.MotionEvent;
import android.view.View;

public class YjpRtcClient {
    private int mTouchCount;

    public boolean doVideoRenderTouch(View v, MotionEvent event) {
        int buttonState = event.getButtonState();
        if ((buttonState & (MotionEvent.BUTTON_PRIMARY | MotionEvent.BUTTON_SECONDARY)) != 0) {
            return false;
        }
        mTouchCount++;
        return true;
    }
}
