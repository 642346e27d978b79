// Stand-in for the hmcp cloud-game SDK's long-press button setting (com.privilin.hmcp.beans.LongTouchBtnConfig),
// read with fastjson from the game's handle_long_touch_btn_list: the game-pad key code, how long (ms) it is held,
// fn 1 to switch the input mode, and what the app is told (button and type).
package com.privilin.hmcp.beans;

public class LongTouchBtnConfig {
    public int code;
    public long time;
    public int fn;
    public ExtraInfo extraInfo;

    public static class ExtraInfo {
        public String btn;
        public String type;
    }

    @Override
    public String toString() {
        return "LongTouchBtnConfig{code=" + code + ", time=" + time + ", fn=" + fn
                + (extraInfo == null ? "" : ", btn=" + extraInfo.btn + ", type=" + extraInfo.type) + '}';
    }
}
