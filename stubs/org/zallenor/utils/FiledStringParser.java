// The WebRTC fork's parser of its "key:value,key:value" config strings (org.zallenor.utils.FiledStringParser, not
// served), written from its callers: a later key replaces an earlier one; keys and values are trimmed.
package org.zallenor.utils;

import java.util.HashMap;
import java.util.Map;

public class FiledStringParser {
    private final Map<String, String> values = new HashMap<>();

    public FiledStringParser(String text) {
        if (text == null) {
            return;
        }
        for (String item : text.split(",")) {
            int pos = item.indexOf(':');
            if (pos > 0) {
                values.put(item.substring(0, pos).trim(), item.substring(pos + 1).trim());
            }
        }
    }

    public String getStringValue(String key, String def) {
        String value = values.get(key);
        return value != null ? value : def;
    }

    /** "1" and "true" are true, "0" and "false" false; a missing or other value gives the default. */
    public boolean getBoolValue(String key, boolean def) {
        String value = values.get(key);
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }
}
