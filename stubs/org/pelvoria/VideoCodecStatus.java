// Stand-in for the decoder status codes of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public enum VideoCodecStatus {
    SURFACE_TEXTURE_HELPER_NULL_EXCEPTION(-100), SURFACE_NULL_OR_VALID(-101), CREATE_DECODER_FAILED(-102),
    DO_DECODE_ERROR(-103), NO_INPUT_DATA_OR_EMPTY(-104), REQUEST_SLI(2), NO_OUTPUT(1), OK(0), ERROR(-1),
    LEVEL_EXCEEDED(-2), MEMORY(-3), ERR_PARAMETER(-4), ERR_SIZE(-5), TIMEOUT(-6), UNINITIALIZED(-7),
    ERR_REQUEST_SLI(-12), FALLBACK_SOFTWARE(-13);

    private final int number;

    VideoCodecStatus(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
