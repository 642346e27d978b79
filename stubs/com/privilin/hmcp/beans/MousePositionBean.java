// Stand-in for the hmcp SDK's drawn cursor position (com.privilin.hmcp.beans.MousePositionBean), sent to the app as a
// misc message in JSON: its type and the position in whole pixels, which the app's listener reads.
package com.privilin.hmcp.beans;

public class MousePositionBean {
    public String type = "HM_MISC_MSG_TYPE_MOUSE_POSITION";
    public int positionX;
    public int positionY;

    public void setPosition(float x, float y) {
        positionX = (int) x;
        positionY = (int) y;
    }
}
