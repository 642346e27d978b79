// Stand-in for the hmcp SDK's language-setting report (com.privilin.hmcp.beans.LanguageReport): how the play's
// language was set, recorded as an event in JSON.
package com.privilin.hmcp.beans;

import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;

public class LanguageReport {
    private static final LanguageReport INSTANCE = new LanguageReport();

    /** Whether the language came with the play's bundle. */
    public boolean isPlayBy211;

    public static LanguageReport getInstance() {
        return INSTANCE;
    }

    public LanguageReport updateIsPlayBy211(boolean isPlayBy211) {
        this.isPlayBy211 = isPlayBy211;
        return this;
    }

    public void report() {
        CountlyUtil.recordEvent("language", JsonUtil.toJsonString(this));
    }
}
