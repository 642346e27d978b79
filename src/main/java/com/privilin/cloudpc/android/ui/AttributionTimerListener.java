/*
 * Turns a timer callback into an attribution request. Each onTimer call casts the stored manager
 * to AttributionManager and passes forceFlag and the timer's message to requestAttribution, so the
 * constructor argument must really be an AttributionManager.
 */
package com.privilin.cloudpc.android.ui;

import com.privilin.cloudpc.android.utils.DeviceIdHelper;
import com.reyun.solar.engine.core.AttributionManager;
import com.reyun.solar.engine.utils.SolarEngineTimer;

public final class AttributionTimerListener implements DeviceIdHelper.ActionListener, SolarEngineTimer.TimerListener {
    public final Object attributionManager;
    public final boolean forceFlag;

    public AttributionTimerListener(Object attributionManager, boolean forceFlag) {
        this.attributionManager = attributionManager;
        this.forceFlag = forceFlag;
    }

    @Override // com.reyun.solar.engine.utils.SolarEngineTimer.TimerListener
    public final void onTimer(String message) {
        ((AttributionManager) this.attributionManager).requestAttribution(this.forceFlag, message);
    }
}
