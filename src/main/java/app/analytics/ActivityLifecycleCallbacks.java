/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, keeping shared
 * state on the HmApp instance that the push listener also reads. On each foreground or background
 * transition it refreshes the balance, reports an analytics event, and posts a BackToFrontEvent
 * with TRUE or FALSE on the default EventBus. Resume and destroy keep app.currentActivity pointing
 * at the last resumed activity.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.HmApp;
import com.privilin.cloudpc.android.network.EventReporter;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import app.event.BackToFrontEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * app.startedActivityCount counts activities that are started and not yet stopped. Going from 0 to 1 reports
 * foreground, and going from 1 to 0 reports background.
 */
public final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
@Override
public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
}

@Override
public void onActivityStarted(Activity activity) {
    // The check runs before the increment, so only the first start after the count reaches zero is
    // treated as a return to the foreground. When the app switches between its own activities,
    // Android starts the new one before stopping the old one, so the count never drops to zero in
    // between.
    if (app.startedActivityCount == 0) {
        LogUtils.d("LifecycleCallbacks 应用进入前台");

        ReportEvent.INSTANCE.updateBalance();
        EventReporter.reportWithParams(ReportEvent.INSTANCE.getA_FOREGROUND_GET(), null);

        EventBus.getDefault().post(new BackToFrontEvent(Boolean.TRUE));
    }
    app.startedActivityCount++;

}

@Override
public void onActivityResumed(Activity activity) {
    // Assigned here; reset to null in onActivityDestroyed when the held activity is destroyed.
    app.currentActivity = activity;
}

@Override
public void onActivityPaused(Activity activity) {
}

@Override
public void onActivityStopped(Activity activity) {
    // The decrement comes before the check, so the zero test sees the count after this stop.
    app.startedActivityCount--;
    if (app.startedActivityCount == 0) {
        LogUtils.d("LifecycleCallbacks 应用进入后台");
        ReportEvent.INSTANCE.updateBalance();
        EventReporter.reportWithParams(ReportEvent.INSTANCE.getA_APP_TO_BACKGROUND(), null);

        EventBus.getDefault().post(new BackToFrontEvent(Boolean.FALSE));
    }
}

@Override
public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
}

@Override
public void onActivityDestroyed(Activity activity) {
    // The reference is cleared only when the destroyed activity is the one being held, so
    // destroying an older background activity leaves a newer resumed one in place.
    if (app.currentActivity == activity) {
        app.currentActivity = null;
    }
}

public final HmApp app;

public ActivityLifecycleCallbacks(HmApp app) {
    this.app = app;
}
}
