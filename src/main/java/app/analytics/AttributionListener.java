/*
 * Both attribution callbacks and the constructor ignore their arguments, so success and failure
 * results are dropped here.
 */
package app.analytics;

import com.privilin.cloudpc.android.HmApp;
import com.reyun.solar.engine.OnAttributionListener;

import org.json.JSONObject;

public final class AttributionListener implements OnAttributionListener {
public AttributionListener(HmApp app) {
}

@Override
public void onAttributionFail(int code) {
}

@Override
public void onAttributionSuccess(JSONObject attr) {
}
}
