// Stand-in for the hmcp SDK's game relaunch request (com.privilin.hmcp.beans.RelaunchGameBean): why the game
// is restarted.
package com.privilin.hmcp.beans;

public class RelaunchGameBean {
    public enum RestartGameType {
        USER_REQUEST,
        PERFORMANCE,
        GAME_STUCK,
        OTHER
    }

    private RestartGameType restartGameType = RestartGameType.USER_REQUEST;

    public RestartGameType getRestartGameType() {
        return restartGameType;
    }

    public void setRestartGameType(RestartGameType restartGameType) {
        this.restartGameType = restartGameType;
    }

    @Override
    public String toString() {
        return "RelaunchGameBean{restartGameType=" + restartGameType + "}";
    }
}
