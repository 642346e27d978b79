// Stand-in for the hmcp SDK's record of the play settings the app set itself (com.privilin.hmcp.beans.AppSettingsState):
// a setting the app set is not overridden by the game's configuration.
package com.privilin.hmcp.beans;

public class AppSettingsState {
    public boolean isTouchModeSetByApp;
    public boolean isSensitivitySetByApp;
    public boolean isOperateTypeSetByApp;
    /** The function keys' mouse sensitivity the app set; null when it set none. */
    public Float functionSensitivitySetByApp;
}
