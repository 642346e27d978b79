// Stand-in for the hmcp cloud-game SDK's bean com.privilin.hmcp.beans.PlayNotification (a notice from the
// cloud session; the app only passes it on).
package com.privilin.hmcp.beans;

public class PlayNotification {
    /** The stream's message id, numbered from 1. */
    public int type;
    /** The code the stream reported with the notice. */
    public long value;
    /** The notice's raw data and its text payload, when the stream sent them. */
    public byte[] data;
    public String payload;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
