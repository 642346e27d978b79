/*
 * Static helper whose one method discards the error code, reconnect flag and device info without
 * calling the listener.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;

public final class PlayAllocatorNotifier {

  public static void notifyAllocationResult(GmCgPlayAllocatorListener callback, int sdkErrCode, boolean isReconnect, GmCgAllocateDeviceInfo info) {}
}
