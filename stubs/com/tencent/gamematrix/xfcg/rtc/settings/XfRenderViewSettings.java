// Stand-in for the Tencent RTC SDK's render view settings (com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings).
// The SDK copy renders the remote video and sends touches over the RTC data channel; it stays out of the build.
// This stand-in has no renderer and no data channel: touches are counted and consumed, none is sent.
package com.tencent.gamematrix.xfcg.rtc.settings;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class XfRenderViewSettings {
    private int mTouchCount;

    /** ACTION_UP also counts as a click, for accessibility; true keeps the gesture coming. */
    public boolean handleTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return true;
    }

    /** Counts the batch; with no data channel the events are not sent. */
    public void doSendTouchEvents(int senderType, int msgType, List<Object> buttonEvents) {
        mTouchCount++;
    }
}
