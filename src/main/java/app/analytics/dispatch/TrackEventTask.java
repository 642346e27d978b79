/*
 * Defers one TrackEvent to the SolarEngineManager singleton through trackEvent, trackFirstEvent or
 * trackEventLater, chosen by kind 0, kind 1 or any other value respectively.
 */
package app.analytics.dispatch;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.tracker.TrackEvent;

public final class TrackEventTask implements Runnable {
    // Selects which call run() makes.
    public final int mKind;
    public final TrackEvent mEvent;

    public TrackEventTask(TrackEvent event, int kind) {
        mKind = kind;
        mEvent = event;
    }

    @Override
    public void run() {
        // The singleton is looked up inside run(), so the lookup happens on whatever thread runs
        // the task.
        switch (mKind) {
            case 0:
                SolarEngineManager.getInstance().trackEvent(mEvent);
                break;
            case 1:
                SolarEngineManager.getInstance().trackFirstEvent(mEvent);
                break;
            // Kind 2 and every other unlisted value, including negative ones, call
            // trackEventLater.
            default:
                SolarEngineManager.getInstance().trackEventLater(mEvent);
                break;
        }
    }
}
