// Stand-in for the hmcp SDK's input-op key mapping (com.privilin.hmcp.beans.HmInputMappings), written from
// ButtonMappingUtil, which fills it from the mapping JSON: its contents keyed by their op value.
package com.privilin.hmcp.beans;

import java.util.HashMap;

public class HmInputMappings {
    public String version;
    public String mappingName;
    public double viewMoveOffset;
    public HashMap<Integer, HmInputMappingContent> mapping;
}
