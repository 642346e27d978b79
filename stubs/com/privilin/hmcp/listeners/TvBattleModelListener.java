// Listener of the hmcp SDK's TV battle model (com.privilin.hmcp.listeners.TvBattleModelListener), written from
// the view that implements it.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;

public interface TvBattleModelListener {
    boolean onKeyboardInputState();

    void onPutDownEventMap(String key, String event);

    void onRemoveDownEventMap(String deviceId, String keyCode);

    boolean onEvent(String initJson);

    boolean isBackground();

    boolean hasUserInfo();

    void onRelease(String reason);

    void setInputType(int inputType);

    void onInitData(JoinBattle joinBattle);

    void onSceneChangedMessage(String sceneId, String extraInfo);

    void requestJoinBattle(InternalJoinBattle internalJoinBattle, OnJoinBattleListener listener);
}
