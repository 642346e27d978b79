package com.privilin.virtualkey.views;

import android.content.Context;

import com.privilin.cloudpc.android.utils.InputOpUtils;
import com.privilin.cloudpc.android.utils.VideoViewKeyListener;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.HashMap;
import java.util.Map;

import logging.LogTags;

/**
 * Virtual gamepad view that turns on-screen key, mouse, trigger and stick events into
 * HMInputOpData lists sent through the listener's video view. Every send path casts listener to
 * VideoViewKeyListener, so any other implementation fails the cast.
 */
public class HmVirtualTextureView extends HmBaseVirtualTextureView {


    //xinput按下状态
    public HashMap<Integer, Boolean> keyStates;

    public OnKeyEventListener listener;

    // Implemented by VideoViewKeyListener, which holds the video view that receives the input data
    public interface OnKeyEventListener {
    }

    public HmVirtualTextureView(Context context) {
        super(context);
    }


    @Override
    public final void init2() {
        super.init2();

        // XInput button bit flags, all released
        keyStates = new HashMap<>();
        keyStates.put(1, false);
        keyStates.put(2, false);
        keyStates.put(4, false);
        keyStates.put(8, false);
        keyStates.put(16, false);
        keyStates.put(32, false);
        keyStates.put(64, false);
        keyStates.put(128, false);
        keyStates.put(256, false);
        keyStates.put(512, false);
        keyStates.put(4096, false);
        keyStates.put(8192, false);
        keyStates.put(16384, false);
        keyStates.put(32768, false);
    }

