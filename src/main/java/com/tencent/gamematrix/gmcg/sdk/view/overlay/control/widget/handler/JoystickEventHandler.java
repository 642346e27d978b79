package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler;

import java.util.List;

/**
 * 虚拟摇杆事件回调处理器
 */
public interface JoystickEventHandler {

    /**
     * 虚拟摇杆控件被添加到窗口时的回调
     */
    void onAttachedToWindow();

    /**
     * 虚拟摇杆手指按下后的回调
     */
    void onDown();

    /**
     * 虚拟摇杆手指抬起后的回调
     */
    void onUp();

    /**
     * 虚拟摇杆手指按下后进行移动（touch move）时的回调
     *
     * @param axisX        X轴值
     * @param axisY        Y轴值
     * @param degrees      手指相对虚拟摇杆控件中心的角度，向上为90度
     * @param offset       手指相对虚拟摇杆控件中心的偏移
     * @param sensitivityX X方向灵敏度
     * @param sensitivityY Y方向灵敏度
     * @param keyCodesMap  按键码列表，依次对应虚拟摇杆的上、下、左、右
     */
    void onDrag(float axisX, float axisY, float degrees, float offset, int sensitivityX, int sensitivityY, List<Integer> keyCodesMap);
}
