/*
 * Holds a named switch and its enable value, both kept as strings, and renders them into one
 * readable string through toString.
 */
package com.privilin.hmcp.beans;

public class SwitchInfo {
    public String enable;
    public String name;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SwitchInfo{name='");
        builder.append(this.name).append('\'').append(", enable='");
        builder.append(this.enable).append('\'').append('}');
        return builder.toString();
    }
}
