// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnJoinBattleListener), written from its callers: joining a shared (battle) session.
package com.privilin.hmcp.listeners;

public interface OnJoinBattleListener {
    void onJoinBattle(boolean success, String msg);

    void release(String msg);
}
