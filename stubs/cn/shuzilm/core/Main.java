// Stand-in for the shuzilm device-ID SDK (cn.shuzilm.core, native, not served): no device fingerprinting is done;
// the DUID it answers is a random id made once per install and kept in the app's own preferences.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Main {
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static String publicKey;

    public static void init(Context context, String key, boolean debug) {
        publicKey = key;
    }

    public static void setConfig(String key, String value) {
        synchronized (CONFIG) {
            CONFIG.put(key, value);
        }
    }

    public static String getConfig(String key) {
        synchronized (CONFIG) {
            return CONFIG.get(key);
        }
    }

    /** Answers the DUID to the listener, on the calling thread. */
    public static void getQueryID(Context context, String channel, String message, boolean async, Listener listener) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm_stand_in", Context.MODE_PRIVATE);
        String duid = prefs.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("duid", duid).apply();
        }
        if (listener != null) {
            listener.handler(duid);
        }
    }
}
