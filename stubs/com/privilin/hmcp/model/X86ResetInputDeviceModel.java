// The hmcp SDK's X86 input-reset model (com.privilin.hmcp.model.X86ResetInputDeviceModel), written from the view
// that uses it: the input devices whose state the cloud PC resets when a multi-touch gesture is cancelled, from
// the meta info "x86_reset_input_devices" (device type numbers, comma separated).
package com.privilin.hmcp.model;

import android.text.TextUtils;

import com.privilin.hmcp.proto.GSSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class X86ResetInputDeviceModel {
    private final ArrayList<GSSDK.ResetInputDevices.InputDevice> resetInputDevices = new ArrayList<>();

    public void parseConfig(HashMap<String, String> configs) {
        resetInputDevices.clear();
        String value = configs == null ? null : configs.get("x86_reset_input_devices");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        for (String item : value.split(",")) {
            try {
                GSSDK.ResetInputDevices.InputDevice device = GSSDK.ResetInputDevices.InputDevice.forNumber(Integer.parseInt(item.trim()));
                if (device != null) {
                    resetInputDevices.add(device);
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public ArrayList<GSSDK.ResetInputDevices.InputDevice> getResetInputDevices() {
        return resetInputDevices;
    }
}
