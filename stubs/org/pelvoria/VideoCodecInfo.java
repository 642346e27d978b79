// Stand-in for a codec description of the renamed WebRTC fork (org.pelvoria, not served): its name and format parameters.
package org.pelvoria;

import java.util.Map;

public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }
}
