// The hmcp SDK's event model (com.privilin.hmcp.model.EventModel), written from the view that uses it: it turns
// the ARM game's local keys, pad sticks and touches into what the cloud takes. Input modes (MappingInputTypeModel):
// 2 moves the arm mouse, 4/5 touch the game at the points the button mapping gives a key, any other sends keys as
// keys; a battle takes the d-pad first. Pad keys go as gamePad<seat>:<KEY>:<1|0>, keyboard keys as
// keyDown/keyUp with the key's pass code.
package com.privilin.hmcp.model;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.listeners.EventModelListener;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.MotionEventUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class EventModel {
    private static final int MODE_MOUSE = 2;
    private static final int MODE_MAPPING = 4;
    private static final int MODE_DPAD_MAPPING = 5;

    private EventModelListener listener;
    private EventMappingModel eventMappingModel;
    /** Mapped touches held down, by key code (or point for input ops), to be lifted by clearKeyDown. */
    private final Map<Integer, FPoint> mappedDown = new ConcurrentHashMap<>();
    private float hatX;
    private float hatY;

    public void setListener(EventModelListener listener) {
        this.listener = listener;
    }

    public void setEventMappingModel(EventMappingModel eventMappingModel) {
        this.eventMappingModel = eventMappingModel;
    }

    /** No multi-point sequence runs here: a mapped key is one touch. */
    public boolean isMorePointIsRun() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKey(KeyEvent.ACTION_DOWN, keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onKey(KeyEvent.ACTION_UP, keyCode, event);
    }

    private boolean onKey(int action, int keyCode, KeyEvent event) {
        if (listener == null || event == null) {
            return false;
        }
        if (listener.isInterceptKey(keyCode)) {
            return true;
        }
        if (listener.onBattleHandleEvent(action, event)) {
            return true;
        }
        int mode = listener.onInputType();
        if (mode == MODE_MOUSE) {
            if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
                listener.onMouseBackEvent();
                return true;
            }
            if (listener.onProcessMouseMove(event)) {
                return true;
            }
        }
        if ((mode == MODE_MAPPING || mode == MODE_DPAD_MAPPING) && eventMappingModel != null) {
            // The sight-bead key is kept apart from the mapped points; a press toggles it once.
            PointCoord sightBead = eventMappingModel.getButtonMappingUtil() == null ? null : eventMappingModel.getButtonMappingUtil().mSightbBeadCoord;
            if (sightBead != null && sightBead.keyCode == keyCode) {
                if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    listener.onSightBeadButtonClick();
                }
                return true;
            }
            PointCoord coord = eventMappingModel.getMappedPoint(keyCode);
            if (coord != null) {
                int touch = action == KeyEvent.ACTION_DOWN ? 1 : 2;
                listener.onEventSend(MotionEventUtil.getSendMotionEventContent(touch, new FPoint(coord.x, coord.y)));
                cacheModeMapEvent(touch, coord.x, coord.y, keyCode);
                return true;
            }
        }
        String down = action == KeyEvent.ACTION_DOWN ? "1" : "0";
        if (isGamePad(event)) {
            if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && event.getDevice() != null) {
                listener.onGamePadStart(event.getDevice());
            }
            String seat = listener.onGamePadNumInBattle(GamePadManager.getInstance().getGamePadNum(event.getDevice()));
            String key = KeyEvent.keyCodeToString(keyCode);
            if ("1".equals(down)) {
                listener.onPutDownEventMap(key, MotionEventUtil.getGamePadContent(seat) + key + ":0");
            } else {
                listener.onRemoveDownEventMap(key);
            }
            listener.onKeyboardEvent(down, key, seat);
            return true;
        }
        int passKey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
        if (passKey == 0 || (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0)) {
            return passKey != 0;
        }
        listener.onKeyboardEvent(action == KeyEvent.ACTION_DOWN ? "keyDown" : "keyUp", passKey);
        return true;
    }

    private static boolean isGamePad(KeyEvent event) {
        int source = event.getSource();
        return (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /** Pad sticks: the left stick moves the arm mouse in mouse mode, the hat is sent as the pad's hat. */
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (listener == null || event == null
                || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return false;
        }
        if (listener.onInputType() == MODE_MOUSE) {
            listener.onMouseInputEvent(event.getAxisValue(MotionEvent.AXIS_X), event.getAxisValue(MotionEvent.AXIS_Y));
            return true;
        }
        float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        if (x != hatX) {
            hatX = x;
            listener.onEventSend(MotionEventUtil.getGamePadHatXEventContent(x));
        }
        if (y != hatY) {
            hatY = y;
            listener.onEventSend(MotionEventUtil.getGamePadHatYEventContent(y));
        }
        return true;
    }

    /** In mouse mode a touch moves the arm mouse; other touches are the view's. */
    public boolean onTouchEvent(MotionEvent event) {
        return listener != null && event != null && listener.onInputType() == MODE_MOUSE
                && listener.onListenHover() && listener.onArmMouseHandleTouchEvent(event);
    }

    /** A pad stick given by the app: the left stick as the pad's hat, the triggers as keys. */
    public void sendGamepadKeyEvent(int source, int repeat, float l2, float r2, float leftX, float leftY) {
        if (listener == null) {
            return;
        }
        listener.onEventSend(MotionEventUtil.getGamePadHatXEventContent(leftX));
        listener.onEventSend(MotionEventUtil.getGamePadHatYEventContent(leftY));
        listener.onKeyboardEvent(l2 > 0.5f ? "1" : "0", KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_L2), null);
        listener.onKeyboardEvent(r2 > 0.5f ? "1" : "0", KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_R2), null);
    }

    /** Keeps a mapped touch that was sent: 1 (down) keeps it until 2 (up) for the same key, or point for an input op. */
    public void cacheModeMapEvent(int action, float x, float y, Integer key) {
        int id = key == null ? Objects.hash(x, y) : key;
        if (action == 2) {
            mappedDown.remove(id);
        } else {
            mappedDown.put(id, new FPoint(x, y));
        }
    }

    /** Lifts every mapped touch still down. */
    public void clearKeyDown() {
        for (Map.Entry<Integer, FPoint> entry : mappedDown.entrySet()) {
            if (listener != null) {
                listener.onEventSend(MotionEventUtil.getSendMotionEventContent(2, entry.getValue()));
            }
        }
        mappedDown.clear();
    }

    /** The keyboard is closed: the d-pad hat goes back to the middle. */
    public void setKeyboardDirectionDefault() {
        hatX = 0;
        hatY = 0;
    }
}
