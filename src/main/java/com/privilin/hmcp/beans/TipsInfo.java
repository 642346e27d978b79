/*
 * Pairs a tip id with a value string v, exposed through both the public fields and getters, and
 * prints them in toString.
 */
package com.privilin.hmcp.beans;

public class TipsInfo {
    public String id;
    public String v;

    public String getId() {
        return id;
    }

    public String getV() {
        return v;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TipsInfo{id='");
        builder.append(this.id).append('\'').append(", v='");
        builder.append(this.v).append('\'').append('}');
        return builder.toString();
    }
}
