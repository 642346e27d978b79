// The hmcp SDK's TV battle model (com.privilin.hmcp.model.TvBattleModel), written from the view that uses it: a
// player who joins another player's session ("battle") takes a gamepad seat there; while joined, the d-pad keys
// go to that seat as gamepad keys, and the joined session is not stopped with this view's own gamepads.
package com.privilin.hmcp.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.TvBattleModelListener;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MotionEventUtil;

import java.util.HashMap;

public class TvBattleModel {
    private static final String TAG = "TvBattleModel";
    /** The play-bundle key of the battle's gamepad seat. */
    public static final String KEY_BATTLE_SEAT = "battle_gamepad_seat";

    private TvBattleModelListener listener;
    private BattleMode battleMode;
    private JoinBattle joinBattle;
    private String seat;
    private ButtonMappingUtil buttonMappingUtil;

    public void setListener(TvBattleModelListener listener) {
        this.listener = listener;
    }

    public BattleMode getBattleMode() {
        return battleMode;
    }

    public void setBattleMode(BattleMode battleMode) {
        this.battleMode = battleMode;
    }

    public boolean isBattle() {
        return battleMode != null;
    }

    public ButtonMappingUtil getButtonMappingUtil() {
        return buttonMappingUtil;
    }

    /** The battle's button mapping, from the "key_map_content_tv" meta info. */
    public void setConfig(HashMap<String, String> configs) {
        String mapping = configs == null ? null : configs.get("key_map_content_tv");
        buttonMappingUtil = TextUtils.isEmpty(mapping) ? null : new ButtonMappingUtil().initButtonMappings(mapping);
    }

    /** The seat number a pad plays in the battle; outside a battle the pad number given stays. */
    public String getGamePadNumInBattle(String deviceName) {
        return isBattle() ? seat : deviceName;
    }

    /** The gamepad type shown in the QR code: the seat while joined, -1 (none) otherwise. */
    public int getGamePadForQRCode(BattleMode mode) {
        if (mode == null || TextUtils.isEmpty(seat)) {
            return -1;
        }
        try {
            return Integer.parseInt(seat);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Joining: the app's join data initialises the view, then the view asks the server for the seat. */
    public void joinBattle(InternalJoinBattle internalJoinBattle, final OnJoinBattleListener joinListener) {
        if (listener == null || internalJoinBattle == null || internalJoinBattle.joinBattle == null) {
            if (joinListener != null) {
                joinListener.onJoinBattle(false, "join battle is null");
            }
            return;
        }
        joinBattle = internalJoinBattle.joinBattle;
        listener.onInitData(joinBattle);
        listener.requestJoinBattle(internalJoinBattle, new OnJoinBattleListener() {
            @Override
            public void onJoinBattle(boolean success, String msg) {
                if (success) {
                    battleMode = new BattleMode();
                    listener.setInputType(6);
                    listener.onSceneChangedMessage("battle", "player");
                }
                if (joinListener != null) {
                    joinListener.onJoinBattle(success, msg);
                }
            }

            @Override
            public void release(String msg) {
                battleMode = null;
                if (joinListener != null) {
                    joinListener.release(msg);
                }
            }
        });
    }

    /** The seat of a joined battle, as the play bundle gives it. */
    public void handBattleBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_BATTLE_SEAT)) {
            seat = bundle.getString(KEY_BATTLE_SEAT);
        }
    }

    /** Hands the seat on in the play request of a joined battle. */
    public void specialPlayRequest(Bundle bundle) {
        if (bundle != null && isBattle() && !TextUtils.isEmpty(seat)) {
            bundle.putString(KEY_BATTLE_SEAT, seat);
        }
    }

    /** The access server's answer about the battle (operation 46-48: joined, left, ended). */
    public void handleSaasOperation(Integer operation, String payload) {
        LogUtils.d(TAG, "tv_battle->operation " + operation + ": " + payload);
        if (operation != null && operation != 46 && listener != null) {
            battleMode = null;
            listener.onRelease("tvbattle_join");
        }
    }

    public void handleSaasResponse(int operateType, String data) {
        LogUtils.d(TAG, "tv_battle->response " + operateType + ": " + data);
    }

    /** In a battle a d-pad key is sent as the seat's gamepad key; false when not handled here. */
    public boolean handleKeyEvent(int action, KeyEvent event) {
        if (!isBattle() || listener == null || event == null || listener.isBackground()
                || !ButtonMappingUtil.isCrossKey(event.getKeyCode())) {
            return false;
        }
        String key = KeyEvent.keyCodeToString(event.getKeyCode());
        String down = action == KeyEvent.ACTION_DOWN ? "1" : "0";
        String content = MotionEventUtil.getSendKeyboardEventContent(down, key, seat);
        if ("1".equals(down)) {
            listener.onPutDownEventMap(key, MotionEventUtil.getGamePadContent(seat) + key + ":0");
        } else {
            listener.onRemoveDownEventMap(key, MotionEventUtil.getGamePadContent(seat) + key + ":0");
        }
        return listener.onEvent(content);
    }

    /** Tells the joined session that this seat's pad starts, as a pad start is sent ("startGamePad:<num>"). */
    public void sendBattleGamePadStart(BattleMode mode) {
        if (mode != null && listener != null && !TextUtils.isEmpty(seat)) {
            listener.onEvent("startGamePad:" + seat);
        }
    }

    public boolean needStopWhenRelease() {
        return !isBattle();
    }

    public boolean needStopWhenRemoved() {
        return !isBattle();
    }
}
