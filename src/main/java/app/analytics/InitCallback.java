/*
 * Receives the result of SolarEngine initialisation. A result code of zero is treated as success
 * and logs the distinct ID, and any other code is ignored.
 */
package app.analytics;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.HmApp;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineManager;

public final class InitCallback implements OnInitializationCallback {
public InitCallback(HmApp app) {
}

@Override
public void onInitializationCompleted(int result) {
if (result == 0) {
    LogUtils.d("SolarEngineManager.getInstance().getDistinctId() = " + SolarEngineManager.getInstance().getDistinctId());
}
}
}
