/*
 * Translates touch callbacks from the virtual controls into calls on the texture view's input
 * hooks. Mouse buttons become HMInputOpData operations, and button controls make one call per key.
 * Rockers become stick moves, d-pad keys, or presses and releases of WASD or the arrow keys.
 */
package com.privilin.virtualkey.views;

import android.view.MotionEvent;

import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.ArrayList;
import java.util.List;

import input.InputEventCallback;

/**
 * 接收 InputEventCallback 回调，转发给 HmBaseVirtualTextureView
 */
public final class TouchEventHandler implements InputEventCallback {

    public final HmBaseVirtualTextureView textureView;

    public TouchEventHandler(HmVirtualTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public final void onMouseTouchEvent(int actionType, int opType, int ox, int oy) {
        HMInputOpData.HMOneInputOPData_InputOP op = null;
        // Only op types 8, 9 and 10 map to the left, right and middle buttons; any other type is
        // logged and dropped.
        switch (opType) {
            case 8:
                op = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonLeft;
                break;
            case 9:
                op = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonRight;
                break;
            case 10:
                op = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseButtonMiddle;
                break;
        }
        if (op == null) {
            LogUtils.e(textureView.tag, "onMouseTouchEvent error = " + opType);
            return;
        }
        // A move is reported as a mouse move only after the button check above passes, so a move
        // with an unknown op type is dropped too.
        if (actionType == MotionEvent.ACTION_MOVE) {
            op = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseMov;
        }

        textureView.onMouseEvent(actionType, op);
    }

    public final void onBtnTouchEvent(int actionType, List<HmVirtualViewBean.KeysDTO> keys, int keyType, int sendType) {
        // keys must be non-null, because the log reads its size before the loop.
        LogUtils.d(textureView.tag, "onBtnTouchEvent state =" + actionType + ";size=" + keys.size() + ";sourceType=" + keyType);
        for (HmVirtualViewBean.KeysDTO key : keys) {
            // Each key gets its own call with the same action, so a two-key combination presses
            // both keys in list order.
            if (keyType == 1) {
                textureView.onKeyEvent(actionType, key, sendType);
                continue;
            }
            textureView.onBtnKeyEvent(actionType, key);
        }
    }

    @Override
    public final void onRockerTouchEvent(int state, List keys, int sourceType, int direction, int lastDirection, float x, float y) {
        // keys is read here only for its size.
        LogUtils.d(textureView.tag, "onRockerTouchEvent :" + keys.size() + ";" + sourceType + ";" + x + ";" + y);
        // 摇杆
        switch (sourceType) {
            case 3:
                // 方向键事件
                textureView.onBtnKeyEvent(state,
                        direction == 100 ? new HmVirtualViewBean.KeysDTO("RIGHT", 8)
                                : direction == 300 ? new HmVirtualViewBean.KeysDTO("UP", 1)
                                : direction == 500 ? new HmVirtualViewBean.KeysDTO("LEFT", 4)
                                : direction == 700 ? new HmVirtualViewBean.KeysDTO("DOWN", 2)
                                : new HmVirtualViewBean.KeysDTO("RIGHT", 1));
                break;
            case 4:
            case 5:
                // x and y go through unchanged, with 4 or 5 passed as ops.
                textureView.onRockerMove(sourceType, x, y);
                break;
            case 6:
            case 7: {
                // 键盘摇杆：6 为 WASD，7 为方向键
                ArrayList<HmVirtualViewBean.KeysDTO> srcArea;
                if (sourceType == 7) {
                    srcArea = textureView.arrowKeys;
                } else {
                    srcArea = textureView.wasdKeys;
                }
                // On ACTION_DOWN the keys of lastDirection are released before those of direction
                // are pressed; e.g. with WASD, going from 200 to 300 releases D and W, then
                // presses W again. Any other state only releases the keys of direction.
                if (state == MotionEvent.ACTION_DOWN) {
                    for (int index : HmBaseVirtualTextureView.mapDirectionIndices(lastDirection)) {
                        textureView.onKeyEvent(MotionEvent.ACTION_UP, srcArea.get(index), sourceType);
                    }
                    for (int index : HmBaseVirtualTextureView.mapDirectionIndices(direction)) {
                        textureView.onKeyEvent(MotionEvent.ACTION_DOWN, srcArea.get(index), sourceType);
                    }
                } else {
                    for (int index : HmBaseVirtualTextureView.mapDirectionIndices(direction)) {
                        textureView.onKeyEvent(MotionEvent.ACTION_UP, srcArea.get(index), sourceType);
                    }
                }
                break;
            }

        }
    }
}
