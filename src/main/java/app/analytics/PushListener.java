/*
 * Handles push notification clicks and incoming push messages. With no resumed activity, a click
 * relaunches through the splash screen. Otherwise the click's ext string is parsed as NewsInfo
 * JSON and the item is opened on the current activity, unless its expiry time has passed.
 * Behaviour depends on app.currentActivity at click time.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;


import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.HmApp;
import com.privilin.cloudpc.android.network.entity.NewsInfo;
import com.privilin.cloudpc.android.ui.SplashActivity;
import com.privilin.cloudpc.android.utils.NavigationUtils;
import com.privilin.cloudpc.android.utils.PayCenter;
import com.tencent.qcloud.tim.push.TIMPushListener;
import com.tencent.qcloud.tim.push.TIMPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.event.PlayerHelper;
import app.event.ReadNewsEvent;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.GsonUtils;

public final class PushListener extends TIMPushListener {
public final HmApp app;

public PushListener(HmApp app) {
    this.app = app;
}

@Override
public void onNotificationClicked(String extInfo) {
    LogUtils.e("PushTag", "ext:" + extInfo);


    if (app.currentActivity == null) {
        //没有当前页面，从启动页打开
        Intent intent = new Intent(app, SplashActivity.class);
        intent.putExtra("TAG_PUSH",extInfo);

        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    } else{
        NewsInfo newsInfo = null;
        try {
            newsInfo = GsonUtils.fromJson(extInfo, NewsInfo.class);
        } catch (Exception e) {
            LogUtils.w("Push", "ext info parse failed");
        }
        // Malformed JSON leaves newsInfo null, and the click is then dropped without any
        // navigation.
        if (newsInfo == null) {
            return;
        }
        // Expiry is checked only when the field is non-empty, parsed in local time as yyyy-MM-dd
        // HH:mm:ss. A parse failure also drops the click.
        if (!TextUtils.isEmpty(newsInfo.getExpiresAt())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date now = new Date();
                Date next = sdf.parse(newsInfo.getExpiresAt());
                if (now.after(next)) {
                    LogUtils.w("Push", "消息已过期");
                    Activity topActivity = app.currentActivity;
                    // For an expired item, a current activity that is not the task root is brought
                    // back to the front with REORDER_TO_FRONT instead of opening the news.
                    if (topActivity != null && !topActivity.isTaskRoot()) {
                        Intent intent = new Intent(topActivity, topActivity.getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        );
                        app.currentActivity.startActivity(intent);
                    }

                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        // The source is tagged as push before the item opens. The sticky PlayerHelper event
        // carries the news ID, so a subscriber that registers later still receives it.
        PayCenter.INSTANCE.setSourceTag("A_push");
        NavigationUtils.INSTANCE.openNewsItem(true, app.currentActivity, newsInfo);
        EventBus.getDefault().postSticky(new PlayerHelper(newsInfo.getId()));
    }

}

    @Override
    public void onRecvPushMessage(TIMPushMessage message) {
        super.onRecvPushMessage(message);
        LogUtils.e("PushTag", "ext:" + message.toString());

        // Every received message posts a ReadNewsEvent, whatever its content.
        EventBus.getDefault().postSticky(new ReadNewsEvent());
    }
}
