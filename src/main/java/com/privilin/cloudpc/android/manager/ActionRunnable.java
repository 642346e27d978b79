/*
 * Runs one fixed task picked by the integer action code given at construction, on whatever thread
 * executes it. The code is final, so an instance always repeats the same task, and any value
 * outside 0 to 13, negatives included, takes the default branch. The tasks are unregistering push,
 * showing follow and unfollow confirmations, relaunching the app from its launcher activity in a
 * cleared task, reporting share outcomes to the callback held in ShareUtil, flushing
 * SolarEngineManager, fetching remote config, and static calls on two EGL connection classes.
 */
package com.privilin.cloudpc.android.manager;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;


import com.privilin.cloudpc.android.ui.FollowUserCoroutine2;
import com.privilin.cloudpc.android.ui.FollowUserJob;
import com.privilin.cloudpc.android.ui.LogoutClickAction;
import com.privilin.cloudpc.android.ui.MainActivity;
import com.privilin.cloudpc.android.ui.UnfollowUserCoroutine3;
import com.privilin.cloudpc.android.ui.UnfollowUserSuspend;
import com.privilin.cloudpc.android.utils.ResultCallback;
import com.privilin.cloudpc.android.utils.ShareUtil;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.remoteconfig.RCGlobal;
import com.tencent.qcloud.tim.push.TIMPushCallback;
import com.tencent.qcloud.tim.push.TIMPushManager;

import java.util.List;

import org.pelvoria.EglBase10Impl;
import org.pelvoria.EglBase14Impl;
import com.privilin.cloudpc.android.utils.StringFormatter;
import com.privilin.cloudpc.android.utils.ToastUtils2;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); since it cannot change, a different task needs a new instance.
     */
    public final int action;

    public ActionRunnable(int action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                try {
                    // The callback overrides nothing, so the unregister outcome is never observed;
                    // only an exception thrown during the call reaches the catch, which logs it
                    // under the IMManager tag with the throwable appended.
                    TIMPushManager.getInstance().unRegisterPush(new TIMPushCallback<Object>() {
                    });
                    return;
                } catch (Exception e) {
                    com.blankj.utilcode.util.LogUtils.e("IMManager", StringFormatter.appendThrowable(e, new StringBuilder("unRegisterPush error: ")));
                    return;
                }
            case 1:
                // Actions 1 and 4 make the same call, as do 2 and 5.
                FollowUserJob.showFollowSuccess();
                return;
            case 2:
                UnfollowUserSuspend.showUnfollowSuccessToast();
                return;
            case 3: {
                MainActivity.Companion companion = MainActivity.Companion;
                String packageName = com.blankj.utilcode.util.Utils.getApp().getPackageName();
                // A blank or whitespace-only package name skips the lookup, leaving
                // launcherActivity empty and therefore launchIntent null.
                boolean packageNameBlank = com.blankj.utilcode.util.StringUtils.isSpace(packageName);
                Intent launchIntent = null;
                String launcherActivity = "";
                if (!packageNameBlank) {
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage(packageName);
                    // Flag 0 applies no filtering; if several activities match, the first one
                    // returned is used.
                    List<ResolveInfo> queryIntentActivities = com.blankj.utilcode.util.Utils.getApp().getPackageManager()
                            .queryIntentActivities(intent, 0);
                    if (queryIntentActivities != null && queryIntentActivities.size() != 0) {
                        launcherActivity = queryIntentActivities.get(0).activityInfo.name;
                    }
                }
                // Still empty when the lookup was skipped or matched nothing, which leaves
                // launchIntent null and leads to the error log below.
                if (!com.blankj.utilcode.util.StringUtils.isSpace(launcherActivity)) {
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("android.intent.category.LAUNCHER");
                    intent2.setClassName(packageName, launcherActivity);
                    launchIntent = intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (launchIntent == null) {
                    Log.e("AppUtils", "Didn't exist launcher activity.");
                } else {
                    // The launcher activity starts in a fresh task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Started from the application context, not an activity, which is why NEW_TASK
                    // must be set.
                    com.blankj.utilcode.util.Utils.getApp().startActivity(launchIntent);
                }
                return;
            }
            case 4:
                FollowUserJob.showFollowSuccess();
                return;
            case 5:
                UnfollowUserSuspend.showUnfollowSuccessToast();
                return;
            case 6:
                // Same unregister as action 0, differing only in the log tag and in logging just
                // the exception message.
                try {
                    TIMPushManager.getInstance().unRegisterPush(new TIMPushCallback<Object>() {
                    });
                } catch (Exception e) {
                    com.blankj.utilcode.util.LogUtils.e("SettingActivity", "unRegisterPush error: " + e.getMessage());
                }
                return;
            case 7:
                ToastUtils2.show("分享成功");
                // The static callback is read once into a local so the null check and the call use
                // the same reference; the toast above shows even when no callback is set.
                ResultCallback resultCallback = ShareUtil.callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess("QQ");
                    return;
                }
                return;
            case 8:
                // Cancellation shows no toast and reports through onResult with a fixed message
                // instead of onSuccess.
                ResultCallback resultCallback2 = ShareUtil.callback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult("QQ", "用户取消");
                    return;
                }
                return;
            // Actions 9 and 10 mirror 7 and 8 with a different platform tag.
            case 9:
                ToastUtils2.show("分享成功");
                ResultCallback resultCallback3 = ShareUtil.callback;
                if (resultCallback3 != null) {
                    resultCallback3.onSuccess("QZONE");
                    return;
                }
                return;
            case 10:
                ResultCallback resultCallback4 = ShareUtil.callback;
                if (resultCallback4 != null) {
                    resultCallback4.onResult("QZONE", "用户取消");
                    return;
                }
                return;
            case 11:
                SolarEngineManager.getInstance().flush();
                return;
            case 12:
                RCGlobal.fetchRemoteConfig();
                return;
            case 13:
                // Action 13 and the default branch each call a static method on a different EGL
                // connection class.
                EglBase10Impl.EglConnection.a();
                return;
            default:
                EglBase14Impl.EglConnection.b();
                return;
        }
    }
}
