/*
 * Keeps a process-wide key-to-value cache. Entries can expire after a given number of
 * milliseconds, and some put variants attach a removal listener and a tag. Every public method
 * that touches the map is synchronized on the class. Expiry tasks run on one scheduler thread and
 * take the same lock before they remove their key. Each put first removes any entry under the same
 * key with status CANCELED, which cancels its pending expiry, then stores a new Entity holding the
 * value and, when expire is positive, the ScheduledFuture of its expiry. Manual, tag-based and
 * timed removal all end in remove, which notifies a listener.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CacheUtil {

    private static final String TAG = CacheUtil.class.getSimpleName();
    /**
     * A plain HashMap; class-level synchronization on every method that touches it is what guards
     * it.
     */
    private static final Map<String, Entity> mCaches = new HashMap<>();
    /**
     * It has a single thread, so scheduled expiries run one after another and never at the same
     * time.
     */
    static private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    public static interface Listener {
        /**
         * 缓存删除原因
         */
        public enum Status {CANCELED, EXPIRED}

        /**
         * 缓存删除时的回调
         *
         * @param key
         * @param value
         * @param status
         */
        public void onCacheRemove(String key, Object value, Status status);
    }

    /**
     * future is null for entries stored without a positive expire, and listener and tag stay null
     * unless a put variant sets them.
     */
    public static class Entity {

        private Object value;
        private Future future;
        private Listener listener;
        private String tag;

        public Entity(Object value, Future future) {
            this.value = value;
            this.future = future;
        }

        public Entity(Object value, Future future, Listener listener) {
            this.value = value;
            this.future = future;
            this.listener = listener;
        }

        public Future getFuture() {
            return future;
        }

        public Listener getListener() {
            return listener;
        }

        public String getTag() {
            return tag;
        }

        public Object getValue() {
            return value;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * 根据tag手动移除
     *
     * @param tag
     */
    public static synchronized void removeByTag(String tag) {
        LogUtils.d(TAG, "key:" + tag);
        // 遍历副本，避免在遍历时移除引发并发修改异常
        for (Map.Entry<String, Entity> entry : new ArrayList<>(mCaches.entrySet())) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Entity entity = entry.getValue();
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(entity.getTag())) {
                    remove(key, Listener.Status.CANCELED);
                }
            }
        }
    }

    /**
     * 获取缓存个数
     *
     * @return
     */
    public static synchronized int size() {
        return mCaches.size();
    }

    /**
     * 获取缓存
     *
     * @param key
     * @return
     */
    public static synchronized Object get(String key) {
        LogUtils.d(TAG, "key:" + key);
        Entity entity = mCaches.get(key);
        return null == entity ? null : entity.getValue();
    }

    /**
     * 获取缓存
     *
     * @param key
     * @param clazz
     * @return
     */
    public static synchronized <T> T get(String key, Class<T> clazz) {
        LogUtils.d(TAG, "key:" + key);
        // clazz.cast returns null for an absent key and throws ClassCastException when the stored
        // value is not of that class.
        return clazz.cast(get(key));
    }

    /**
     * 添加缓存
     *
     * @param key
     * @param value
     */
    public static synchronized void put(String key, Object value) {
        LogUtils.d(TAG, "key:" + key);
        // An expire of 0 stores the value with no expiry task.
        put(key, value, 0);
    }

    /**
     * 添加有效时间的缓存
     *
     * @param key
     * @param value
     * @param expire 毫秒
     */
    public static synchronized void put(String key, Object value, long expire) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expire);
        //移除之前的缓存
        remove(key, Listener.Status.CANCELED);
        if (expire > 0) {
            // e.g. expire = 5000 schedules expireItem(key) five seconds from now, and the entity
            // keeps the future so it can be cancelled.
            ScheduledFuture future = mExecutor.schedule(() -> expireItem(key), expire, TimeUnit.MILLISECONDS);
            Entity entity = new Entity(value, future);
            mCaches.put(key, entity);
        } else {
            // Without a positive expire the entity gets neither a future nor a listener.
            Entity entity = new Entity(value, null);
            mCaches.put(key, entity);
        }
    }

    /**
     * 添加有效时间的缓存
     *
     * @param key
     * @param value
     * @param expire   毫秒
     * @param listener
     */
    public static synchronized void put(String key, Object value, long expire, Listener listener) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expire);
        //移除之前的缓存
        remove(key, Listener.Status.CANCELED);
        if (expire > 0) {
            ScheduledFuture future = mExecutor.schedule(() -> expireEntry(key), expire, TimeUnit.MILLISECONDS);
            Entity entity = new Entity(value, future);
            entity.setListener(listener);
            mCaches.put(key, entity);
        } else {
            Entity entity = new Entity(value, null);
            mCaches.put(key, entity);
        }
    }

    /**
     * 移除缓存
     *
     * @param key
     * @return
     */
    public static synchronized Object remove(String key) {
        LogUtils.d(TAG, "key:" + key);
        //移除缓存
        Entity entity = mCaches.remove(key);
        // 如果缓存不存在
        if (entity == null) return null;
        Future future = entity.getFuture();
        if (null != future) {
            // cancel(true) stops a pending expiry, or interrupts it if it is already running,
            // which expireItem checks for.
            future.cancel(true);
            // Listeners are only stored together with a future, so putting this check inside the
            // future check drops no callbacks.
            if (entity.listener != null) {
                entity.listener.onCacheRemove(key, entity.getValue(), Listener.Status.CANCELED);
            }
        }
        // Returns the removed value, or null when the key was absent.
        return entity.getValue();
    }

    /**
     * 移除缓存
     *
     * @param key
     * @param status
     * @return
     */
    public static synchronized Object remove(String key, Listener.Status status) {
        // Passes the caller's status to the listener: CANCELED for replacements and tag removal,
        // EXPIRED from expireItem.
        LogUtils.d(TAG, "key:" + key);
        //移除缓存
        Entity entity = mCaches.remove(key);
        // 如果缓存不存在
        if (entity == null) return null;
        Future future = entity.getFuture();
        if (null != future) {
            future.cancel(true);
            if (entity.listener != null) {
                entity.listener.onCacheRemove(key, entity.getValue(), status);
            }
        }
        return entity.getValue();
    }

    /**
     * 添加缓存
     *
     * @param key
     * @param value
     * @param expire
     * @param tag
     * @param listener
     */
    public static synchronized void put(String key, Object value, long expire, String tag, Listener listener) {
        LogUtils.d(TAG, "key:" + key + ",expire:" + expire);
        //移除之前的缓存
        remove(key, Listener.Status.CANCELED);
        if (expire > 0) {
            // Both listener and tag are attached only to an expiring entry, and removeByTag later
            // matches against this tag.
            ScheduledFuture future = mExecutor.schedule(() -> expireKey(key), expire, TimeUnit.MILLISECONDS);
            Entity entity = new Entity(value, future);
            entity.setListener(listener);
            entity.setTag(tag);
            mCaches.put(key, entity);
        } else {
            Entity entity = new Entity(value, null);
            mCaches.put(key, entity);
        }
    }

    /**
     * Runs on the scheduler thread and waits for the class lock, so a put or remove that cancelled
     * this task has already set the interrupt flag before the check below.
     */
    public static void expireItem(String key) {
        synchronized (CacheUtil.class) {
            // A cancelled run was interrupted by cancel(true); the entry under this key is no longer its own.
            if (Thread.currentThread().isInterrupted()) return;
            DialogHelper.INSTANCE.logDebugWithTwoStrings("remove key:", key, TAG);
            remove(key, Listener.Status.EXPIRED);
        }
    }

    /**
     * expireEntry and expireKey only delegate to expireItem, so all three expiry paths behave the
     * same.
     */
    public static void expireEntry(String key) {
        expireItem(key);
    }

    public static void expireKey(String key) {
        expireItem(key);
    }

}
