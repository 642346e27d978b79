// Stand-in for the hmcp cloud-game SDK's stream resolution bean (com.privilin.hmcp.beans.ResolutionInfo).
package com.privilin.hmcp.beans;

public class ResolutionInfo {
    public String id;
    public String name;
}
