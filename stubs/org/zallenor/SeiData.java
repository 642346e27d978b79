// Stand-in for the WebRTC fork's SEI timing record (org.zallenor.SeiData, not served): a frame id and the times it
// passed the encoder and decoder; with no RTC stack none is ever made by the stack.
package org.zallenor;

public class SeiData {
    public long frameId;
    public long preEncoderTimestamp;
    public long encodedTimestamp;
    public long preDecoderTimestamp;
    public long decodedTimestamp;
}
