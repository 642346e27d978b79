// Stand-in for the hmcp SDK's recording settings handed to the app (com.privilin.hmcp.beans.RecordParameter)
// when the app records the microphone itself.
package com.privilin.hmcp.beans;

public class RecordParameter {
    public int sampleRate;
    public int channel;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
