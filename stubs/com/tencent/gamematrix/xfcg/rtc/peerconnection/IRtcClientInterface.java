// Stand-in for the Tencent RTC SDK's RTC client interface (com.tencent.gamematrix.xfcg.rtc.peerconnection.IRtcClientInterface):
// the client API that XfRTCClient implements.
package com.tencent.gamematrix.xfcg.rtc.peerconnection;

import com.tencent.gamematrix.xfcg.rtc.observer.XfRtcEvents;

public interface IRtcClientInterface {
    void switchOnAudio(boolean switchOn);

    void switchOnVoice(boolean switchOn);

    void setAudioVolume(double volume);

    void start();

    void stop();

    void restart();

    void sendCopiedText(String text);

    void closeInputMethod();

    void setInputMethodHeightRatio(float heightRatio);

    long getTouchCount();

    void resetTouchCount();

    void setBitRateRange(int min, int max);

    void setVideoBitrate(int bps, int ms);

    void setXfRtcEvents(XfRtcEvents xfRtcEvents);

    void release();

    boolean getDataChannelConnectedState();

    void enableVoice(boolean onOff);

    void sendChannelData(String data);

    void sendChannelAck(String data);

    void onSendMouseMove(int keyStatus, int x, int y, int w);

    void onSendKeyUp(int keyCode);

    void onSendKeyDown(int keyCode);

    void onSendMouseLeftButtonDown();

    void onSendMouseLeftButtonUp();

    void onSendMouseRightButtonDown();

    void onSendMouseRightButtonUp();

    void onSendMouseMiddleButtonDown();

    void onSendMouseMiddleButtonUp();

    void onSendMouseWheel(int keyStatus, int x, int y);

    boolean isAudioOn();
}
