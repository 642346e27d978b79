package app.websocket;


import org.hmokio.f_2;
import com.privilin.cloudpc.android.utils.StringFormatter;


final public class WebSocketProtocol {
private WebSocketProtocol() {
    throw new AssertionError("No instances.");
}

/**
 * XORs each payload byte with key[i mod key.length], and the key index carries across buffer
 * segments. For example, with a 4-byte key, payload byte 5 (zero-based) is masked with key[1].
 */
public static void unmaskPayload(f_2.a_2 cursor, byte[] key) {
    int i = 0;
    long size, result;

    long length = key.length;
    do {
        byte[] buffer = cursor.e;
        int start = cursor.f;
        int end = cursor.g;
        for (int p = start; p < end; p++) {
            i = i % (int) length;
            buffer[p] = (byte) (buffer[p] ^ key[i++]);
        }

        if (cursor.d == cursor.a.b) {
            throw new IllegalStateException();
        }
        if (cursor.d == -1) {
            result = cursor.h(0L);
        } else {
            size = (cursor.g - cursor.f);
            result = cursor.h(cursor.d + size);
        }
    } while (result != -1);
}

/** Returns null if {@code code} is valid, or an error message if it is invalid. */
public static String checkCloseCode(int code) {
    // Valid codes lie in [1000,5000), excluding 1004–1006 and 1012–2999. For example, 1000 and
    // 3000 return null, while 1005 is reserved.
    if (code < 1000 || code >= 5000) {
        return StringFormatter.concat("Code must be in range [1000,5000): ", code);
    } else if ((code >= 1004 && code <= 1006) || (code >= 1012 && code <= 2999)) {
        return ("Code " + code + " is reserved and may not be used.");
    }

    return null;
}
}
