/*
 * Pairs a WebRTCSDK with a code, so the static WebRTCSDK method to call is fixed when the task is
 * built and then run later by whatever runs Runnables.
 */
package com.tencent.gamematrix.xfcg.api.webrtc;

// Runs one of the WebRTCSDK tasks, chosen by action.
public final class WebRtcSdkTask implements Runnable {

	public final int action;
	public final WebRTCSDK sdk;

	public WebRtcSdkTask(WebRTCSDK sdk, int action) {
		this.action = action;
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				WebRTCSDK.runQueuedTask(sdk);
				break;
			case 1:
				WebRTCSDK.runPendingTask(sdk);
				break;
			case 2:
				WebRTCSDK.runScheduledTask(sdk);
				break;
			// Any code other than 0, 1 or 2, negative ones included, lands here.
			default:
				WebRTCSDK.runDeferredTask(sdk);
				break;
		}
	}
}
