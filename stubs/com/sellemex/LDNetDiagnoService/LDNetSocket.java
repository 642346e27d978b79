// Stand-in for the LDNetDiagnoService network-diagnosis library's telnet socket
// (com.sellemex.LDNetDiagnoService.LDNetSocket). The library and its native telnet are not in the tree: the
// native start (startJNITelnet) throws UnsatisfiedLinkError, and the Java path (execUseJava) opens a plain TCP connection to
// each resolved address, reports each try to its listener as it goes and the whole log when done. Member names are
// the ones the SDK calls it by.
package com.sellemex.LDNetDiagnoService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public class LDNetSocket {

    public interface SocketListener {
        void OnNetSocketFinished(String log);

        void OnNetSocketUpdated(String log);
    }

    /** Whether the native telnet library loaded; it is not in the tree. */
    public static boolean nativeLoaded = false;

    private static LDNetSocket instance;

    public SocketListener listener;
    /** The addresses to connect to, and their texts. */
    public InetAddress[] remoteAddresses;
    public List<String> remoteIpList;
    /** Whether the native telnet is to be used. */
    public boolean useNativeTelnet = false;

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    public void startJNITelnet(String host, String port) {
        throw new UnsatisfiedLinkError("no native telnet library");
    }

    /** Connects to each resolved address on the port; false when there is no address to try. */
    public boolean execUseJava(int port) {
        if (remoteAddresses == null || remoteAddresses.length == 0) {
            return false;
        }
        StringBuilder log = new StringBuilder();
        for (InetAddress address : remoteAddresses) {
            long start = System.currentTimeMillis();
            String line;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), 6000);
                line = "connect to " + address.getHostAddress() + ":" + port + " "
                        + (System.currentTimeMillis() - start) + "ms\n";
            } catch (Exception e) {
                line = "connect to " + address.getHostAddress() + ":" + port + " failed: " + e.getMessage() + "\n";
            }
            log.append(line);
            if (listener != null) {
                listener.OnNetSocketUpdated(line);
            }
        }
        if (listener != null) {
            listener.OnNetSocketFinished(log.toString());
        }
        return true;
    }
}
