// Stand-in for the hmcp SDK's microphone recording settings (com.privilin.hmcp.beans.SdkRecordParameter): the
// sample rate and channel mask the instance asks for, recorded as 16-bit PCM.
package com.privilin.hmcp.beans;

import android.media.AudioFormat;

public class SdkRecordParameter {
    private int sampleRate;
    private int channel;
    private final int encoding = AudioFormat.ENCODING_PCM_16BIT;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getEncoding() {
        return encoding;
    }

    @Override
    public String toString() {
        return "SdkRecordParameter{sampleRate=" + sampleRate + ", channel=" + channel + ", encoding=" + encoding + "}";
    }
}
