package com.privilin.hmcp.beans;

/**
 * Pairs a cid with an int streamingMode.
 */
public class SetStreamingModeParameters implements IParameter {

    public String cid;
    public int streamingMode;

    @Override
    public String toString() {
        return "SetStreamingModeParameters{" +
                "cid='" + cid + '\'' +
                "streamingMode='" + streamingMode + '\'' +
                '}';
    }
}
