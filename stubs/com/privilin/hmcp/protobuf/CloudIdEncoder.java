// Stand-in for the hmcp cloud-game SDK's cloud-id encoder (com.privilin.hmcp.protobuf.CloudIdEncoder): only
// the string helper the SDK's LogUtils calls and the share helper its render views call; HmApp imports the
// class and calls nothing.
package com.privilin.hmcp.protobuf;

public final class CloudIdEncoder {
    private CloudIdEncoder() {
    }

    /** [prefix] followed by [value], e.g. "saas_sdk-" and "Player" give "saas_sdk-Player". */
    public static String concatPrefix(String prefix, String value) {
        return prefix + value;
    }

    /** [value] as a share of [size], scaled by [multiplier] and then divided by [divisor]: 270, 1080, 100, 100 give 0.25. */
    public static float toPercent(float value, int size, float multiplier, float divisor) {
        return value / size * multiplier / divisor;
    }
}
