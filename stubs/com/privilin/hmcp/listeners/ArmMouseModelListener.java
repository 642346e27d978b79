// Listener of the hmcp SDK's arm-mouse model (com.privilin.hmcp.listeners.ArmMouseModelListener), written from
// the view that implements it: where the fire key sits and what the model hands back to the view to send.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.PointCoord;

public interface ArmMouseModelListener {
    PointCoord onGetFireCoord();

    void onInputDeviceSend(int action, int type);

    void onSendMotionEventContent(int ctl, String content);

    void onSendSceneMessage(String sceneId, String extraInfo);
}
