// The hmcp SDK's stream model (com.privilin.hmcp.listeners.IStreamModel), written from the models that implement
// it (RtmpModel, RtcModel, EmptyImpStreamMode) and the view that calls it: the app's IBaseStreamModel,
// the delay callback, and the parts a model without a data channel or image filter lacks, which by default do
// nothing and report false: streaming callback, input ping, aspect ratio, share stream, data-channel sends, image
// enhancement, first-frame optimisation, key frames, screenshots, bandwidth detection and the switch to another
// stream type (refused).
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.privilin.hmcp.utils.Utils;

import org.webrtc.privilin.PrivilinDataChannel;

public interface IStreamModel extends IBaseStreamModel {
    void setOperationDelayCallback(IOperationDelayCallback callback);

    default void switchStreamType(StreamType streamType, int code, OnSwitchStreamTypeListener listener) {
        Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.UN_SUPPORT_ERROR);
    }

    @Override
    default void setStreamingCallback(StreamingCallback streamingCallback) {
    }

    @Override
    default void setInputPingPongMs(int inputPingPongMs) {
    }

    @Override
    default void setAspectRatio(int aspectRatio) {
    }

    @Override
    default void enableShareStream(boolean enable) {
    }

    @Override
    default boolean isDatachannelEnable() {
        return false;
    }

    /** -1: nothing was sent. */
    @Override
    default int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener) {
        return -1;
    }

    @Override
    default boolean sendEvent(byte[] data) {
        return false;
    }

    @Override
    default boolean sendEventByDataType(int channel, byte[] data) {
        return false;
    }

    @Override
    default void imageEnhancement(boolean enable, float ratio) {
    }

    @Override
    default void setImageEnhancementEnabled(boolean enabled) {
    }

    @Override
    default boolean isImageEnhancementEnabled() {
        return false;
    }

    @Override
    default boolean isSupportFirstFrameOptimization() {
        return false;
    }

    @Override
    default void requestKeyFrame() {
    }

    @Override
    default void releaseScreenShot() {
    }

    @Override
    default boolean switchBandWidthDetection(boolean enable) {
        return false;
    }
}
