// Stand-in for the SEI extractor interface of the renamed WebRTC fork (org.pelvoria, not served): takes the SEI payload out of an encoded frame.
package org.pelvoria;

public interface SeiExtractor {
    byte[] extractSei(String mimeType, EncodedImage encodedImage);
}
