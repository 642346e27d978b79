/*
 * Holds a battle mode, one of NONE_BATTLE, NETWORK_BATTLE or LOCAL_BATTLE, and a target gamepad,
 * one of GAME_PAD_UNKNOW, GAME_PAD1 or GAME_PAD2. A new instance starts at 0 for both fields,
 * which is NONE_BATTLE and GAME_PAD_UNKNOW. Nothing in the class checks that a value assigned to
 * either field is one of these constants.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class Battle implements Serializable {


    /**
     * 无
     */
    public static final int NONE_BATTLE = 0x00;
    /**
     * 在线
     */
    public static final int NETWORK_BATTLE = 0x01;
    /**
     * 本地
     */
    public static final int LOCAL_BATTLE = 0x02;


    /**
     * 服务端决策执行
     */
    public static final int GAME_PAD_UNKNOW = 0;
    /**
     * 发送给虚拟gamepad 1
     */
    public static final int GAME_PAD1 = 1;
    /**
     * 发送给虚拟gamepad 2
     */
    public static final int GAME_PAD2 = 2;

    /**
     * 游戏对战信息
     */
    public int mode = 0x00;
    /**
     * 游戏虚拟手柄
     */
    public int gamePad = 0;

    @Override
    public String toString() {
        return "Battle{" +
                "mode=" + mode +
                ", gamePad=" + gamePad +
                '}';
    }
}