    public void setListener(OnKeyEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onKeyEvent(int action, HmVirtualViewBean.KeysDTO e, int idx /*type*/) {    //相当于SDK中的sendCustomKeycode，传进来的是真正的cusKeycode
        if (listener != null) {
            int code = e.getCode();
            VideoViewKeyListener keyListener = (VideoViewKeyListener) listener;
            // Codes with no matching InputOP are logged and dropped before anything is built or
            // sent.
            if (GSSDK.OneInputOPData.InputOP.forNumber(code) == null) {
                LogUtils.e(LogTags.KEY_INPUT, "get keyCode inputOp error :" + code);
                return;
            }
            BaseVideoView videoView = keyListener.videoView;
            HMInputOpData opList = new HMInputOpData();
            HMInputOpData.HMOneInputOPData data = new HMInputOpData.HMOneInputOPData();
            if (code == 515) {
                // mouse wheel: scroll on press (direction from idx), 0 on release
                data.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseWheel;
                if (action == 0) {
                    // idx 11 scrolls one step one way; any other idx scrolls one step the other
                    // way.
                    data.value = idx == 11 ? 1 : -1;
                } else {
                    data.value = 0;
                }
            } else {
                data.inputOp = InputOpUtils.getInputOp(code);
                data.value = 0;
                data.inputState = action == 0
                        ? HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                        : HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
            }
            opList.opListArray.add(data);
            videoView.sendCustomKeycode(opList);
        }

    }

    @Override
    public final void onMouseEvent(int action, HMInputOpData.HMOneInputOPData_InputOP inputOP) {
        if (listener != null) {
            VideoViewKeyListener keyListener = (VideoViewKeyListener) listener;
            // Action 0 sends a press, 2 sends nothing, and any other action sends a release.
            switch (action) {
                default:
                    HMInputOpData.HMOneInputOPData data = new HMInputOpData.HMOneInputOPData();
                    data.inputOp = inputOP;
                    data.value = 0;
                    data.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;

                    HMInputOpData opList = new HMInputOpData();
                    opList.opListArray.add(data);
                    keyListener.videoView.sendCustomKeycode(opList);
                    break;
                case 0:
                    data = new HMInputOpData.HMOneInputOPData();
                    data.inputOp = inputOP;
                    data.value = 0;
                    data.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;

                    opList = new HMInputOpData();
                    opList.opListArray.add(data);
                    keyListener.videoView.sendCustomKeycode(opList);
                    break;
                case 2:
                    break;
            }
        }
    }

    @Override
    public final void onBtnKeyEvent(int action, HmVirtualViewBean.KeysDTO e) {
        // Triggers are analog axes rather than button flags. They send full travel (255) on press
        // and 0 on release, with no input state.
        if ("LT".equals(e.getKey())
                || "RT".equals(e.getKey())
                ||"L2".equals(e.getKey())
                || "R2".equals(e.getKey())) {
            if (listener != null) {
                String key = e.getKey();
                VideoViewKeyListener keyListener = (VideoViewKeyListener) listener;
                HMInputOpData opList = new HMInputOpData();
                HMInputOpData.HMOneInputOPData data = new HMInputOpData.HMOneInputOPData();
                data.inputOp = ("LT".equals(key) || "L2".equals(key))
                        ? HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputLeftTrigger
                        : HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputRightTrigger;
                data.value = action == 0 ? 255 : 0;
                opList.opListArray.add(data);
                keyListener.videoView.sendCustomKeycode(opList);
            }

        } else {
            //记录，判断，多个发送
            Boolean pressState = keyStates.get(e.getCode());
            if (pressState == null) {
                LogUtils.d(tag, " send stick value error don't find = " + e.toString());
                return;
            }
            // At most one of flags 1, 2, 4 and 8 is held at a time. A press or release of any of
            // them clears the other three first.
            if (e.getCode() == 1
                    || e.getCode() == 2
                    || e.getCode() == 4
                    || e.getCode() == 8) {
                keyStates.put(1, false);
                keyStates.put(2, false);
                keyStates.put(4, false);
                keyStates.put(8, false);
            }
            // State is recorded even when no listener is set, so the next send still carries it.
            keyStates.put(e.getCode(), action == 0);

            // For example, holding 1 and 4096 gives 0x1001, and with nothing held the value is 0.
            int value = 0;
            for (Map.Entry<Integer, Boolean> entry : keyStates.entrySet()) {
                if (entry.getValue()) {
                    value = value | entry.getKey();
                }
            }
            LogUtils.d(tag, " send stick value = 0x" + Integer.toHexString(value));


            //此处需要发送特殊的数据结构
            if (listener != null) {
                VideoViewKeyListener keyListener = (VideoViewKeyListener) listener;
                HMInputOpData opList = new HMInputOpData();
                HMInputOpData.HMOneInputOPData data = new HMInputOpData.HMOneInputOPData();
                data.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                data.value = value;
                opList.opListArray.add(data);
                keyListener.videoView.sendCustomKeycode(opList);
            }

        }
    }

    @Override
    public final void onRockerMove(int rockerId, float stickX, float stickY) {

        // Stick 4 drives the left thumb axes and stick 5 the right; any other id is logged and
        // ignored.
        if (rockerId == 4 || rockerId == 5) {
            int stickXInt = 0;
            int stickYInt = 0;
            if (rockerId == 4) {
                // Scales to the signed 16-bit axis range, and the cast truncates toward zero. For
                // example, 1.0 gives 32767, 0.5 gives 16383 and -0.5 gives -16383.
                stickXInt = (int) (stickX * 32767.0F);
                stickYInt = (int) (stickY * 32767.0F);

                if (listener != null) {
                    // X and Y go in one list so both axes of the stick arrive together.
                    HMInputOpData opList = new HMInputOpData();

                    HMInputOpData.HMOneInputOPData data1 = new HMInputOpData.HMOneInputOPData();
                    data1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbLx;
                    data1.value = stickXInt;
                    opList.opListArray.add(data1);

                    HMInputOpData.HMOneInputOPData data2 = new HMInputOpData.HMOneInputOPData();
                    data2.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbLy;
                    data2.value = stickYInt;
                    opList.opListArray.add(data2);

                    ((VideoViewKeyListener) listener).videoView.sendCustomKeycode(opList);
                }
            } else if (rockerId == 5) {
                stickXInt = (int) (stickX * 32767.0F);
                stickYInt = (int) (stickY * 32767.0F);
                if (listener != null) {

                    HMInputOpData opList = new HMInputOpData();

                    HMInputOpData.HMOneInputOPData data1 = new HMInputOpData.HMOneInputOPData();
                    data1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbRx;
                    data1.value = stickXInt;
                    opList.opListArray.add(data1);

                    HMInputOpData.HMOneInputOPData data2 = new HMInputOpData.HMOneInputOPData();
                    data2.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputThumbRy;
                    data2.value = stickYInt;
                    opList.opListArray.add(data2);

                    ((VideoViewKeyListener) listener).videoView.sendCustomKeycode(opList);
                }
            }


        } else {
            LogUtils.e(tag, "receiveStickRocker error  非手柄数据");
        }

    }

}
