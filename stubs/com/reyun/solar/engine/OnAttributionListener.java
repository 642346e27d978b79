// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): attribution callback
package com.reyun.solar.engine;

import org.json.JSONObject;

/** Attribution result callback. */
public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int code);
}
