// Stand-in for the LDNetDiagnoService network-diagnosis library's telnet socket
// (com.sellemex.LDNetDiagnoService.LDNetSocket). The library and its native telnet are not in the tree.
// This stand-in opens a plain TCP connection to the resolved addresses and reports the result to its listener.
package com.sellemex.LDNetDiagnoService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LDNetSocket {

    public interface SocketListener {
        void OnNetSocketFinished(String log);
    }

    private static LDNetSocket instance;

    public SocketListener listener;
    public InetAddress[] addresses;

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    /** Connects to each resolved address on the port; false when there is no address to try. */
    public boolean connect(int port) {
        if (addresses == null || addresses.length == 0) {
            return false;
        }
        StringBuilder log = new StringBuilder();
        for (InetAddress address : addresses) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), 6000);
                log.append("connect to ").append(address.getHostAddress()).append(':').append(port)
                        .append(" ").append(System.currentTimeMillis() - start).append("ms\n");
            } catch (Exception e) {
                log.append("connect to ").append(address.getHostAddress()).append(':').append(port)
                        .append(" failed: ").append(e.getMessage()).append('\n');
            }
        }
        if (listener != null) {
            listener.OnNetSocketFinished(log.toString());
        }
        return true;
    }
}
