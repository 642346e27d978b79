// Stand-in for one entry of the hmcp SDK's input-op key mapping (com.privilin.hmcp.beans.HmInputMappingContent),
// written from ButtonMappingUtil: the button, its op value, its position on the stream and its kind.
package com.privilin.hmcp.beans;

public class HmInputMappingContent {
    public String buttonName;
    public int value;
    public double posX;
    public double posY;
    public int type;
    public int direction;
    public int viewState;
}
