// Stand-in for the data channel of the WebRTC fork (org.zallenor.DataChannel, not served): no RTC stack, so a
// channel never opens and nothing arrives; it keeps its label and the observer registered on it.
package org.zallenor;

import java.nio.ByteBuffer;

public class DataChannel {
    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    private final String label;
    private Observer observer;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public void dispose() {
        observer = null;
    }
}
