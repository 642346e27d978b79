/*
 * Wraps one string-taking call in a Runnable, with actionId, fixed at construction, choosing the
 * call. The choices are failure toasts, CacheUtil expiry calls, SolarEngineManager setters and
 * event markers, and a CGBaseHelper call. The message serves as toast text, cache key or event
 * value, depending on the action.
 */
package com.privilin.cloudpc.android.ui;

import com.privilin.hmcp.utils.CacheUtil;
import com.reyun.solar.engine.SolarEngineManager;
import com.tencent.gamematrix.gmcg.base.helper.CGBaseHelper;
import com.privilin.cloudpc.android.utils.ToastUtils2;

public final class MultiActionRunnable implements Runnable {
    public final int actionId;
    public final String message;

    public MultiActionRunnable(String message, int actionId) {
        this.actionId = actionId;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                // Cases 0 to 2 append message to a fixed prefix, so a null message shows as the
                // text null.
                ToastUtils2.show("添加成员失败: " + this.message);
                return;
            case 1:
                ToastUtils2.show("获取群成员列表失败: " + this.message);
                return;
            case 2:
                ToastUtils2.show("移除成员失败: " + this.message);
                return;
            case 3:
                // Cases 3 to 5 pass message straight to CacheUtil as the key to expire.
                CacheUtil.expireEntry(this.message);
                return;
            case 4:
                CacheUtil.expireItem(this.message);
                return;
            case 5:
                CacheUtil.expireKey(this.message);
                return;
            case 6:
                SolarEngineManager.getInstance().setVisitorID(this.message);
                return;
            case 7:
                SolarEngineManager.getInstance().eventFinish(this.message);
                return;
            case 8:
                SolarEngineManager.getInstance().eventStart(this.message);
                return;
            case 9:
                SolarEngineManager.getInstance().setReferrerTitle(this.message);
                return;
            // Any id above 9 or below 0 falls through to CGBaseHelper.a.
            default:
                CGBaseHelper.a(this.message);
                return;
        }
    }
}
