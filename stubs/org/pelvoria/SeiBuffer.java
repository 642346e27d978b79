// Stand-in for the SEI buffer interface of the renamed WebRTC fork (org.pelvoria, not served): the members its buffers implement.
package org.pelvoria;

public interface SeiBuffer {
    byte[] array();

    void flush();

    void setDecodeElapsedTime(short decodeTime);

    void wrap(byte[] seiData);
}
