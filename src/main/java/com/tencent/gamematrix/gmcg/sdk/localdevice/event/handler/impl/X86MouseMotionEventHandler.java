/*
 * Translates Android mouse MotionEvents into GmCgMotionEvent messages and sends them through the
 * DcMsgSender. onMotionEvent checks that the source is a mouse, then picks a builder by mode.
 * Modes 1 and 2 send absolute coordinates with offsets from the previous point. Mode 3 sends the
 * raw X and Y as offsets, with the axes fixed at 0. Both builders share the last button state and
 * XOR it with the new state to find which button changed. The static flag
 * isNeedChangeRightClickIntoBackClick, shared by every instance, reroutes the back button to
 * button type 2.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.GmCgDefaultInputDeviceManager;

public class X86MouseMotionEventHandler implements MotionEventHandler {


    private static final String TAG = "[X86MouseMotionEventHandler]";

    private final DcMsgSender dcMsgSender;


    /**
     * Button-state bitmask seen at the last press or release, shared by both builders; XOR with
     * the new state yields the bits that changed.
     */
    private int preClickMotionEventButtonState = 0;


    /*上一个事件对应的x坐标*/
    private float preMoveMotionEventAxisX = 0;

    /*上一个事件对应的y坐标*/
    private float preMoveMotionEventAxisY = 0;

    /**
     * 指向移动速度比例
     */
    public static int Velocity = 10;

    /**
     * Static and public, so setting it affects every handler instance. In absolute mode it turns
     * hover moves with back held into a down/move/up sequence of type 2. In relative mode it
     * reports a back-button change as 2 instead of 8.
     */
    public static boolean isNeedChangeRightClickIntoBackClick = false;

    /**
     * Tracks whether that synthesized back press is in progress. Only the first hover sends a
     * down, and a later hover with no buttons sends the up.
     */
    private boolean isBackPressed = false;

    public X86MouseMotionEventHandler(DcMsgSender dcMsgSender) {
        this.dcMsgSender = dcMsgSender;
    }

    private GmCgMotionEvent getGmCgMotionEventForMouse(MotionEvent event) {

        int action = event.getAction();
        // 0: down, 1: up, 2: move, 8: wheel
        int gmCgMotionAction;
        float axisX = event.getX();
        float axisY = event.getY();

        int motionButtonType = 0;
        float offsetX = 0;
        float offsetY = 0;
        int buttonDiff = 0;
        // Any Android action not listed returns null, which onMotionEvent turns into
        // HANDLED_FAILED.
        switch (action) {
            case MotionEvent.ACTION_BUTTON_PRESS:
                int buttonState = event.getButtonState();
                // Example: previous state BUTTON_PRIMARY (1) and new state PRIMARY|SECONDARY (3)
                // give a diff of 2, so the chain below reports the right button as type 2.
                buttonDiff = preClickMotionEventButtonState ^ buttonState;
                preClickMotionEventButtonState = buttonState;
                gmCgMotionAction = 0;

                break;
            case MotionEvent.ACTION_BUTTON_RELEASE:
                buttonState = event.getButtonState();
                buttonDiff = preClickMotionEventButtonState ^ buttonState;
                preClickMotionEventButtonState = buttonState;
                gmCgMotionAction = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A coordinate of 0 counts as no previous point, so movement from an x or y of 0
                // reports no offset.
                if (preMoveMotionEventAxisX > 0
                        && preMoveMotionEventAxisY > 0) {
                    offsetX = event.getX() -
                            preMoveMotionEventAxisX;
                    offsetY = event.getY() -
                            preMoveMotionEventAxisY;


                }
                gmCgMotionAction = 2;


                break;
            case MotionEvent.ACTION_SCROLL:
                gmCgMotionAction = 8;
                break;

            case MotionEvent.ACTION_HOVER_MOVE:
                // Offsets stay 0 without a previous point. With previous (0,0) and current
                // (50,40), both offsetX and offsetY stay 0.
                offsetX = 0;
                if (preMoveMotionEventAxisX > 0
                        && preMoveMotionEventAxisY > 0) {
                    offsetX = (event.getX() -
                            preMoveMotionEventAxisX);
                    offsetY = (event.getY() -
                            preMoveMotionEventAxisY);
                }
                gmCgMotionAction = 2;

                if(isNeedChangeRightClickIntoBackClick){
                    //which button is pressed
                    buttonState = event.getButtonState();

                    // Equality, not a bit test: back held together with any other button does not
                    // match.
                    if (buttonState == MotionEvent.BUTTON_BACK) {
                        // report the back button as button type 2

                        if(!isBackPressed){
                            motionButtonType = 2;
                            isBackPressed =true;
                            gmCgMotionAction = 0;
                            // Each break leaves buttonDiff at 0, so the button-type chain after
                            // the switch keeps type 2.
                            break;
                        }else {
                            gmCgMotionAction = 2;
                            motionButtonType = 2;
                            break;
                        }
                    }else if(buttonState == 0 && isBackPressed){
                        gmCgMotionAction = 1;
                        motionButtonType = 2;
                        isBackPressed = false;
                        break;
                    }
                }

                break;
            default:
                CGLog.i("ignore mouse event: " + event);
                return null;
        }
        // Updated for every handled action, including presses and scrolls, so the next move's
        // offset is measured from the latest event position.
        preMoveMotionEventAxisX = axisX;
        preMoveMotionEventAxisY = axisY;

        // If several bits changed at once, only the first match in this order is reported:
        // primary, secondary, tertiary, forward, back. Moves and scrolls leave buttonDiff at 0, so
        // their type stays as set above.
        if ((buttonDiff & MotionEvent.BUTTON_PRIMARY) != 0) {
            //left button of mouse was pressed.
            motionButtonType = 1;
        } else if ((buttonDiff & MotionEvent.BUTTON_SECONDARY) != 0) {
            //right button of mouse was pressed.
            motionButtonType = 2;
        } else if ((buttonDiff & MotionEvent.BUTTON_TERTIARY) != 0) {
            //middle button of mouse was pressed.
            motionButtonType = 4;
        } else if ((buttonDiff & MotionEvent.BUTTON_FORWARD) != 0) {
            //forward button of mouse was pressed.
            motionButtonType = 16;
        } else if((buttonDiff & MotionEvent.BUTTON_BACK) != 0){
            motionButtonType = 8;
        }


        float verticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        int wheelDelta;
        // Rounds away from zero, so any nonzero scroll yields at least one step: 0.3 gives 1, -0.3
        // gives -1, -1.5 gives -2, and 0 gives 0.
        if (verticalScroll >= 0) {
            wheelDelta = (int) Math.ceil(verticalScroll);
        } else {
            wheelDelta = -(int) Math.ceil(-verticalScroll);
        }
        return new GmCgMotionEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                .setMotionAction(gmCgMotionAction)
                .setMotionButtonType(motionButtonType)
                .setAxisX(axisX)
                .setAxisY(axisY)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .setWheelDelta(wheelDelta)
                .build();
    }

    /**
     * Relative-mode builder. ACTION_HOVER_MOVE falls to default and returns null here, and the
     * previous-point fields are never read or written; only the shared button state is.
     */
    private GmCgMotionEvent getGmCgMotionEventForRelativeMouse(MotionEvent event) {

        int action = event.getAction();
        // 0: down, 1: up, 2: move, 8: wheel
        int gmCgMotionAction;
        float x = event.getX();
        float y = event.getY();
        int motionButtonType = 0;
        int buttonDiff = 0;
        switch (action) {
            case MotionEvent.ACTION_BUTTON_PRESS:
                int buttonState = event.getButtonState();
                buttonDiff = preClickMotionEventButtonState ^ buttonState;
                preClickMotionEventButtonState = buttonState;
                gmCgMotionAction = 0;
                break;
            case MotionEvent.ACTION_BUTTON_RELEASE:
                buttonState = event.getButtonState();
                buttonDiff = preClickMotionEventButtonState ^ buttonState;
                preClickMotionEventButtonState = buttonState;
                gmCgMotionAction = 1;
                break;
            case MotionEvent.ACTION_SCROLL:
                gmCgMotionAction = 8;
                break;
            case MotionEvent.ACTION_MOVE:
                gmCgMotionAction = 2;
                break;
            default:
                CGLog.i("ignore mouse event: " + event);
                return null;
        }
        //	左右键都进行记录
        if ((buttonDiff & MotionEvent.BUTTON_PRIMARY) != 0) {
            //left button of mouse was pressed.
            motionButtonType = 1;
        } else if ((buttonDiff & MotionEvent.BUTTON_SECONDARY) != 0) {
            //right button of mouse was pressed.
            motionButtonType = 2;
        } else if ((buttonDiff & MotionEvent.BUTTON_TERTIARY) != 0) {
            //middle button of mouse was pressed.
            motionButtonType = 4;
        } else if ((buttonDiff & MotionEvent.BUTTON_FORWARD) != 0) {
            //forward button of mouse was pressed.
            motionButtonType = 16;
        }else if((buttonDiff & MotionEvent.BUTTON_BACK) != 0){
            // Same bit chain as the absolute builder, except that a back-button change becomes 2
            // when the static flag is set.
            if(!isNeedChangeRightClickIntoBackClick){

                motionButtonType = 8;
            }else{
                motionButtonType = 2;
            }

        }


        float verticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        int wheelDelta;
        if (verticalScroll >= 0) {
            wheelDelta = (int) Math.ceil(verticalScroll);
        } else {
            wheelDelta = -(int) Math.ceil(-verticalScroll);
        }
        // Event X and Y are passed straight through as offsets with the axes fixed at 0. The
        // absolute builder instead sends positions plus computed offsets.
        return new GmCgMotionEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                .setMotionAction(gmCgMotionAction)
                .setMotionButtonType(motionButtonType)
                .setAxisX(0)
                .setAxisY(0)
                .setOffsetX(x)
                .setOffsetY(y)
                .setWheelDelta(wheelDelta)
                .build();
    }

    @Override
    public HandlerResult onMotionEvent(MotionEvent motionEvent, int mode) {
        CGLog.d("onMotionEvent " + motionEvent + mode);
        // Non-mouse sources are left to other handlers; motionEvent is dereferenced here, so it
        // must not be null.
        if (!GmCgDefaultInputDeviceManager.isMouse(motionEvent.getSource())) {
            return HandlerResult.NOT_HANDLED;
        }

        // Modes 1 and 2 both use the absolute builder and mode 3 uses the relative one; any other
        // mode is not handled.
        if (mode != 2 && mode != 1) {
            // mode 3: relative mouse
            if (mode == 3) {
                GmCgMotionEvent gmCgMotionEvent = getGmCgMotionEventForRelativeMouse(motionEvent);
                if (gmCgMotionEvent == null) {
                    return HandlerResult.HANDLED_FAILED;
                }
                dcMsgSender.send(gmCgMotionEvent);
                // Recycled after send returns, so the event must not be used afterwards.
                gmCgMotionEvent.recycle();
                return HandlerResult.HANDLED_SUCCESS;
            }
            return HandlerResult.NOT_HANDLED;
        }

        GmCgMotionEvent gmCgMotionEvent = getGmCgMotionEventForMouse(motionEvent);
        if (gmCgMotionEvent == null) {
            return HandlerResult.HANDLED_FAILED;
        }
        dcMsgSender.send(gmCgMotionEvent);
        gmCgMotionEvent.recycle();
        return HandlerResult.HANDLED_SUCCESS;
    }
}
