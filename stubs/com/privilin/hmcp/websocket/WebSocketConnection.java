// Stand-in for the hmcp cloud-game SDK's websocket connection (com.privilin.hmcp.websocket.WebSocketConnection).
// The SDK's socket code is not in the tree and the SDK copies stay out of the build. This stand-in opens no
// socket, so the connection's posted tasks have nothing to send or read.
package com.privilin.hmcp.websocket;

import java.util.concurrent.ExecutorService;

public class WebSocketConnection {

    /** Hands the connection's work to the executor; without a socket there is no work to hand over. */
    public static void runWithExecutor(WebSocketConnection connection, ExecutorService executor) {
    }

    /** Runs a task posted by the connection; without a socket there is nothing to run. */
    public static void runPostedTask(WebSocketConnection connection) {
    }
}
