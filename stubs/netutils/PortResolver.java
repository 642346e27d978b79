// The network report's port helper (netutils.PortResolver, not in the tree), written from its caller: the port of
// a URL, or null when the text is no URL.
package netutils;

import netutil.UrlParser;

public final class PortResolver {
    private PortResolver() {
    }

    public static Integer resolvePort(String url) {
        int port = UrlParser.extractPort(url);
        return port > 0 ? port : null;
    }
}
