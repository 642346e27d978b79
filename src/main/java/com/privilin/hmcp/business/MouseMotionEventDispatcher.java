/*
 * Filters mouse clicks so that each press and release is reported once. Android can deliver the
 * same click both as a generic motion event (BUTTON_PRESS/BUTTON_RELEASE) and as a touch event
 * (DOWN/UP/CANCEL). genericMotionEvent and touchMotionEvent copy the event into an EventData,
 * store it in the map for its kind keyed by eventTime, and append it to eventQueue.
 * handleMotionEvent then looks up all three maps under that eventTime, so two deliveries pair only
 * when their eventTime values are equal. The handle flags make the first delivery of a pair return
 * true and the second false, and each accepted up prunes records older than one second.
 */
package com.privilin.hmcp.business;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MouseMotionEventDispatcher {
    private static final String TAG = "MouseMotionEventDispatcher";
    //事件在队列中保留的最短时间，超过该时间的事件会被清理
    private static final long EVENT_OFFLINE_MINIMUM_TIME_MS = 1000;

    /**
     * Each map keeps one record per eventTime, so a later event of the same kind with an equal
     * eventTime replaces the earlier record.
     */
    private final HashMap<Long, EventData> genericMotionEventMap = new HashMap<>();
    private final HashMap<Long, EventData> touchMotionEventDownMap = new HashMap<>();
    private final HashMap<Long, EventData> touchMotionEventUpMap = new HashMap<>();
    /**
     * Holds records in arrival order and serves only to expire old map entries.
     */
    private final ArrayList<EventData> eventQueue = new ArrayList<>();
    public enum EventType{
        NONE, //不处理
        DOWN, //down事件
        UP //up事件
    }

    public static class EventData {
        public static final int TYPE_GENERIC_EVENT = 1;
        public static final int TYPE_TOUCH_DOWN_EVENT = 2;
        public static final int TYPE_TOUCH_UP_EVENT = 3;
        public int action;

        public int actionButton;

        public int buttonState;

        public long eventTime;

        public long downTime;

        public int deviceId;

        /**
         * Set once a click involving this record has been reported, so a paired record arriving
         * later is rejected.
         */
        public boolean handle = false;
        /**
         * Wall-clock arrival time, used for expiry. By contrast, eventTime is the event's own time
         * and serves as the map key.
         */
        public long timeStamp;
        public int type;

        @Override
        public String toString() {
            return "EventData{" +
                    "action=" + action +
                    ", actionButton=" + actionButton +
                    ", buttonState=" + buttonState +
                    ", eventTime=" + eventTime +
                    ", downTime=" + downTime +
                    ", deviceId=" + deviceId +
                    ", handle=" + handle +
                    ", timeStamp=" + timeStamp +
                    ", type=" + type +
                    '}';
        }
    }


    /**
     * 从队列头部移除记录时间超过EVENT_OFFLINE_MINIMUM_TIME_MS的事件
     */
    private void processEventQueue() {
        final long curTime = System.currentTimeMillis();
        // At most six records are removed per call, since i runs from 0 through 5. The loop stops
        // at the first record younger than 1000 ms, and Math.abs also keeps a record stamped up to
        // a second ahead after a clock change.
        int maxSize = 5;
        for (int i = 0; i <= maxSize && !eventQueue.isEmpty(); i++) {
            final EventData eventData = eventQueue.get(0);
            if (Math.abs(curTime - eventData.timeStamp) < EVENT_OFFLINE_MINIMUM_TIME_MS) {
                break;
            }
            eventQueue.remove(0);
            //移除集合
            if (eventData.type == EventData.TYPE_GENERIC_EVENT) {
                // The map entry is removed by the record's eventTime. If a newer record of the
                // same kind replaced it under that key, the newer one is removed as well.
                genericMotionEventMap.remove(eventData.eventTime);
            } else if (eventData.type == EventData.TYPE_TOUCH_DOWN_EVENT) {
                touchMotionEventDownMap.remove(eventData.eventTime);
            } else {
                touchMotionEventUpMap.remove(eventData.eventTime);
            }
        }
    }

    public boolean genericMotionEvent(MotionEvent event) {
        LogUtils.i(TAG, "onGenericMotionEvent called");
        //不是鼠标数据
        if (!isMouse(event)) {
            LogUtils.i(TAG, "generic motion event is not mouse source");
            return false;
        }
        // Hover, scroll and move actions are ignored; only button press and release take part in
        // pairing.
        final int action = event.getAction();
        //不是鼠标点击和释放事件，不处理
        if (action != MotionEvent.ACTION_BUTTON_PRESS && action != MotionEvent.ACTION_BUTTON_RELEASE) {
            LogUtils.i(TAG, "generic motion event action is not press or release");
            return false;
        }
        LogUtils.i(TAG, "trash size: " + eventQueue.size());
        LogUtils.i(TAG, "genericMotionEventMap size: " + genericMotionEventMap.size());
        EventData data = getEventData(event);
        data.type = EventData.TYPE_GENERIC_EVENT;
        data.timeStamp = System.currentTimeMillis();
        // The record is stored before the lookup, so handleMotionEvent sees it alongside any touch
        // record with the same eventTime.
        genericMotionEventMap.put(data.eventTime, data);
        eventQueue.add(data);
        return handleMotionEvent(data.eventTime);
    }

    /**
     * 判断是否是鼠标事件
     * @param ev 事件
     * @return true 是鼠标事件
     */
    public boolean isMouse(MotionEvent ev) {
        // Requires every bit of SOURCE_MOUSE in the source, so a device that reports mouse among
        // other sources still counts.
        return (ev.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
    }

    /**
     * touch事件触发
     * @param event motion事件
     * @return true 需要处理
     */
    public boolean touchMotionEvent(MotionEvent event) {
        LogUtils.i(TAG, "onTouchMotionEvent called");
        //不是鼠标数据
        if (!isMouse(event)) {
            LogUtils.i(TAG, "touch motion event is not mouse source");
            return false;
        }
        final int action = event.getAction();
        // CANCEL is accepted and stored as an up record. determineEventType counts only ACTION_UP
        // as an up, so a CANCEL with no matching generic release yields NONE and false.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            //不是鼠标点击和释放事件，不处理
            LogUtils.i(TAG, "touch motion event action: " + action + " is not down or up");
            return false;
        }
        LogUtils.i(TAG, "trash size: " + eventQueue.size());
        LogUtils.i(TAG, "touchMotionEventDownMap size: " + touchMotionEventDownMap.size());
        LogUtils.i(TAG, "touchMotionEventUpMap size: " + touchMotionEventUpMap.size());
        EventData data = getEventData(event);
        data.timeStamp = System.currentTimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            data.type = EventData.TYPE_TOUCH_DOWN_EVENT;
            touchMotionEventDownMap.put(data.eventTime, data);
        } else {
            //cancel或者up在处理上是一样的，直接归为一类处理
            data.type = EventData.TYPE_TOUCH_UP_EVENT;
            touchMotionEventUpMap.put(data.eventTime, data);
        }
        eventQueue.add(data);
        return handleMotionEvent(data.eventTime);
    }

    /**
     * 组装EventData
     * @param event motion事件
     * @return EventData
     */
    private EventData getEventData(MotionEvent event) {
        EventData data = new EventData();
        data.action = event.getAction();
        data.actionButton = event.getActionButton();
        data.buttonState = event.getButtonState();
        // eventTime becomes the key that pairs the generic and touch deliveries of one click.
        data.eventTime = event.getEventTime();
        data.downTime = event.getDownTime();
        data.deviceId = event.getDeviceId();
        return data;
    }

    /**
     * 处理鼠标点击相关的事件，需要生产一个对应的按下-上传事务
     * @param eventTime 事件eventTime
     * @return true 需要处理该事件
     */
    private boolean handleMotionEvent(long eventTime) {
        // All three lookups use the same eventTime, so the other delivery's record is found only
        // if it has not expired yet.
        EventData genericEvent = genericMotionEventMap.get(eventTime);
        EventData touchDownEvent = touchMotionEventDownMap.get(eventTime);
        EventData touchUpEvent = touchMotionEventUpMap.get(eventTime);
        EventType type = determineEventType(genericEvent, touchDownEvent, touchUpEvent);
        if (type == EventType.NONE) { //既不是down也不是up事件
            LogUtils.i(TAG, "is not click event and ignore");
            return false;
        } else if (type == EventType.DOWN) { //处理down事件
            return handleDownEvent(genericEvent, touchDownEvent);
        } else { //处理up事件
            return handleUpEvent(genericEvent, touchUpEvent);
        }
    }

    /**
     * 判断事务类型
     * @param genericEvent 鼠标-genericEvent事件
     * @param touchDownEvent 鼠标-touch-down事件
     * @param touchUpEvent 鼠标-touch-up事件
     * @return 事务类型，down优先于up
     */
    private EventType determineEventType(EventData genericEvent, EventData touchDownEvent, EventData touchUpEvent) {
        boolean handleDown = false;
        boolean handleUp = false;
        if (genericEvent != null) {
            LogUtils.i(TAG, "genericMotionEvent: " + genericEvent);
            if (genericEvent.action == MotionEvent.ACTION_BUTTON_PRESS) {
                handleDown = true;
            } else if (genericEvent.action == MotionEvent.ACTION_BUTTON_RELEASE) {
                handleUp = true;
            }
        }
        if (touchDownEvent != null) {
            LogUtils.i(TAG, "touchDownEvent: " + touchDownEvent);
            if (touchDownEvent.action == MotionEvent.ACTION_DOWN) {
                handleDown = true;
            }
        }
        if (touchUpEvent != null) {
            LogUtils.i(TAG, "touchUpEvent: " + touchUpEvent);
            if (touchUpEvent.action == MotionEvent.ACTION_UP) {
                handleUp = true;
            }
        }
        // Down takes priority: a generic press or a touch DOWN makes the result DOWN even when an
        // up record shares the eventTime.
        if (handleDown) {
            return EventType.DOWN;
        } else if (handleUp) {
            return EventType.UP;
        }
        return EventType.NONE;
    }


    private boolean handleDownEvent(EventData genericEvent, EventData touchDownEvent) {
        if (genericEvent != null) {
            // Suppose a touch DOWN at eventTime T arrives first. It is accepted, and only its own
            // record is marked, so the generic PRESS at T then sees the touch record handled and
            // returns false. In the reverse order the generic record is marked first, and the
            // touch DOWN returns false here because the generic record is already handled.
            if (!genericEvent.handle && (touchDownEvent == null || !touchDownEvent.handle)) {
                genericEvent.handle = true;
                //防止重复上报
                if (touchDownEvent != null) {
                    touchDownEvent.handle = true;
                }
                LogUtils.i(TAG, "handle-event down generic");
                return true;
            } else {
                LogUtils.i(TAG, "generic don`t handle down event");
                return false;
            }
        } else if (touchDownEvent != null) {
            // Only the touch record exists, so its own flag decides.
            if (!touchDownEvent.handle) {
                LogUtils.i(TAG, "handle-event down touch");
                touchDownEvent.handle = true;
                return true;
            } else {
                //touchDownEvent在之前已经处理过，这次需要忽略
                LogUtils.i(TAG, "touch can`t handle down event");
                return false;
            }
        }
        return false;
    }

    /**
     * 处理鼠标点击up事件
     * @param genericEvent 鼠标-genericEvent事件
     * @param touchUpEvent 鼠标-touch-up事件
     * @return true 需要处理该事件
     */
    private boolean handleUpEvent(EventData genericEvent, EventData touchUpEvent) {
        //已经处理过，忽略该up事件
        if ((genericEvent != null && genericEvent.handle) || (touchUpEvent != null && touchUpEvent.handle)) {
            if (genericEvent != null && genericEvent.handle) {
                LogUtils.i(TAG, "generic already handle up event");
            } else {
                LogUtils.i(TAG, "touch already handle up event");
            }
            return false;
        }
        // Neither record was handled, so both are marked, and the second delivery with this
        // eventTime takes the early return above.
        if (genericEvent != null) {
            genericEvent.handle = true;
            LogUtils.i(TAG, "handle-event up generic");
        }
        //防止重复上报
        if (touchUpEvent != null) {
            touchUpEvent.handle = true;
            LogUtils.i(TAG, "handle-event up touch");
        }
        // Pruning runs only after an accepted up and removes only records at least 1000 ms old. A
        // click's first delivery therefore stays available for pairing within that window.
        processEventQueue();
        return true;
    }
}
