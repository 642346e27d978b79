/*
 * Turns touches on virtual game-pad and keyboard keys into input ops for a video view. Two routes
 * carry input: the overridden callbacks build HMInputOpData lists and send them through the
 * VideoViewKeyListener's videoView, while the keys built by loadVirtualData report to KeyActions,
 * which forwards to the DataListener or, without one, to the inherited inputHandler. Edit mode
 * adds an operator panel beside this view in its parent. In edit mode keys can be dragged,
 * selected, added, deleted, or saved as JSON, and exit closes it again. State shared across these
 * paths is the inherited virtualViews list, changed only under lock and read through copies, the
 * static HmVirtualDeviceManager.editMode flag read by every KeyView, and the button bit masks
 * keyStates and padButtons.
 */
package com.privilin.virtualkey.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import com.privilin.cloudpc.android.utils.InputOpUtils;
import com.privilin.cloudpc.android.utils.VideoViewKeyListener;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.enums.EditStatus;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener;
import com.privilin.hmcp.virtual.listeners.OperateListener;
import com.privilin.hmcp.virtual.views.HmBaseVirtualView;
import com.privilin.hmcp.virtual.views.HmVirtualCheckBox;
import com.privilin.hmcp.virtual.views.HmVirtualDrawer;
import com.privilin.hmcp.virtual.views.HmVirtualOperatorView;
import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import logging.LogTags;

public class HmVirtualTextureView extends HmBaseVirtualTextureView {


    //xinput按下状态
    public HashMap<Integer, Boolean> keyStates;

    /**
     * Must be a VideoViewKeyListener, since every send path casts it to that type. While it is
     * null the overridden callbacks send nothing, though onBtnKeyEvent still updates keyStates.
     */
    public OnKeyEventListener listener;

    // Implemented by VideoViewKeyListener, which holds the video view that receives the input data
    public interface OnKeyEventListener {
    }

    public HmVirtualTextureView(Context context) {
        super(context);
    }


    /**
     * Fills keyStates before any button event arrives. onBtnKeyEvent drops any code missing from
     * the map, so a new button bit must be added here or its events are lost.
     */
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

