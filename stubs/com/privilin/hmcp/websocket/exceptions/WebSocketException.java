// Stand-in for the hmcp SDK websocket client's exception (com.privilin.hmcp.websocket.exceptions): a
// connect that cannot start, such as one to an address that is not a websocket URI.
package com.privilin.hmcp.websocket.exceptions;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
