package connection;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Selects a connection spec that the socket supports and applies it to the socket.
 */
public final class ConnectionSpecSelector {
  /**
   * The specs are tried in list order, so earlier entries are preferred.
   */
  public final List<ConnectionSpec> connectionSpecs;

  /** The index of the next connection spec to try. */
  public int nextModeIndex = 0;

  /** Whether this attempt is a fallback; TLS_FALLBACK_SCSV is then added to the cipher suites. */
  public boolean isFallback;

  /** Whether a later connection spec also supports the socket. */
  public boolean tlsFallbackAvailable;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@link SSLSocket} with the first connection spec it supports.
   *
   * @throws IOException if the socket does not support any of the TLS modes available
   */
  public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
    ConnectionSpec tlsConfiguration = null;
    // The search starts at nextModeIndex, so a retry skips every spec tried before.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        // Advancing past the chosen spec makes the next call try only later specs.
        nextModeIndex = i + 1;
        break;
      }
    }
    // If no spec matches, nextModeIndex is left unchanged and the socket is not modified.
    if (tlsConfiguration == null) {
      throw new UnknownServiceException("Unable to find acceptable protocols."
          + " isFallback=" + isFallback
          + ", modes=" + connectionSpecs
          + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Only specs after the chosen one count toward tlsFallbackAvailable.
    boolean isFallbackPossible = false;
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(sslSocket)) {
        isFallbackPossible = true;
        break;
      }
    }
    tlsFallbackAvailable = isFallbackPossible;

    // Narrow the socket's enabled cipher suites and protocols to those of the selected spec.
    String[] specCipherSuites = tlsConfiguration.c;
    String[] cipherSuites;
    if (specCipherSuites != null) {
      // The socket's enabled cipher suites are kept only where the spec also lists them. A null
      // spec list keeps all of them.
      cipherSuites = util.Util.intersect(sslSocket.getEnabledCipherSuites(), specCipherSuites, org.hmokhttp3.h.b);
    } else {
      cipherSuites = sslSocket.getEnabledCipherSuites();
    }
    String[] specProtocols = tlsConfiguration.d;
    String[] protocols;
    if (specProtocols != null) {
      protocols = util.Util.intersect(sslSocket.getEnabledProtocols(), specProtocols, util.Util.NATURAL_ORDER);
    } else {
      protocols = sslSocket.getEnabledProtocols();
    }

    // The socket's own spelling of TLS_FALLBACK_SCSV is looked up with the cipher-suite
    // comparator.
    String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
    int indexOfFallbackScsv = -1;
    for (int i = 0; i < supportedCipherSuites.length; i++) {
      if (org.hmokhttp3.h.b.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
        indexOfFallbackScsv = i;
        break;
      }
    }
    // The fallback signal is added only on a fallback attempt, and only if the socket supports it.
    if (isFallback && indexOfFallbackScsv != -1) {
      String fallbackScsv = supportedCipherSuites[indexOfFallbackScsv];
      // The suite goes last, so three enabled suites become an array of four with
      // TLS_FALLBACK_SCSV at index 3.
      String[] withFallbackScsv = new String[cipherSuites.length + 1];
      System.arraycopy(cipherSuites, 0, withFallbackScsv, 0, cipherSuites.length);
      withFallbackScsv[cipherSuites.length] = fallbackScsv;
      cipherSuites = withFallbackScsv;
    }

    ConnectionSpec.Builder builder = new ConnectionSpec.Builder(tlsConfiguration);
    builder.cipherSuites(cipherSuites);
    builder.tlsVersions(protocols);
    ConnectionSpec specToApply = builder.build();
    // A null list leaves the socket's current setting untouched.
    if (specToApply.d != null) {
      sslSocket.setEnabledProtocols(specToApply.d);
    }
    if (specToApply.c != null) {
      sslSocket.setEnabledCipherSuites(specToApply.c);
    }

    // The spec returned is the one selected, not the narrowed copy applied to the socket.
    return tlsConfiguration;
  }
}
