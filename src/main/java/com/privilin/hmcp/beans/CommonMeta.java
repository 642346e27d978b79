/*
 * Holds one string key-value pair; toString labels k as key and v as value.
 */
package com.privilin.hmcp.beans;

public class CommonMeta {

    public String k;

    public String v;

    @Override
    public String toString() {
        return "CommonMeta{key='" + k + '\'' +
                ", value='" + v + '\'' +
                '}';
    }
}
