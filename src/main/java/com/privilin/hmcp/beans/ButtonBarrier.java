/*
 * Pairs a key code with the code to send in its place, plus an isConsumed flag. Instances sort and
 * compare by keyCode only, so lists of them can be ordered with Collections.sort or stored in
 * sorted sets.
 */
package com.privilin.hmcp.beans;

public class ButtonBarrier implements Comparable<ButtonBarrier> {

    /**
     * button key code
     */
    public int keyCode;

    /**
     * default SDK response code
     */
    public int sendRomCode;

    /**
     * Starts false. Nothing in this class sets it; only toString reports it.
     */
    public boolean isConsumed = false;

    public ButtonBarrier() {
    }

    public ButtonBarrier(int keyCode) {
        this.keyCode = keyCode;
    }

    public ButtonBarrier(int keyCode, int sendRomCode) {
        this.keyCode = keyCode;
        this.sendRomCode = sendRomCode;
    }

    public int getSendRomCode() {
        return sendRomCode;
    }

    public void setSendRomCode(int sendRomCode) {
        this.sendRomCode = sendRomCode;
    }


    @Override
    public String toString() {
        return "ButtonBarrier{" +
                "keyCode=" + keyCode +
                ", sendRomCode=" + sendRomCode +
                ", isConsumed=" + isConsumed +
                '}';
    }

    /**
     * 在SDK内部映射操作虚拟手柄，常量值：(SDK  ROM)
     */
    public static final int OP_MOUSE_BUTTON_LEFT = 0x200;
    public static final int OP_MOUSE_BUTTON_MID = 0x201;
    public static final int OP_MOUSE_BUTTON_RIGHT = 0x202;


    /**
     * Compares keyCode alone, so two barriers with the same keyCode but different sendRomCode
     * compare as 0 and a sorted set keeps only one of them. Integer.compare avoids the overflow a
     * plain subtraction could hit with large codes.
     */
    @Override
    public int compareTo(ButtonBarrier o) {
        return Integer.compare(this.keyCode, o.keyCode);
    }
}
