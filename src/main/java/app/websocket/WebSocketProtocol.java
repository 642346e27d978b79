/*
 * Static WebSocket frame helpers: unmasking a payload in place through an okio buffer cursor, and
 * validating close status codes.
 */
package app.websocket;


import okio.Buffer;
import com.privilin.cloudpc.android.utils.StringFormatter;


final public class WebSocketProtocol {
private WebSocketProtocol() {
    throw new AssertionError("No instances.");
}

/**
 * The cursor must already be on a segment. Each pass XORs the bytes from start to end with the
 * key, and index i carries across segments so the key position continues. The loop then seeks past
 * the segment and stops when seek returns -1.
 */
public static void unmaskPayload(Buffer.UnsafeCursor cursor, byte[] key) {
    int i = 0;
    long size, result;

    long length = key.length;
    do {
        byte[] buffer = cursor.data;
        int start = cursor.start;
        int end = cursor.end;
        for (int p = start; p < end; p++) {
            i = i % (int) length;
            buffer[p] = (byte) (buffer[p] ^ key[i++]);
        }

        if (cursor.offset == cursor.buffer.size()) {
            throw new IllegalStateException();
        }
        if (cursor.offset == -1) {
            result = cursor.seek(0L);
        } else {
            size = (cursor.end - cursor.start);
            result = cursor.seek(cursor.offset + size);
        }
    } while (result != -1);
}

/** Returns null if {@code code} is valid, or an error message if it is invalid. */
public static String checkCloseCode(int code) {
    // Valid codes are 1000 to 4999, excluding 1004 to 1006 and 1012 to 2999. For example, 1001
    // returns null, 1005 is reserved, and 999 is out of range.
    if (code < 1000 || code >= 5000) {
        return StringFormatter.concat("Code must be in range [1000,5000): ", code);
    } else if ((code >= 1004 && code <= 1006) || (code >= 1012 && code <= 2999)) {
        return ("Code " + code + " is reserved and may not be used.");
    }

    return null;
}
}
