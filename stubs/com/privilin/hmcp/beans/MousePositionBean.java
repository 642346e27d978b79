// Stand-in for the hmcp SDK's drawn cursor position (com.privilin.hmcp.beans.MousePositionBean), sent to the app as JSON.
package com.privilin.hmcp.beans;

public class MousePositionBean {
    public String type = "mouse_position";
    public float x;
    public float y;

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
