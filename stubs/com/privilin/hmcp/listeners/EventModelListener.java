// Listener of the hmcp SDK's event model (com.privilin.hmcp.listeners.EventModelListener), written from the view
// that implements it: what the model asks the view about its state and what it hands back to send.
package com.privilin.hmcp.listeners;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.enums.ScreenOrientation;

public interface EventModelListener {
    boolean onEventSend(String initJson);

    boolean onBattleHandleEvent(int action, KeyEvent event);

    void onProcessMouseMove(MotionEvent event, int action);

    int onInputType();

    int onKeyboardMode();

    void onKeyboardEvent(String type, int keyCode);

    void onKeyboardEvent(String type, String message);

    void onKeyboardEvent(String type, String packageName, String message);

    String onGamePadNumInBattle(String deviceName);

    void onGamePadStart(InputDevice inputDevice);

    boolean isInterceptKey(int keyCode);

    boolean onProcessMouseMove(KeyEvent event);

    boolean onArmMouseHandleTouchEvent(MotionEvent motionEvent);

    void onMouseInputEvent(float x, float y);

    void onMouseBackEvent();

    void onSightBeadButtonClick();

    int onPlayState();

    ScreenOrientation onScreenOrientation();

    boolean onNativeDpadGame();

    boolean onListenHover();

    void onInputDeviceSend(int action, int type);

    void onPutDownEventMap(String deviceIdString, String keyCodeString);

    void onRemoveDownEventMap(String deviceIdString);
}
