// Stand-in for the Tencent RTC SDK's gamepad motion event (com.tencent.gamematrix.xfcg.api.gamepad.GamepadMotionEvent):
// the eight pad axes in the cloud's terms, made by GamepadEventManage.
package com.tencent.gamematrix.xfcg.api.gamepad;

public class GamepadMotionEvent {
    public int mCmdType;
    public int mDeviceId;
    public int mSource;
    /** Linux absolute-axis code of each changed axis, -1 where the axis did not change. */
    public final int[] mAxisTypes = new int[GamepadEventManage.AXES.length];
    public final float[] mAxisValues = new float[GamepadEventManage.AXES.length];
    /** The axis codes in slot order, for the slots that did not change. */
    public final int[] defaultAxisTypes = GamepadEventManage.ABS_CODES.clone();
    /** How many axes changed. */
    public int mDataLength;
}
