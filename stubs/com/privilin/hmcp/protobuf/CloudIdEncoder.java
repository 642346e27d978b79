// Stand-in for the hmcp cloud-game SDK's cloud-id encoder (com.privilin.hmcp.protobuf.CloudIdEncoder): only
// the string helper the SDK's LogUtils calls; HmApp imports the class and calls nothing.
package com.privilin.hmcp.protobuf;

public final class CloudIdEncoder {
    private CloudIdEncoder() {
    }

    /** [prefix] followed by [value], e.g. "saas_sdk-" and "Player" give "saas_sdk-Player". */
    public static String concatPrefix(String prefix, String value) {
        return prefix + value;
    }
}
