// Stand-in for the encoder factory of the renamed WebRTC fork (org.pelvoria, not served) that offers the decoder's codecs without encoding anything.
package org.pelvoria;

public class FakeVideoEncoderFactory implements VideoEncoderFactory {
    private final VideoDecoderFactory decoderFactory;

    public FakeVideoEncoderFactory(VideoDecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return decoderFactory == null ? new VideoCodecInfo[0] : decoderFactory.getSupportedCodecs();
    }
}