    /**
     * Sends one keyboard or mouse op to the video view. The code is first checked against the
     * protocol's InputOP numbers, and an unknown one is logged and dropped. Code 515 becomes a
     * wheel step and any other code a press or release mapped through InputOpUtils.
     */
    @Override
    public final void onKeyEvent(int action, HmVirtualViewBean.KeysDTO e, int idx /*type*/) {    //相当于SDK中的sendCustomKeycode，传进来的是真正的cusKeycode
        if (listener != null) {
            int code = e.getCode();
            VideoViewKeyListener keyListener = (VideoViewKeyListener) listener;
            if (GSSDK.OneInputOPData.InputOP.forNumber(code) == null) {
                LogUtils.e(LogTags.KEY_INPUT, "get keyCode inputOp error :" + code);
                return;
            }
            BaseVideoView videoView = keyListener.videoView;
            HMInputOpData opList = new HMInputOpData();
            HMInputOpData.HMOneInputOPData data = new HMInputOpData.HMOneInputOPData();
            // The wheel carries its movement in value and sets no inputState, so a release is a
            // wheel op with value 0.
            if (code == 515) {
                // mouse wheel: scroll on press (direction from idx), 0 on release
                data.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpMouseWheel;
                if (action == MotionEvent.ACTION_DOWN) {
                    // Example: idx 11 gives +1, and any other idx, such as 12, gives -1.
                    data.value = idx == 11 ? 1 : -1;
                } else {
                    data.value = 0;
                }
            } else {
                data.inputOp = InputOpUtils.getInputOp(code);
                data.value = 0;
                // Any action other than ACTION_DOWN counts as a release, ACTION_CANCEL included.
                data.inputState = action == MotionEvent.ACTION_DOWN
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
            // A down sends a press, a move sends nothing, and any other action sends a release.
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
                case MotionEvent.ACTION_DOWN:
                    // data and opList were declared in the default branch; Java keeps them in
                    // scope here but unassigned, so this branch must assign both again.
                    data = new HMInputOpData.HMOneInputOPData();
                    data.inputOp = inputOP;
                    data.value = 0;
                    data.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;

                    opList = new HMInputOpData();
                    opList.opListArray.add(data);
                    keyListener.videoView.sendCustomKeycode(opList);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
    }

    /**
     * Triggers are analog and go out as their own op, 255 while held and 0 otherwise. Every other
     * key is folded into one XInput button word, so each event resends all buttons held, not just
     * the one that changed.
     */
    @Override
    public final void onBtnKeyEvent(int action, HmVirtualViewBean.KeysDTO e) {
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
                data.value = action == MotionEvent.ACTION_DOWN ? 255 : 0;
                opList.opListArray.add(data);
                keyListener.videoView.sendCustomKeycode(opList);
            }

        } else {
            //记录，判断，多个发送
            Boolean pressState = keyStates.get(e.getCode());
            // A code that init2 did not put into keyStates is logged and ignored before any state
            // changes.
            if (pressState == null) {
                LogUtils.d(tag, " send stick value error don't find = " + e.toString());
                return;
            }
            // Codes 1, 2, 4 and 8 exclude one another. All four are cleared before the new state
            // is set, so a press of one drops any other still held and at most one of them is in
            // the word.
            if (e.getCode() == 1
                    || e.getCode() == 2
                    || e.getCode() == 4
                    || e.getCode() == 8) {
                keyStates.put(1, false);
                keyStates.put(2, false);
                keyStates.put(4, false);
                keyStates.put(8, false);
            }
            // Every action but ACTION_DOWN is a release here.
            keyStates.put(e.getCode(), action == MotionEvent.ACTION_DOWN);

            // Example: with 4096 held and 1 just pressed, the loop ORs 0x1000 and 0x1 into 0x1001;
            // releasing both later sends 0.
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

    /**
     * Rocker 4 feeds the left thumbstick and 5 the right, with both axes in one op list so they
     * arrive together. Scaling multiplies by 32767 and the int cast truncates toward zero: 0.5
     * gives 16383 and -1.0 gives -32767. Any other rocker id is logged and dropped.
     */
    @Override
    public final void onRockerMove(int rockerId, float stickX, float stickY) {

        if (rockerId == 4 || rockerId == 5) {
            int stickXInt = 0;
            int stickYInt = 0;
            if (rockerId == 4) {
                stickXInt = (int) (stickX * 32767.0F);
                stickYInt = (int) (stickY * 32767.0F);

                if (listener != null) {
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

    /** What the video view receives from the keys of the layout (loadVirtualData) and from its edit panel. */
    public interface DataListener {
        /**
         * state follows KeyView.send, 0 pressed and 1 released; the layout's mouse keys always
         * pass 0, 0 as the position.
         */
        void onReceiveMouseValue(int state, int x, int y, GSSDK.OneInputOPData.InputOP inputOp);

        /** A keyboard key: its code, 0 pressed or 1 released, and the key's type (11 and 12 the wheel). */
        void onReceiveKeyboardBtnValue(int btnValue, int state, int directionViewPagerRight);

        /** A trigger ("LT"/"RT"), 0 pressed or 1 released. */
        void onReceiveLTRTValue(int l2R2Value, String type);

        void onReceiveStickRockerValue(float offsetX, float offsetY, int stickRocker);

        /** The game-pad buttons held now, as XInput button bits. */
        void onReceiveStickBtnValue(int stickBtnValue);

        /**
         * Reported by the layout's sensitivity check boxes, the beans whose key type is below 0.
         */
        void useSpecificSensitivity(boolean checked, float sensitivity);

        /**
         * keyboardConfigJson holds the saved layout with EDIT_STATE_MODIFIED_SAVE and is null with
         * EDIT_STATE_RESTORE.
         */
        void editKeyboardConfigNotify(String keyboardConfigJson, EditStatus editStatus);
    }

    // Fields set after construction only: init2 runs before this class's field initializers.
    public DataListener dataListener;
    /** 0 for the game-pad layout, 1 for the keyboard layout. */
    private int virtualType;
    private boolean userConfig;
    private boolean loadedFromJson;
    /**
     * The very list passed to loadVirtualData; onAdd and onDelete change it in place, so the
     * caller's list sees those edits.
     */
    private List<HmVirtualViewBean> layoutBeans;
    /**
     * Set only while the edit panel exists and cleared by exit and onDelete, so it is null outside
     * edit mode.
     */
    private HmBaseVirtualView selectedView;
    /**
     * Game-pad buttons held on the DataListener path, one bit per key code. It is kept apart from
     * keyStates, which serves onBtnKeyEvent, and unlike it applies no exclusion between bits.
     */
    private int padButtons;
    /**
     * Created lazily by keyListener() and shared by every view this class builds.
     */
    private HmVirtualViewListener keyListener;

    /**
     * Overloads setListener(OnKeyEventListener). The two set different fields, chosen by the
     * argument's static type, and a bare null argument is ambiguous and does not compile.
     */
    public void setListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void setVirtualType(int virtualType) {
        this.virtualType = virtualType;
    }

    public void setUserConfig(boolean userConfig) {
        this.userConfig = userConfig;
    }

    public void setLoadedFromJson(boolean loadedFromJson) {
        this.loadedFromJson = loadedFromJson;
    }

    /** Shows the keys of a layout: drawers, sensitivity switches (key types below 0) and plain keys. */
    public void loadVirtualData(List<HmVirtualViewBean> beans, int type) {
        // virtualType must be set before createView runs, because it reads it to choose each key's
        // source type.
        virtualType = type;
        layoutBeans = beans;
        // The list is rebuilt under lock, while readers elsewhere iterate a copy.
        synchronized (lock) {
            virtualViews.clear();
            // A null list leaves the layout empty.
            if (beans != null) {
                for (HmVirtualViewBean bean : beans) {
                    HmBaseVirtualView view = createView(bean);
                    // Views whose isRight is false are left out of virtualViews.
                    if (view.isRight) {
                        virtualViews.add(view);
                    }
                }
            }
        }
    }

    /**
     * Picks the view kind from the bean: a non-empty drawer list comes first, then a key type
     * below 0 gives a sensitivity check box, and anything else gives a KeyView. Any virtualType
     * other than 1 maps to source type 0. KeyView is returned at once because it takes the source
     * type in its constructor, where its images need it; the other two get it after construction.
     * Each view is sized against this view's current width.
     */
    private HmBaseVirtualView createView(HmVirtualViewBean bean) {
        int sourceType = virtualType == 1 ? 1 : 0;
        HmBaseVirtualView view;
        if (bean.getDrawerList() != null && !bean.getDrawerList().isEmpty()) {
            view = new HmVirtualDrawer(bean, getContext(), keyListener(), getWidth());
        } else if (bean.getKeyType() < 0) {
            view = new HmVirtualCheckBox(bean, getContext(), keyListener(), getWidth());
        } else {
            return new KeyView(bean, getContext(), keyListener(), getWidth(), sourceType);
        }
        view.sourceType = sourceType;
        return view;
    }

    /** Whether a touch belongs to the layout: the edit panel's buttons or a key under it. */
    public boolean isConsumeThisEvent(MotionEvent event) {
        // The edit panel is asked first, so its buttons win over a key beneath them.
        if (operatorView != null && operatorView.consumeThisEvent(event)) {
            return true;
        }
        // Only the pointer this action concerns is tested; for a move that is index 0.
        int index = event.getActionIndex();
        // Iterates a copy, as the other loops here do, so views added or removed meanwhile do not
        // affect this pass.
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            if (view.isPointInView(event.getX(index), event.getY(index))) {
                return true;
            }
        }
        return false;
    }

    /** Hands a touch to the touch handlers and every key; true when a key took it. */
    public boolean touchEvent(MotionEvent event) {
        // Returns false for INVISIBLE as well as GONE, before any handler sees the event.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        // The base handler sees every event first, whether or not a key takes it.
        handleTouch(event);
        boolean handled = false;
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            // |= rather than || so that every key still gets the event after one has taken it;
            // each key checks its own pointer.
            handled |= view.onTouchEvent(event);
        }
        return handled;
    }

    /** Puts the layout in edit mode: the edit panel goes over it and the keys wiggle. */
    public void enterEditModel(Context context, boolean isUserConfig, boolean callBackEdit) {
        // userConfig is stored even when the call returns early.
        userConfig = isUserConfig;
        // Does nothing when already editing, or when the parent is missing or not a ViewGroup,
        // because the panel is added to that parent.
        if (operatorView != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        // A static flag, so every KeyView of every instance reads edit mode from here.
        HmVirtualDeviceManager.editMode = true;
        // The panel becomes a full-width sibling in the parent rather than being drawn on this
        // view.
        operatorView = new HmVirtualOperatorView(context);
        operatorView.setVirType(virtualType);
        operatorView.setOperateListener(new EditActions());
        ((ViewGroup) getParent()).addView(operatorView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each key shakes with its own random pair of values in [0, 1).
        Random random = new Random();
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            view.prepareShake();
            view.startShake(random.nextFloat(), random.nextFloat());
        }
    }

    /** Leaves edit mode; the keys keep their places. */
    public void exit() {
        // Also guards the clean-up below, which needs the panel.
        if (operatorView == null) {
            return;
        }
        HmVirtualDeviceManager.editMode = false;
        operatorView.reSet();
        ((ViewGroup) operatorView.getParent()).removeView(operatorView);
        operatorView = null;
        // The selection is cleared with the panel, which keeps onDelete from ever running without
        // one.
        selectedView = null;
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            view.stopShake();
            view.exitEditMode();
        }
    }

    public void resetOperator() {
        if (operatorView != null) {
            operatorView.reSet();
        }
    }

    public void updateContext(Context context) {
        if (operatorView != null) {
            operatorView.updateContext(context);
        }
    }

    public void notifyBaseScale() {
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            view.notifyBaseScale();
        }
    }

    /** Releases every sticky key that is held down. */
    public void resetStickyModeStates() {
        // Only KeyViews hold sticky state, and each sends a release only if it is down, so keys
        // not held send nothing.
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            if (view instanceof KeyView) {
                ((KeyView) view).releaseSticky();
            }
        }
    }

    @Override
    public void setTransparency(float transparency) {
        super.setTransparency(transparency);
        for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
            view.setTransparency(transparency);
        }
    }

    /**
     * One KeyActions instance is shared, so every view reports to the same object and padButtons
     * is one word across all keys.
     */
    private HmVirtualViewListener keyListener() {
        if (keyListener == null) {
            keyListener = new KeyActions();
        }
        return keyListener;
    }

    /** What the keys report: input goes to the data listener, or without one through the key listener path. */
    private final class KeyActions implements HmVirtualViewListener {
        @Override
        public void onClickListener(HmBaseVirtualView view) {
            // Outside edit mode a click does nothing; in edit mode it selects the key and shows it
            // on the panel.
            if (operatorView != null) {
                selectedView = view;
                operatorView.selectVirtualView(view);
            }
        }

        @Override
        public void onViewEdit() {
        }

        @Override
        public void onBtnMoveEvent(HmBaseVirtualView view) {
        }

        @Override
        public void onCheckBoxStateChanged(boolean checked, float sensitivity) {
            if (dataListener != null) {
                dataListener.useSpecificSensitivity(checked, sensitivity);
            }
        }

        /**
         * state comes from KeyView.send, 0 for press and 1 for release. Mouse keys, and every key
         * when there is no data listener, go to the inherited inputHandler path. Otherwise each
         * key of the bean is routed by layout and by name.
         */
        @Override
        public void onBtnTouchEvent(int state, List<HmVirtualViewBean.KeysDTO> keys, int sourceType, int keyType) {
            // Key types 8, 9 and 10 are the left, right and middle mouse button.
            if (keyType >= 8 && keyType <= 10) {
                if (dataListener == null) {
                    inputHandler.onMouseTouchEvent(state, keyType, 0, 0);
                } else {
                    // The position is 0, 0 because a key press carries no pointer location.
                    dataListener.onReceiveMouseValue(state, 0, 0, keyType == 8 ? GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT
                            : keyType == 9 ? GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT
                            : GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE);
                }
                return;
            }
            if (dataListener == null) {
                inputHandler.onBtnTouchEvent(state, keys, sourceType, keyType);
                return;
            }
            for (HmVirtualViewBean.KeysDTO key : keys) {
                // Keyboard layout: each code is passed with the key type, which marks the wheel
                // keys.
                if (sourceType == 1) {
                    dataListener.onReceiveKeyboardBtnValue(key.getCode(), state, keyType);
                } else if ("LT".equals(key.getKey()) || "RT".equals(key.getKey())
                        || "L2".equals(key.getKey()) || "R2".equals(key.getKey())) {
                    // L2 and R2 are reported under the names LT and RT.
                    dataListener.onReceiveLTRTValue(state,
                            "LT".equals(key.getKey()) || "L2".equals(key.getKey()) ? "LT" : "RT");
                } else {
                    // 0 equals MotionEvent.ACTION_DOWN, so a press sets the key's bits and
                    // anything else clears them. Example: pressing 4096 then 1 gives 0x1001, and
                    // releasing 4096 leaves 0x1.
                    padButtons = state == MotionEvent.ACTION_DOWN ? padButtons | key.getCode() : padButtons & ~key.getCode();
                    dataListener.onReceiveStickBtnValue(padButtons);
                }
            }
        }
    }

    /** The edit panel's actions on the layout shown. */
    private final class EditActions implements OperateListener {
        @Override
        public void onAdd(HmVirtualViewBean bean) {
            // Creates the list when no layout was loaded, so the new key is still kept in the bean
            // list.
            if (layoutBeans == null) {
                layoutBeans = new ArrayList<>();
            }
            layoutBeans.add(bean);
            // Unlike loadVirtualData, the new view is added whatever its isRight says.
            HmBaseVirtualView view = createView(bean);
            synchronized (lock) {
                virtualViews.add(view);
            }
            // Selects the new key at once; selection reaches the panel only while it exists.
            keyListener().onClickListener(view);
        }

        /** Saves the edited layout and hands its JSON to the video view. */
        @Override
        public void onSave() {
            // Every key saves first, then the JSON is built from the manager's layout bean, then
            // edit mode closes, and the listener gets the JSON last.
            for (HmBaseVirtualView view : new ArrayList<>(virtualViews)) {
                view.onSave();
            }
            String json = JSON.toJSONString(HmVirtualDeviceManager.get().getLayoutBean());
            exit();
            if (dataListener != null) {
                dataListener.editKeyboardConfigNotify(json, EditStatus.EDIT_STATE_MODIFIED_SAVE);
            }
        }

        /** Gives up the user's layout; the video view loads the default one again. */
        @Override
        public void onReset() {
            // Edit mode closes before the listener is told, with no JSON, to restore the default
            // layout.
            exit();
            if (dataListener != null) {
                dataListener.editKeyboardConfigNotify(null, EditStatus.EDIT_STATE_RESTORE);
            }
        }

        @Override
        public void onDelete() {
            // Nothing happens without a selection. selectedView is set only while operatorView
            // exists, and exit clears both together, so the panel is present whenever this goes
            // on.
            HmBaseVirtualView view = selectedView;
            if (view == null) {
                return;
            }
            operatorView.selectVirtualView(null);
            selectedView = null;
            synchronized (lock) {
                virtualViews.remove(view);
            }
            if (layoutBeans != null) {
                // The bean is removed by equals, keeping the bean list in step with the key list.
                layoutBeans.remove(view.getViewBean());
            }
        }
    }

    /** A plain key of the layout: held while touched, or in sticky mode from one tap to the next. */
    static final class KeyView extends HmBaseVirtualView {
        /** Pressed and released image. */
        private final Bitmap[] images = new Bitmap[2];
        /**
         * True between the first and second tap of a sticky key. While true the key is drawn as
         * pressed, and releaseSticky clears it.
         */
        private boolean stickyDown;

        KeyView(HmVirtualViewBean bean, Context context, HmVirtualViewListener listener, int canvasWidth, int sourceType) {
            super(bean, context, listener, canvasWidth);
            // sourceType must be set before loadImages, which picks the images by it.
            this.sourceType = sourceType;
            // Keys whose isRight is false get no images, so draw finds a null bitmap and draws
            // nothing.
            if (isRight) {
                loadImages();
            }
        }

        /**
         * Images are scaled to the current width and height, so they must be reloaded whenever the
         * size changes, as the two overrides below do.
         */
        private void loadImages() {
            int[] ids = HmVirtualDeviceUtils.getBtnBgID(name, sourceType, viewBean.getKeyType());
            images[0] = HmVirtualDeviceUtils.getBitmap(mCtx, viewBean.getPicSelectedMD5(), ids[0], width, height);
            images[1] = HmVirtualDeviceUtils.getBitmap(mCtx, viewBean.getPicUnselectedMD5(), ids[1], width, height);
        }

        @Override
        public void changeScale(float scale) {
            super.changeScale(scale);
            loadImages();
        }

        @Override
        public void notifyBaseScale() {
            super.notifyBaseScale();
            loadImages();
        }

        @Override
        public boolean draw(Canvas canvas) {
            // When the base draw returns true, this key draws nothing more and reports false.
            if (super.draw(canvas)) {
                return false;
            }
            // Index 0 is the pressed image, used while touched or while a sticky key is down.
            bitmap = images[isPressed || stickyDown ? 0 : 1];
            if (bitmap == null) {
                return false;
            }
            // Centers the text's baseline in the key. Example: y 0, height 100, ascent -30 and
            // descent 10 give 50 - (-20) / 2 = 60.
            float textY = y + height / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            // The animated path runs only in global edit mode with the config flag on and this
            // view not in its own edit mode.
            if (HmVirtualDeviceManager.editMode && Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !isEditMode) {
                drawBitmapAnim(canvas);
                drawTextAnim(canvas, name, x + width / 2f, textY, mTextPaint, false);
            } else {
                canvas.drawBitmap(bitmap, x, y, mBitmapPaint);
                canvas.drawText(name, x + width / 2f, textY, mTextPaint);
            }
            if (HmVirtualDeviceManager.editMode) {
                mHmVirtualAlignLinesHelper.drawAlignLines(canvas);
            }
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // When the base handler returns true, the key ignores the event and reports false.
            if (super.onTouchEvent(event)) {
                return false;
            }
            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // One pointer per key, so a second finger on a held key is ignored.
                    if (isPressed || !isPointInView(event.getX(index), event.getY(index))) {
                        return false;
                    }
                    isPressed = true;
                    nowPointID = event.getPointerId(index);
                    downTime = SystemClock.uptimeMillis();
                    downX = event.getX(index);
                    downY = event.getY(index);
                    // Registers the pointer with the shared manager; the release path removes it
                    // again.
                    HmVirtualDeviceManager.get().addPointID(nowPointID);
                    if (HmVirtualDeviceManager.ableVibrator) {
                        HmVirtualDeviceUtils.vibrator(mCtx);
                    }
                    if (HmVirtualDeviceManager.editMode) {
                        // The grab offset keeps the key under the same spot of the finger while it
                        // is dragged.
                        editModeTouchOffsetX = downX - x;
                        editModeTouchOffsetY = downY - y;
                        mHmVirtualAlignLinesHelper.isMovingState = true;
                    } else if (!isSticky()) {
                        send(0);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // Tracks only the pointer that pressed the key, and findPointerIndex gives -1
                    // once it is gone. Outside edit mode a move does nothing.
                    int pointer = isPressed ? event.findPointerIndex(nowPointID) : -1;
                    if (pointer < 0 || !HmVirtualDeviceManager.editMode) {
                        return false;
                    }
                    // Example: pressed at downX 120 on a key at x 100 gives offset 20, so a finger
                    // at 200 puts the key at 180.
                    x = (int) (event.getX(pointer) - editModeTouchOffsetX);
                    y = (int) (event.getY(pointer) - editModeTouchOffsetY);
                    checkPosition();
                    updateRect();
                    mHmVirtualAlignLinesHelper.updateAlignLinesView(x, y, width, height);
                    if (viewListener != null) {
                        viewListener.onViewEdit();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel always releases; an up event releases only for the pointer that
                    // pressed the key.
                    if (!isPressed || (event.getActionMasked() != MotionEvent.ACTION_CANCEL
                            && event.getPointerId(index) != nowPointID)) {
                        return false;
                    }
                    isPressed = false;
                    HmVirtualDeviceManager.get().removePointID(nowPointID);
                    nowPointID = -1;
                    mHmVirtualAlignLinesHelper.isMovingState = false;
                    if (HmVirtualDeviceManager.editMode) {
                        // A tap is shorter than INTERVAL and moves under 10 pixels on each axis.
                        // Only a tap selects the key; a drag does not.
                        boolean tap = SystemClock.uptimeMillis() - downTime < INTERVAL
                                && Math.abs(event.getX(index) - downX) < 10 && Math.abs(event.getY(index) - downY) < 10;
                        if (tap && viewListener != null) {
                            viewListener.onClickListener(this);
                        }
                    } else if (isSticky()) {
                        // The first release of a sticky key sends a press and keeps it held, and
                        // the next release sends the release.
                        stickyDown = !stickyDown;
                        send(stickyDown ? 0 : 1);
                    } else {
                        send(1);
                    }
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Only keyboard-layout keys can be sticky, and a null sticky flag counts as off.
         */
        private boolean isSticky() {
            return sourceType == 1 && Boolean.TRUE.equals(viewBean.getStickyMode());
        }

        void releaseSticky() {
            // Sends a release only when down, so repeated calls send nothing more.
            if (stickyDown) {
                stickyDown = false;
                send(1);
            }
        }

        /**
         * 0 is press and 1 release; nothing is sent without a listener or without keys on the
         * bean.
         */
        private void send(int state) {
            if (viewListener != null && viewBean.getKeys() != null) {
                viewListener.onBtnTouchEvent(state, viewBean.getKeys(), sourceType, viewBean.getKeyType());
            }
        }
    }
}
