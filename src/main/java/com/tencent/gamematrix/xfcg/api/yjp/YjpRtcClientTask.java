/*
 * Pairs a YjpRtcClient with a code, so a start, a first-frame check or a connection check can be
 * run later as a Runnable.
 */
package com.tencent.gamematrix.xfcg.api.yjp;

// Runs one of the YjpRtcClient tasks, chosen by action.
public final class YjpRtcClientTask implements Runnable {

	public final int action;
	public final YjpRtcClient client;

	public YjpRtcClientTask(YjpRtcClient client, int action) {
		this.action = action;
		this.client = client;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				YjpRtcClient.runStart(client);
				break;
			case 1:
				YjpRtcClient.runCheckFirstFrameRendered(client);
				break;
			// Codes other than 0 and 1 run the connection check.
			default:
				YjpRtcClient.runCheckRtcConnected(client);
				break;
		}
	}
}
