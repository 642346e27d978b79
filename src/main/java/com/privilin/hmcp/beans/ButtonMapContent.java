/*
 * Plain holder for a button-map configuration: a version string, mode and display flags that
 * default to false, and the list of ButtonMappings.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ButtonMapContent {
    //button map
    public String version;
    public boolean defaultMouseMode;
    public boolean isJoypad2Dpad;
    public boolean isKeyoard2Dpad;
    public boolean showTips;
    public boolean showTipsWindow;
    public boolean showMaps;
    public List<ButtonMappings> buttonMappingsList;
}
