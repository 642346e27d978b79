// The network detector's name lookup (netutil.DnsResolver, not in the tree), written from its callers: the host's
// addresses under "remoteInet" and the lookup time (ms) under "useTime"; a failed lookup leaves "remoteInet" out.
package netutil;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public final class DnsResolver {
    private DnsResolver() {
    }

    public static Map<String, Object> resolve(String host) {
        Map<String, Object> result = new HashMap<>();
        long start = System.currentTimeMillis();
        try {
            result.put("remoteInet", InetAddress.getAllByName(host));
        } catch (Exception e) {
            result.put("error", e.getMessage());
        }
        result.put("useTime", System.currentTimeMillis() - start);
        return result;
    }
}
