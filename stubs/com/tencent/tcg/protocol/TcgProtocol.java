// Stand-in for the cloud game's protocol hook (com.tencent.tcg.protocol.TcgProtocol): the message channels
// register here to be told of simulated control messages. Nothing here simulates one, so no listener is kept.
package com.tencent.tcg.protocol;

public final class TcgProtocol {
    /** Control messages sent as if the user had asked for them. */
    public interface SimulateListener {
        default void onSimulateSwitchGameVideo(int width, int height, int fps, int encodeType, boolean sharpenEnhance,
                boolean superResolution, boolean sdrEnhance, int encodeStreamMode, int switchMask, long requestId) {
        }

        default void onSendInputLatencyDetect() {
        }

        default void onSendInputFocus(InputProto.MouseMessage.FocusData.FocusState state) {
        }
    }

    private static final TcgProtocol INSTANCE = new TcgProtocol();

    private TcgProtocol() {
    }

    public static TcgProtocol get() {
        return INSTANCE;
    }

    public void registerSimulateListener(SimulateListener listener) {
    }
}
