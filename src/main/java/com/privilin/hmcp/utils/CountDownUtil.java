/*
 * Keeps a static registry of countdown timers keyed by tag, and uses it to keep refreshing the
 * stored CID cache expiry time. newTimer replaces any timer with the same tag, registers the new
 * one and starts it. cancel stops a timer, detaches its listener and drops it from the registry.
 * createCidCacheTimer builds the concrete timer, whose ticks write a fresh expiry into DataUtils
 * preferences. cancel(tag, context) writes one last expiry before removing the timer.
 */
package com.privilin.hmcp.utils;

import android.content.Context;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.widgets.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * CIDCache 倒计时
 */
public class CountDownUtil {
    private static final String TAG = "CountDownUtil";

    /**
     * 定时器
     */
    private static Map<String, CidCacheTimer> mCountdownMap = new HashMap<>();
    public static final String CID_CACHE_TIMER = "cidCacheTimer";
    /**
     * Tick period in milliseconds: 10 * 1000 = 10000 ms, so the CID expiry is rewritten every ten
     * seconds.
     */
    private static final long CID_COUNT_DOWN_INTERVAL = 10 * 1000;

    /**
     * Stops the timer, then clears its listener and tag so no further callbacks reach the caller's
     * listener, then removes the entry. An unknown tag or a null entry is ignored.
     */
    public static void cancel(String tag) {
        if (mCountdownMap.containsKey(tag)) {
            if (mCountdownMap.get(tag) != null) {
                LogUtils.d(TAG, tag + " cancel");
                mCountdownMap.get(tag).cancel();
                mCountdownMap.get(tag).listener = null;
                mCountdownMap.get(tag).tag = null;
                mCountdownMap.remove(tag);
            }
        }
    }

    /**
     * Unlike cancel(tag), this leaves each timer's listener and tag set. It stops every timer and
     * then empties the map in one step, so no entry is removed while the loop iterates.
     */
    public static void cancelAll() {
        for (Map.Entry<String, CidCacheTimer> entry : mCountdownMap.entrySet()) {
            entry.getValue().cancel();
        }
        mCountdownMap.clear();
    }

    /**
     * The interval is in seconds. Zero or negative values are logged and no timer is created.
     */
    public static void createCidCacheTimer(final Context appContext, final long cidCacheInterval) {
        if (cidCacheInterval <= 0) {
            LogUtils.e(TAG, "cidCacheInterval wrong value: " + cidCacheInterval);
            return;
        }
        LogUtils.d(TAG, "createCidCacheTimer(): --- " + cidCacheInterval + "s");
        // Long.MAX_VALUE as the countdown length leaves all the work to onTick, and onFinish is
        // empty.
        newTimer(Long.MAX_VALUE, CID_COUNT_DOWN_INTERVAL, CID_CACHE_TIMER, new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTimeMillis = System.currentTimeMillis();
                // Converts seconds to milliseconds. With cidCacheInterval 300 and current time T,
                // the expiry is T + 300000. Because this repeats every tick, the expiry keeps
                // moving forward while the timer runs.
                long expireTime = currentTimeMillis + cidCacheInterval * 1000;
                DataUtils.getSharedInstance(appContext.getApplicationContext()).putPreferences(DataUtils.CID_CACHE_EXPIRE_TIME, expireTime);
                LogUtils.d(TAG, "cidCacheTimer onTick:  --- " + toDateStr(expireTime));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 创建定时器
     *
     * @param time      倒计时时间 ms
     * @param tag
     * @param tickListenner
     */
    public static void newTimer(long time, final long countDownInterval, String tag, CountDownListener tickListenner) {

        // Cancelling first keeps one timer per tag. Without it, the old timer would keep ticking
        // after its map entry was overwritten.
        cancel(tag);

        CidCacheTimer timer = new CidCacheTimer(time,
                countDownInterval,
                tag,
                tickListenner);

        mCountdownMap.put(tag, timer);
        //开启计时器
        start(tag);
    }

    /**
     * 取消定时器之前的预处理
     *
     * @param tag
     * @param context
     */
    private static void prepareCancle(String tag, Context context) {
        // Runs only while the tag is still registered. That is why cancel(tag, context) calls this
        // before cancel(tag) removes the entry.
        if (mCountdownMap.containsKey(tag)) {
            if (mCountdownMap.get(tag) != null) {
                //对于取消计时器前的关键行为，比如更新CidCache缓存的过期时间
                if (tag.equals(CID_CACHE_TIMER)) {
                    // Re-reads the interval from preferences rather than using the one given to
                    // createCidCacheTimer. A stored value of zero or less skips the update.
                    long cidCacheInterval = DataUtils.getSharedInstance(context.getApplicationContext()).getPreferences(DataUtils.CID_CACHE_INTERVAL, Constants.DEFAULT_CID_CACHE_INTERVAL);
                    if (cidCacheInterval > 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Uses the same formula as the tick: an interval of 60 gives now + 60000
                        // ms. The cache therefore stays valid for one full interval after the
                        // timer stops.
                        long expireTime = currentTimeMillis + cidCacheInterval * 1000;
                        DataUtils.getSharedInstance(context.getApplicationContext()).putPreferences(DataUtils.CID_CACHE_EXPIRE_TIME, expireTime);
                        LogUtils.d(TAG, tag + "update expireTime:  --- " + toDateStr(expireTime));

                    }
                }

            }
        }

    }


    /**
     * 开始
     *
     * @param tag
     */
    private static void start(String tag) {
        // Does nothing if the tag was never registered. newTimer registers the timer before
        // calling this.
        CidCacheTimer timer = mCountdownMap.get(tag);
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Callbacks forwarded by CidCacheTimer. onTick receives the remaining time that CountDownTimer
     * passes in.
     */
    public interface CountDownListener {
        /**
         * 计时结束
         */
        void onFinish();

        /**
         * 计时中
         *
         * @param millisUntilFinished
         */
        void onTick(long millisUntilFinished);
    }

    /**
     * 计时器
     */
    public static class CidCacheTimer extends CountDownTimer {

        /**
         * Set to null by cancel(tag), after which the forwarding methods below stop calling it.
         */
        CountDownListener listener;
        /**
         * 计时器的唯一标识
         */
        String tag;

        /**
         * @param time          倒计时时长
         * @param tag
         * @param tickListenner
         */
        public CidCacheTimer(long time,
                             final long countDownInterval,
                             String tag,
                             CountDownListener tickListenner) {

            super(time, countDownInterval);
            this.listener = tickListenner;
            this.tag = tag;
        }

        @Override
        public void onFinish() {

            if (listener != null) {
                listener.onFinish();
            }
            // Removes this timer from the registry once it ends on its own, so a finished timer
            // does not linger under its tag.
            CountDownUtil.cancel(tag);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }
    }

    /**
     * Order matters: prepareCancle needs the map entry that cancel(tag) then removes.
     */
    public static void cancel(String tag, Context context) {
        prepareCancle(tag, context);
        cancel(tag);
    }

    public static String toDateStr(long timeInMills) {
        // Formats epoch milliseconds for log lines as yyyy-MM-dd HH:mm:ss, in the device's default
        // time zone. A new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(timeInMills);
    }
}
