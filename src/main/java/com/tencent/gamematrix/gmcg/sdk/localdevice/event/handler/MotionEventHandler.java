/*
 * Declares the contract for handlers that take a MotionEvent plus a code for where it came from: 1
 * generic, 2 touch, 3 capture.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler;

import android.view.MotionEvent;

/**
 * 事件来源
 * 1: onGenericMotionEvent   Android View 含义上的event
 * 2. onTouchEvent
 * 3. capture
 *
 */
public interface MotionEventHandler {

    int MOTION_FROM_GENERIC = 1;
    int MOTION_FROM_TOUCH = 2;

    int MOTION_FROM_CAPTURE = 3;

    HandlerResult onMotionEvent(MotionEvent event, int from);
}
