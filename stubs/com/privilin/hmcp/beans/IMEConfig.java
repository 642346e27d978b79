// Stand-in for the hmcp SDK's input-method switch settings (com.privilin.hmcp.beans.IMEConfig): read from the game's
// configuration (keys ime_switch_enable, ime_switch_ack_timeout, ime_instance_name, ime_local_name,
// ime_instance_default) and the instance's list of input methods; type 1 is the instance's input method, 0 the local one.
package com.privilin.hmcp.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class IMEConfig {
    /** The instance's own keyboard, which the instance reports when it switched to it. */
    public static final String HOLDER_IME = "com.heshle.holderime/.HMHolderKeyboard";

    private boolean enableSwitchIME;
    /** Seconds to wait for the instance's switch answer. */
    private int switchIMEAckTimeout = 5;
    private String instanceIMEName = HOLDER_IME;
    private String localIMEName = "";
    private String instanceDefaultIMEConfig = "";
    private int currentIMEType;
    private int clientImeType = -1;
    private List<String> imeList;

    public void parseConfig(HashMap<String, String> configs) {
        if (configs == null) {
            return;
        }
        enableSwitchIME = "1".equals(configs.get("ime_switch_enable"));
        String timeout = configs.get("ime_switch_ack_timeout");
        if (!TextUtils.isEmpty(timeout)) {
            try {
                switchIMEAckTimeout = Math.max(1, Integer.parseInt(timeout.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (!TextUtils.isEmpty(configs.get("ime_instance_name"))) {
            instanceIMEName = configs.get("ime_instance_name");
        }
        if (configs.get("ime_local_name") != null) {
            localIMEName = configs.get("ime_local_name");
        }
        if (configs.get("ime_instance_default") != null) {
            instanceDefaultIMEConfig = configs.get("ime_instance_default");
        }
    }

    public boolean isEnableSwitchIME() {
        return enableSwitchIME;
    }

    /** There is something to switch to: the instance listed more than one input method. */
    public boolean isSupportSwitchIME() {
        return imeList != null && imeList.size() > 1;
    }

    public int getSwitchIMEAckTimeout() {
        return switchIMEAckTimeout;
    }

    public String getInstanceIMEName() {
        return instanceIMEName;
    }

    public String getLocalIMEName() {
        return localIMEName;
    }

    public String getInstanceDefaultIMEConfig() {
        return instanceDefaultIMEConfig;
    }

    public int getCurrentIMEType() {
        return currentIMEType;
    }

    public void setCurrentIMEType(int currentIMEType) {
        this.currentIMEType = currentIMEType;
    }

    public void setClientImeType(int clientImeType) {
        this.clientImeType = clientImeType;
    }

    public void setIMEList(List<String> imeList) {
        this.imeList = imeList;
    }
}
