// The network detector's URL helper (netutil.UrlParser, not in the tree), written from its callers: the host and
// port of a URL such as "wss://a.b:8443/x", "http://a.b" or "a.b:81".
package netutil;

import java.net.URI;

public final class UrlParser {
    private UrlParser() {
    }

    private static URI parse(String url) {
        try {
            String text = url.trim();
            return URI.create(text.contains("://") ? text : "tcp://" + text);
        } catch (Exception e) {
            return null;
        }
    }

    /** The host, or the text itself when it is no URL. */
    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }
        URI uri = parse(url);
        return uri != null && uri.getHost() != null ? uri.getHost() : url.trim();
    }

    /** The URL's port; without one, 443 for https/wss and 80 otherwise; -1 for no URL. */
    public static int extractPort(String url) {
        URI uri = url == null ? null : parse(url);
        if (uri == null) {
            return -1;
        }
        if (uri.getPort() > 0) {
            return uri.getPort();
        }
        String scheme = uri.getScheme();
        return "https".equalsIgnoreCase(scheme) || "wss".equalsIgnoreCase(scheme) ? 443 : 80;
    }
}
