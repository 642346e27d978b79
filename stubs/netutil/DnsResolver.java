// The network detector's name lookup (netutil.DnsResolver, not in the tree), written from its caller: the host's
// addresses under "remoteInet"; a failed lookup throws, and the caller logs it.
package netutil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public final class DnsResolver {
    private DnsResolver() {
    }

    public static Map<String, Object> resolve(String host) throws UnknownHostException {
        Map<String, Object> result = new HashMap<>();
        result.put("remoteInet", InetAddress.getAllByName(host));
        return result;
    }
}
