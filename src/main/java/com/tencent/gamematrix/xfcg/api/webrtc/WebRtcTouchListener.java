/*
 * Pairs a WebRTCSDK with a code, so one listener class can serve two views; the chosen static
 * handler gets the view and the event, and its result is returned as the listener's result.
 */
package com.tencent.gamematrix.xfcg.api.webrtc;

import android.view.MotionEvent;
import android.view.View;

// Forwards touch events to one of the WebRTCSDK touch handlers, chosen by action.
public final class WebRtcTouchListener implements View.OnTouchListener {

	public final int action;
	public final WebRTCSDK sdk;

	public WebRtcTouchListener(WebRTCSDK sdk, int action) {
		this.action = action;
		this.sdk = sdk;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean result = false;
		switch (action) {
			case 0:
				result = WebRTCSDK.onViewTouch(sdk, view, motionEvent);
				break;
			// Any code other than 0, negative ones included, uses the secondary handler.
			default:
				result = WebRTCSDK.onSecondaryViewTouch(sdk, view, motionEvent);
				break;
		}

		return result;
	}
}
