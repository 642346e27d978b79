package com.privilin.hmcp.beans;

/**
 * playTime is an int, while name and url are kept as given strings.
 */
public class SpeedTestInfo {
    public int playTime;
    public String name;
    public String url;

    @Override
    public String toString() {
        return "SpeedTestInfo{" +
                "name='" + name + '\'' +
                ", playTime='" + playTime + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
