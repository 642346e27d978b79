// Stand-in for the packet handed to the native media-lab decoder of the renamed WebRTC fork (org.pelvoria, not served): its fields.
package org.pelvoria;

import java.nio.ByteBuffer;

public class VideoDecodePacket {
    public ByteBuffer buffer;
    public byte[] data;
    public int length;
    public int frame_type;
    public long timestamps;
    public int frame_index;
    public int need_reset;
    public byte[] user_data;
}
