// Stand-in for the native media-lab decoder's callback interface of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface IVideoEngineEvent {
    int onEngineMsg(int msgId, int engineId, int param1, int param2, Object data, int len);

    int onDecodeFrame(int width, int height, long requestTimestamp, int decodeTime, byte[] sei);

    int onDataReport(int time, String[][] stats);

    int onRenderFrame();
}
