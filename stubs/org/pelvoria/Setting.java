// Stand-in for the bitstream dump setting of the renamed WebRTC fork (org.pelvoria, not served): plain, no
// bitstream is received, so configure only keeps the values.
package org.pelvoria;

public class Setting {
    public boolean dump_received_bitstream;
    public long dump_size;
    public String dump_path;

    public void configure() {
    }
}
