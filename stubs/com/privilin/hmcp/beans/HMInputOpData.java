// Stand-in for the hmcp cloud-game SDK's input bean com.privilin.hmcp.beans.HMInputOpData: a list of
// input operations (mouse and game-pad ops with their state and value) sent to the cloud device.
package com.privilin.hmcp.beans;

import java.util.ArrayList;

public class HMInputOpData {
    public final ArrayList<HMOneInputOPData> opListArray = new ArrayList<>();

    public static class HMOneInputOPData {
        public HMOneInputOPData_InputOP inputOp;
        public HMOneInputOPData_InputState inputState;
        public int value;
        /** The mouse and cursor positions a button or wheel op carries (null when it carries none). */
        public android.graphics.Point mousePosition;
        public android.graphics.Point cursorPosition;
    }

    public enum HMOneInputOPData_InputOP {
        // Mouse and game-pad operations (values above the keyboard range).
        HMOneInputOPData_InputOP_OpMouseMov(0x1001),
        HMOneInputOPData_InputOP_OpMouseButtonLeft(0x1002),
        HMOneInputOPData_InputOP_OpMouseButtonRight(0x1003),
        HMOneInputOPData_InputOP_OpMouseButtonMiddle(0x1004),
        HMOneInputOPData_InputOP_OpMouseWheel(0x1005),
        HMOneInputOPData_InputOP_OpXinputButtons(0x1006),
        HMOneInputOPData_InputOP_OpXinputLeftTrigger(0x1007),
        HMOneInputOPData_InputOP_OpXinputRightTrigger(0x1008),
        HMOneInputOPData_InputOP_OpXinputThumbLx(0x1009),
        HMOneInputOPData_InputOP_OpXinputThumbLy(0x100A),
        HMOneInputOPData_InputOP_OpXinputThumbRx(0x100B),
        HMOneInputOPData_InputOP_OpXinputThumbRy(0x100C),
        // Keyboard keys, valued by their Windows virtual-key code as the on-screen keyboard sends them.
        HMOneInputOPData_InputOP_OpKeyVkBack(0x08),
        HMOneInputOPData_InputOP_OpKeyVkTab(0x09),
        HMOneInputOPData_InputOP_OpKeyVkReturn(0x0D),
        HMOneInputOPData_InputOP_OpKeyVkShift(0x10),
        HMOneInputOPData_InputOP_OpKeyVkControl(0x11),
        HMOneInputOPData_InputOP_OpKeyVkMenu(0x12),
        HMOneInputOPData_InputOP_OpKeyVkEscape(0x1B),
        HMOneInputOPData_InputOP_OpKeyVkSpace(0x20),
        HMOneInputOPData_InputOP_OpKeyVkLeft(0x25),
        HMOneInputOPData_InputOP_OpKeyVkUp(0x26),
        HMOneInputOPData_InputOP_OpKeyVkRight(0x27),
        HMOneInputOPData_InputOP_OpKeyVkDown(0x28),
        HMOneInputOPData_InputOP_OpKeyVk0(0x30),
        HMOneInputOPData_InputOP_OpKeyVk1(0x31),
        HMOneInputOPData_InputOP_OpKeyVk2(0x32),
        HMOneInputOPData_InputOP_OpKeyVk3(0x33),
        HMOneInputOPData_InputOP_OpKeyVk4(0x34),
        HMOneInputOPData_InputOP_OpKeyVk5(0x35),
        HMOneInputOPData_InputOP_OpKeyVk6(0x36),
        HMOneInputOPData_InputOP_OpKeyVk7(0x37),
        HMOneInputOPData_InputOP_OpKeyVk8(0x38),
        HMOneInputOPData_InputOP_OpKeyVk9(0x39),
        HMOneInputOPData_InputOP_OpKeyVkA(0x41),
        HMOneInputOPData_InputOP_OpKeyVkB(0x42),
        HMOneInputOPData_InputOP_OpKeyVkC(0x43),
        HMOneInputOPData_InputOP_OpKeyVkD(0x44),
        HMOneInputOPData_InputOP_OpKeyVkE(0x45),
        HMOneInputOPData_InputOP_OpKeyVkF(0x46),
        HMOneInputOPData_InputOP_OpKeyVkG(0x47),
        HMOneInputOPData_InputOP_OpKeyVkH(0x48),
        HMOneInputOPData_InputOP_OpKeyVkI(0x49),
        HMOneInputOPData_InputOP_OpKeyVkJ(0x4A),
        HMOneInputOPData_InputOP_OpKeyVkK(0x4B),
        HMOneInputOPData_InputOP_OpKeyVkL(0x4C),
        HMOneInputOPData_InputOP_OpKeyVkM(0x4D),
        HMOneInputOPData_InputOP_OpKeyVkN(0x4E),
        HMOneInputOPData_InputOP_OpKeyVkO(0x4F),
        HMOneInputOPData_InputOP_OpKeyVkP(0x50),
        HMOneInputOPData_InputOP_OpKeyVkQ(0x51),
        HMOneInputOPData_InputOP_OpKeyVkR(0x52),
        HMOneInputOPData_InputOP_OpKeyVkS(0x53),
        HMOneInputOPData_InputOP_OpKeyVkT(0x54),
        HMOneInputOPData_InputOP_OpKeyVkU(0x55),
        HMOneInputOPData_InputOP_OpKeyVkV(0x56),
        HMOneInputOPData_InputOP_OpKeyVkW(0x57),
        HMOneInputOPData_InputOP_OpKeyVkX(0x58),
        HMOneInputOPData_InputOP_OpKeyVkY(0x59),
        HMOneInputOPData_InputOP_OpKeyVkZ(0x5A);

        public final int value;

        HMOneInputOPData_InputOP(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum HMOneInputOPData_InputState {
        HMOneInputOPData_InputState_OpStateDown, HMOneInputOPData_InputState_OpStateUp;

        /** The state as the key blocker counts it: 0 down, 1 up. */
        public int getSate() {
            return ordinal();
        }
    }
}
