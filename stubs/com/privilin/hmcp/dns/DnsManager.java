// Stand-in for the hmcp cloud-game SDK's stream-address DNS (com.privilin.hmcp.dns.DnsManager): plain, it resolves
// nothing; it keeps the switches the SDK reads (asynchronous parsing off, IPv4 first, IPv6 never used).
package com.privilin.hmcp.dns;

public class DnsManager {
    public static boolean mIsIpv4FirstUse = true;
    public static boolean mIsUsedIpv6 = false;
    private static final DnsManager INSTANCE = new DnsManager();

    public boolean mOpenAsyncParser = false;

    public static DnsManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
