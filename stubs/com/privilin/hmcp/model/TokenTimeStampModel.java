// The hmcp SDK's token timestamp model (com.privilin.hmcp.model.TokenTimeStampModel), written from the view that
// uses it: the time stamp of the client token ("c_token_time_stamp" in the play bundle), whether it is too old to
// reconnect with, and the wait for the app to hand a new token and time stamp (onUpdateCToken).
package com.privilin.hmcp.model;

import android.os.Bundle;

import com.privilin.hmcp.listeners.HmcpPlayerListener;

public class TokenTimeStampModel {
    public static final String KEY_TOKEN_TIME_STAMP = "c_token_time_stamp";
    /** A token older than this (ms) is renewed by the app before a reconnect. */
    private static final long TOKEN_VALID_MS = 24 * 60 * 60 * 1000L;

    private long tokenTimeStamp;
    private boolean waiting;

    /** The time stamp the bundle carries, or null without one. */
    public Long parseTokenTimeStamp(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_TOKEN_TIME_STAMP)) {
            return null;
        }
        return bundle.getLong(KEY_TOKEN_TIME_STAMP);
    }

    /** A null time stamp keeps the one stored. */
    public void updateTimeStamp(Long timeStamp) {
        if (timeStamp != null) {
            tokenTimeStamp = timeStamp;
        }
    }

    public long getTokenTimeStamp() {
        return tokenTimeStamp;
    }

    /** True when the app gave a time stamp and the token is older than its validity. */
    public boolean needUpdateTimeStamp() {
        return tokenTimeStamp > 0 && System.currentTimeMillis() - tokenTimeStamp > TOKEN_VALID_MS;
    }

    public boolean isWait() {
        return waiting;
    }

    public void wait(boolean waiting) {
        this.waiting = waiting;
    }

    /** Asks the app for a new token; false when there is no listener to ask. */
    public boolean callbackUpdateToken(HmcpPlayerListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onUpdateCToken();
        return true;
    }
}
