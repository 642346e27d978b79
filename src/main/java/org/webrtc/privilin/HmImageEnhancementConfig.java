/*
 * Parses a JSON text whose "image_enhancement_conf" string holds comma-separated key:value pairs
 * into a map. Two queries are answered from that map: whether "enable" equals "1", and the integer
 * "default_strength". Empty input, a missing key or invalid JSON leave the map empty, so isEnabled
 * is false and the strength is -1.
 */
package org.webrtc.privilin;

import java.util.HashMap;
import java.util.Map;

import org.zallenor.Logging;
import org.json.JSONException;
import org.json.JSONObject;

public class HmImageEnhancementConfig {
  private final Map<String, String> mConfig = new HashMap<>();
  private static final String CONF_KEY = "image_enhancement_conf";
  private static final String TAG = "HmImageEnhancementConfig";

  public HmImageEnhancementConfig(String jsonText) {
    parse(jsonText);
  }

  private void parse(String json) {
    if (null == json || json.isEmpty()) {
      Logging.w(TAG, "parse: empty result");
      return;
    }
    try {
      JSONObject jobj = new JSONObject(json);
      String conf = jobj.optString(CONF_KEY);
      if (conf.isEmpty()) {
        Logging.w(TAG, "parse: " + CONF_KEY + " not found in " + json);
        return;
      }
      String[] array = conf.split(",");
      for (String item : array) {
        // Splitting at the first colon only keeps any later colons inside the value. For
        // "enable:1, default_strength: 50" the map becomes {enable=1, default_strength=50}. Items
        // without a colon are skipped, and a repeated key keeps its last value.
        String[] pair = item.split(":", 2);
        if (pair.length == 2) {
          mConfig.put(pair[0].trim(), pair[1].trim());
        }
      }
      Logging.d(TAG, "parsed config: " + mConfig.toString());
    } catch (JSONException ex) {
      Logging.e(TAG, "parse JSONException: " + ex.toString());
    }
  }

  public int getImageEnhanceMentStrength() {
    String value = "-1";
    try {
      value = mConfig.get("default_strength");
      if (value == null) value = "-1";
      return Integer.parseInt(value);
    } catch (NumberFormatException ex) {
      Logging.e(TAG, "getImageEnhanceMentStrength NumberFormatException: " + ex.toString());//如果前端传入的值非数字字符串就会在这里抛出此异常
    }
    return -1;
  }

  public boolean isEnabled() {
    String value = mConfig.get("enable");
    return "1".equals(value);
  }

  @Override
  public String toString() {
    return TAG + mConfig.toString();
  }
}
