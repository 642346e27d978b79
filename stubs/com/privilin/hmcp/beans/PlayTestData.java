// Stand-in for the hmcp SDK's test-play parameters (com.privilin.hmcp.beans.PlayTestData): fixed stream addresses
// the app hands to play without a session.
package com.privilin.hmcp.beans;

import com.privilin.hmcp.enums.ScreenOrientation;

import java.io.Serializable;

public class PlayTestData implements Serializable {
    public int streamType;
    public String videoUrl;
    public String audioUrl;
    public String inputUrl;
    public String screenUrl;
    public boolean dataChannelInput;
    public ScreenOrientation orientation;
}
