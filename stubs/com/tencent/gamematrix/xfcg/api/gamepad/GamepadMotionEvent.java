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

    /** This event set to the given axes (parallel code and value arrays), all of them counted as changed; for the virtual pad. */
    public GamepadMotionEvent processVirtualMotionEvent(int[] axisTypes, float[] axisValues) {
        int n = Math.min(Math.min(axisTypes.length, axisValues.length), mAxisTypes.length);
        for (int i = 0; i < n; i++) {
            mAxisTypes[i] = axisTypes[i];
            mAxisValues[i] = axisValues[i];
        }
        mDataLength = n;
        return this;
    }

    /** This event set to the two sticks of [deviceId] (x, y, z, rz), the other axes unchanged; for a pad event the SDK built. */
    public GamepadMotionEvent processVirtualMotionEvent(float x, float y, float z, float rz, int deviceId, int source) {
        float[] values = {x, y, z, rz};
        for (int i = 0; i < mAxisTypes.length; i++) {
            mAxisTypes[i] = i < values.length ? defaultAxisTypes[i] : -1;
            mAxisValues[i] = i < values.length ? values[i] : 0f;
        }
        mDeviceId = deviceId;
        mSource = source;
        mDataLength = values.length;
        return this;
    }
}
