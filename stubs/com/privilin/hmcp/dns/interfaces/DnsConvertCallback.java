// Stand-in for the hmcp cloud-game SDK's DNS conversion callback (com.privilin.hmcp.dns.interfaces.DnsConvertCallback).
// The SDK's DNS code is not in the tree; callers only pass the callback on.
package com.privilin.hmcp.dns.interfaces;

public interface DnsConvertCallback {
}
