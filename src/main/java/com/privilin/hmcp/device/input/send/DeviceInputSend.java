/*
 * Singleton that formats input into text messages such as "mouse:<action>:x,y" or
 * "gamePad:<key>:<value>" and hands each one to the DeviceInputListener. It also caches follow-up
 * messages so they can be replayed: downEventMap keeps a ":0" message per pressed gamepad key,
 * mapModeEventMap keeps mapped-mode positions, and mapFnModeEventMap keeps one action-2 mouse
 * message per key code. Nothing is delivered until setDeviceInputListener is called. onDestroy
 * drops both the listener and the instance, so the next getInstance starts with empty caches.
 */
package com.privilin.hmcp.device.input.send;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.parse.DeviceMappingParse;
import com.privilin.hmcp.device.input.thread.MorePointThread;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.LogUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInputSend {
    public final static String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final static String CACHE_EVENT_TRACKBALL_RIGHT_MOVE = "trackBallRMove";

    private static final String TAG = DeviceInputSend.class.getSimpleName();
    private static DeviceInputSend deviceInputSend;
    public final String CACHE_EVENT_DPAD_DIRECTION = "dpadDirection";
    public final String CACHE_EVENT_TRACKBALL_LEFT = "trackBallL";
    public final String CACHE_EVENT_TRACKBALL_RIGHT = "trackBallR";
    /**
     * Keyed by the gamepad key name alone, so the plain and the prefixed sendKeyboardEvent
     * overloads share entries for the same key.
     */
    public ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();
    /**
     * fnKey按下时候，模拟摇杆经下要保存的事件
     */
    public ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();
    private ScreenOrientation mOrientation;
    private DeviceInputListener mDeviceInputListener;
    private IWebSocket mSendWebSocket;
    /**
     * Only stored and returned here.
     */
    private int mAxisStatus = 0;

    private DeviceInputSend() {

    }

    /**
     * Created on first call. After onDestroy, the next call creates a new, empty instance.
     */
    public static DeviceInputSend getInstance() {
        if (deviceInputSend == null) {
            deviceInputSend = new DeviceInputSend();
        }
        return deviceInputSend;
    }

    //region methods send
    private void sendStopAllGamePad() {
        // The socket reference is cleared after the stop call, so getSendWebSocket returns null
        // until setSendWebSocket is called again.
        GamePadManager.getInstance().sendStopAllGamePad(mSendWebSocket, true);
        mSendWebSocket = null;
    }

    public void cacheModeMapEvent(PointCoord mTrackBallL, PointCoord mTrackBallR, int actionType, float newX, float newY, PointCoord coord) {
        String saveOldPos = "";
        String cacheEventName = "";

        // The key is the two floats' default strings joined with nothing between them; for
        // example, 0.5 and 0.25 give "0.50.25".
        saveOldPos = saveOldPos + newX + newY;
        if (actionType == 1) {
            if (coord == null) {
                // Position-only entries store a full action-2 mouse message under the position
                // key, for example "mouse:2:0.5000,0.2500".
                String sendEventContent = String.format(Locale.US, "mouse:%d:%.4f,%.4f",
                        2, newX, newY);
                mapModeEventMap.put(saveOldPos, sendEventContent);
            } else {
                // Named entries are matched by object identity, and their value is the raw
                // position key rather than a message. Any other coord caches nothing.
                if (coord == DeviceMappingParse.getInstance().buttonDirection) {
                    cacheEventName = CACHE_EVENT_DPAD_DIRECTION;
                } else if (coord == mTrackBallL) {
                    cacheEventName = CACHE_EVENT_TRACKBALL_LEFT;
                } else if (coord == mTrackBallR) {
                    cacheEventName = CACHE_EVENT_TRACKBALL_RIGHT;
                }
                if (!cacheEventName.isEmpty()) {
                    mapModeEventMap.put(cacheEventName, saveOldPos);
                }
            }
        } else if (actionType == 2) {
            if (coord == null) {
                // Removal rebuilds the same position key, so it only finds an entry cached with
                // exactly the same newX and newY.
                mapModeEventMap.remove(saveOldPos);
            } else {
                if (coord == DeviceMappingParse.getInstance().buttonDirection) {
                    cacheEventName = CACHE_EVENT_DPAD_DIRECTION;
                } else if (coord == mTrackBallL) {
                    cacheEventName = CACHE_EVENT_TRACKBALL_LEFT;
                } else if (coord == mTrackBallR) {
                    cacheEventName = CACHE_EVENT_TRACKBALL_RIGHT;
                }
                if (!cacheEventName.isEmpty()) {
                    mapModeEventMap.remove(cacheEventName);
                }
            }
        }

    }

    /**
     * Action 1 stores the action-2 mouse message for the point under its key code, action 2 drops
     * it, and any other action does nothing.
     */
    public void cacheFnModeMapEvent(int actionType, float newX, float newY, int keyCode) {

        if (actionType == 1) {
            String saveOldPos = String.format(Locale.US, "mouse:%d:%.4f,%.4f",
                    2, newX, newY);
            mapFnModeEventMap.put(keyCode, saveOldPos);
        } else if (actionType == 2) {

            mapFnModeEventMap.remove(keyCode);
        }
    }

    public void clearMapModeEvent(PointCoord mTrackBallL, PointCoord mTrackBallR, String eventName) {
        // Trackball names ignore the cached value and resend actions 3 and then 2 at the
        // trackball's current coordinates.
        if (CACHE_EVENT_TRACKBALL_LEFT.equals(eventName)) {
            sendMotionEvent(3, mTrackBallL);
            sendMotionEvent(2, mTrackBallL);
        } else if (CACHE_EVENT_TRACKBALL_RIGHT.equals(eventName)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if (CACHE_EVENT_TRACKBALL_RIGHT_MOVE.equals(eventName)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if (CACHE_EVENT_MORE_POINT_MOVE.equals(eventName)) {
            // The more-point entry holds only the coordinate part, which is wrapped here into an
            // action-3 and then an action-2 message.
            sendData(String.format(Locale.US, "mouse:%d:%s",
                    3, mapModeEventMap.get(eventName)));
            sendData(String.format(Locale.US, "mouse:%d:%s",
                    2, mapModeEventMap.get(eventName)));
        } else {
            // Any other name's cached value is sent unchanged.
            sendData(mapModeEventMap.get(eventName));
        }
    }

    public void clearFnModeMapEvent(int keyCode) {
        sendData(mapFnModeEventMap.get(keyCode));
    }

    public ConcurrentHashMap<Integer, String> getMapFnModeEventMap() {
        return mapFnModeEventMap;
    }

    public ConcurrentHashMap<String, String> getMapModeEventMap() {
        return mapModeEventMap;
    }

    public ScreenOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.mOrientation = orientation;
    }

    public ScreenOrientation getScreenOrientation() {
        // Unlike getOrientation, which returns the stored field, this asks the listener each time
        // and returns null when there is none.
        if (mDeviceInputListener != null) {
            return mDeviceInputListener.getOrientation();
        }
        return null;
    }

    public IWebSocket getSendWebSocket() {
        return mSendWebSocket;
    }

    public void setSendWebSocket(IWebSocket sendWebSocket) {
        this.mSendWebSocket = sendWebSocket;
    }

    public int getmAxisStatus() {
        return mAxisStatus;
    }

    public void setmAxisStatus(int mAxisStatus) {
        this.mAxisStatus = mAxisStatus;
    }


    public void onDestroy() {
        // Stops all gamepads on the current socket before the listener and the instance are
        // dropped.
        sendStopAllGamePad();
        mDeviceInputListener = null;
        deviceInputSend = null;
    }

    public boolean sendData(String inputContent) {
        return sendData(inputContent, false);
    }

    public boolean sendData(String inputContent, boolean isDiscardable) {
        LogUtils.d(TAG, "sendData eventContent: " + inputContent + ",isDiscardable: " + isDiscardable);
        // With no listener, nothing is sent and false is returned. This false result is how the
        // start-gamepad flag in GamepadDeviceOperate sees a failed send.
        if (mDeviceInputListener != null) {
            return mDeviceInputListener.onDeviceInputEvent(inputContent, isDiscardable);
        }
        return false;
    }

    public void sendGamePadHatEvent(float newX, float newY) {
        // X and Y go out as two separate messages, X first.
        sendData(String.format(Locale.US,
                "gamePad:ABS_HAT0X:%.4f",
                newX));
        sendData(String.format(Locale.US,
                "gamePad:ABS_HAT0Y:%.4f",
                newY));
    }

    public void sendGamePadMoveEvent(float rx, float ry, float lx, float ly) {
        // All four axes go in one message in the order rx, ry, lx, ly, each with four decimals.
        sendData(String.format(Locale.US,
                "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f",
                rx, ry, lx, ly));
    }

    public void sendKeyboardEvent(String key, int event) {
        // Sends "<key>:<event>" with no gamePad prefix and caches nothing.
        String sendEventContent = key + ":" + event;
        LogUtils.d(TAG, "sendKeyboardEvent---" + sendEventContent);
        sendData(sendEventContent);
    }

    public boolean sendMappingEvent(PointCoord mTrackBallL, PointCoord mTrackBallR, PointCoord mButtonDirection, PointCoord coord, int event, int keyCode) {

        LogUtils.e("HmcpVideoView", "onKeyDown -----------:cleanFnModeMapEvent 0" + keyCode + " coord: " + coord
                + " actionType" + event + " mTrackBallR==null\uff1a" + (mTrackBallR == null));

        // mButtonDirection follows the key only when no right trackball is given. A press latches
        // it to the pressed key's point while it is free (keyCode 0), and a release of that same
        // key frees it and returns here.
        if (coord != null && mTrackBallR == null) {//当是右摇杆的时候，不需要处理跟随编辑
            if (event == 1) {
                // Example: with mButtonDirection free, a coord with keyCode 19 at (0.3, 0.7)
                // latches it. The call then falls through to send "mouse:1:0.3000,0.7000" and
                // cache "mouse:2:0.3000,0.7000" under keyCode.
                if (mButtonDirection.keyCode == 0) {
                    mButtonDirection.oX = mButtonDirection.x = coord.x;
                    mButtonDirection.oY = mButtonDirection.y = coord.y;
                    mButtonDirection.keyCode = coord.keyCode;
                }

            } else if (event == 2) {
                if (mButtonDirection.keyCode == coord.keyCode) {
                    mButtonDirection.keyCode = 0;
                    // The release is sent at the latched point, not at coord. The position and
                    // key-code cache entries for it are then removed.
                    sendMotionEvent(event, new FPoint(mButtonDirection.x, mButtonDirection.y));
                    cacheModeMapEvent(mTrackBallL, mTrackBallR, event, mButtonDirection.x, mButtonDirection.y, null);
                    cacheFnModeMapEvent(event, coord.x, coord.y, keyCode);
                    LogUtils.d(TAG, "cacheModeMapEvent cacheModeMapEvent2");
                    return true;
                }
            }
        }
        // Reached on presses and on releases that did not free a latch; the result is false only
        // when coord is null.
        boolean cacheResult = false;
        if (sendMotionEvent(event, coord)) {
            cacheResult = true;
            if (coord != null) {
                cacheFnModeMapEvent(event, coord.x, coord.y, keyCode);
                LogUtils.d(TAG, "cacheModeMapEvent2");
            }

        }
        return cacheResult;
    }

    public void sendMorePointEvent(PointCoord mTrackBallL, PointCoord mTrackBallR, PointCoord coord, int event) {
        // Only action 1 does anything. Cached messages are replayed and both caches emptied before
        // the new MorePointThread starts, so earlier held points are finished first.
        if (event == 1) {// 先清空之前的 然后再执行这个
            DeviceMappingParse.getInstance().setMorePointIsRun(true);
            for (String keyEventName : mapModeEventMap.keySet()) {
                clearMapModeEvent(mTrackBallL, mTrackBallR,
                        keyEventName);
            }
            mapModeEventMap.clear();

            for (Integer keyCode : mapFnModeEventMap.keySet()) {
                clearFnModeMapEvent(keyCode);
            }
            mapFnModeEventMap.clear();
            MorePointThread morePointThread = new MorePointThread(coord);
            morePointThread.start();
        }
    }

    public void sendMotionEvent(int event, FPoint coord) {
        String sendEventContent;
        {
            // Clamping writes into the passed FPoint, so (1.3, -0.2) becomes (1, 0) and is sent as
            // "1.0000,0.0000". Locale.US keeps the decimal separator a dot whatever the device
            // locale is.
            if (coord.x > 1) {
                coord.x = 1;
            }
            if (coord.x < 0) {
                coord.x = 0;
            }
            if (coord.y > 1) {
                coord.y = 1;
            }
            if (coord.y < 0) {
                coord.y = 0;
            }
            sendEventContent = String.format(Locale.US, "mouse:%d:%.4f,%.4f",
                    event,
                    coord.x,
                    coord.y);
        }
        LogUtils.d(TAG, "==sendEventContent = " + sendEventContent);
        sendData(sendEventContent);
    }


    public boolean sendMotionEvent(int event, PointCoord coord) {
        if (coord != null) {
            // A new FPoint is built, so clamping never changes the PointCoord itself.
            sendMotionEvent(event, new FPoint(coord.x, coord.y));
            return true;
        }
        return false;
    }

    public void setDeviceInputListener(DeviceInputListener deviceInputListener) {
        mDeviceInputListener = deviceInputListener;
    }

    public void sendKeyboardEvent(String event, String key) {
        String sendEventContent = "gamePad:" + key + ":" + event;
        LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + sendEventContent);
        sendData(sendEventContent);
        // Only event "1" leaves an entry; any other value clears the key's cached ":0" message.
        if ("1".equals(event)) {
            sendEventContent = "gamePad:" + key + ":0";
            downEventMap.put(key, sendEventContent);
        } else {
            downEventMap.remove(key);
        }
    }

    public void sendKeyboardEvent(String event, String key, String prefix) {
        // Caches the same way as the two-argument overload, but the cached message keeps the
        // prefix while the map key does not.
        String sendEventContent = "gamePad" + prefix + ":" + key + ":" + event;
        LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + sendEventContent);
        sendData(sendEventContent);
        if ("1".equals(event)) {
            sendEventContent = "gamePad" + prefix + ":" + key + ":0";
            downEventMap.put(key, sendEventContent);
        } else {
            downEventMap.remove(key);
        }
    }
    //endregion methods send
}
