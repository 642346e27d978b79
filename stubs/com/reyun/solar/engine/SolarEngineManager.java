// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): the SDK's entry point.
// Nothing is sent anywhere: every call the app makes is recorded in this process, in order, and can be
// read back with getTrackedEvents() so that a run can show what the app tracked.
package com.reyun.solar.engine;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.solar.engine.partner.StrategyBuilder;
import com.reyun.solar.engine.tracker.SEUserDeleteType;
import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the real SolarEngine SDK, which uploads events to its servers, each public call here only
 * builds a TrackedEvent and passes it to record, which appends it to one process-wide synchronized
 * list and writes it to the Android log. Because that list is static, it is shared by every caller
 * and survives until clearTrackedEvents. getTrackedEvents hands back a copy taken under the list's
 * lock, so reading it never sees a half-finished append.
 */
public class SolarEngineManager {

    /** One recorded call: the event (or user-property operation) name, its data, and where it went. */
    public static final class TrackedEvent {
        public final String name;
        public final Object data;
        /** "engine" for SolarEngineManager, "partner" for the partner adapter/strategy path. */
        public final String target;

        public TrackedEvent(String name, Object data, String target) {
            this.name = name;
            this.data = data;
            this.target = target;
        }

        @Override
        public String toString() {
            return target + ":" + name + (data == null ? "" : " " + data);
        }
    }

    private static final SolarEngineManager INSTANCE = new SolarEngineManager();
    private static final List<TrackedEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private final String distinctId = UUID.randomUUID().toString();
    private String accountId;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    /** Everything recorded so far, oldest first. */
    public static List<TrackedEvent> getTrackedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearTrackedEvents() {
        EVENTS.clear();
    }

    static void record(String name, Object data, String target) {
        TrackedEvent event = new TrackedEvent(name, data, target);
        EVENTS.add(event);
        Log.i("SolarEngine", event.toString());
    }

    private static String nameOf(Object model) {
        return model == null ? "null" : model.getClass().getSimpleName();
    }

    // ---- set-up ----

    public void setChannel(String channel) {
        record("setChannel", channel, "engine");
    }

    public void preInit(Context context, String appKey) {
        record("preInit", appKey, "engine");
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        record("initialize", appKey, "engine");
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
        record("login", accountId, "engine");
    }

    public void logout() {
        record("logout", accountId, "engine");
        this.accountId = null;
    }

    // ---- events ----

    public void track(SECustomEventModel model) {
        record(model == null ? "null" : model.customEventName, model, "engine");
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties, "engine");
    }

    public void trackAppRegister(SERegisterEventModel model) {
        record("_appReg", model, "engine");
    }

    public void trackAppLogin(SELoginEventModel model) {
        record("_appLogin", model, "engine");
    }

    public void trackOrder(SEOrderEventModel model) {
        record("_appOrder", model, "engine");
    }

    public void trackPurchase(SEPurchaseEventModel model) {
        record("_appPur", model, "engine");
    }

    /** Records any other event model under its class name (ads, game progress, clicks, screens...). */
    public void trackModel(Object model) {
        record(nameOf(model), model, "engine");
    }

    /** A game/ad event forwarded to the ad partners with its strategy. */
    public static void trackPartner(Object model, StrategyBuilder strategy) {
        record(nameOf(model), model, "partner");
    }

    public void trackEvent(TrackEvent event) {
        record("trackEvent", nameOf(event), "engine");
    }

    public void trackFirstEvent(TrackEvent event) {
        record("trackFirstEvent", nameOf(event), "engine");
    }

    public void trackEventLater(TrackEvent event) {
        record("trackEventLater", nameOf(event), "engine");
    }

    public void setPresetEvent(PresetEventType type, JSONObject properties) {
        record("setPresetEvent:" + type, properties, "engine");
    }

    public void appDeeplinkOpenURI(Uri uri) {
        record("appDeeplinkOpenURI", uri, "engine");
    }

    public void eventStart(String eventName) {
        record("eventStart", eventName, "engine");
    }

    public void eventFinish(String eventName) {
        record("eventFinish", eventName, "engine");
    }

    public void setVisitorID(String visitorId) {
        record("setVisitorID", visitorId, "engine");
    }

    public void setReferrerTitle(String title) {
        record("setReferrerTitle", title, "engine");
    }

    public void setSuperProperty(String key, String value) {
        record("setSuperProperty:" + key, value, "engine");
    }

    public void setEnvironment(String domain, String channel, int event) {
        record("setEnvironment:" + domain, channel + "/" + event, "engine");
    }

    /** Sends what is queued; the stand-in records the call. */
    public void flush() {
        record("flush", null, "engine");
    }

    // ---- user properties ----

    public void userInit(JSONObject properties) {
        record("userInit", properties, "engine");
    }

    public void userUpdate(JSONObject properties) {
        record("userUpdate", properties, "engine");
    }

    public void userAdd(JSONObject properties) {
        record("userAdd", properties, "engine");
    }

    public void userAdd(String key, double value) {
        record("userAdd:" + key, value, "engine");
    }

    public void userAppend(JSONObject properties) {
        record("userAppend", properties, "engine");
    }

    public void userAppend(String key, JSONArray values) {
        record("userAppend:" + key, values, "engine");
    }

    public void userUnset(String[] keys) {
        record("userUnset", keys == null ? null : java.util.Arrays.asList(keys), "engine");
    }

    public void userDelete(SEUserDeleteType type) {
        record("userDelete", type, "engine");
    }
}
