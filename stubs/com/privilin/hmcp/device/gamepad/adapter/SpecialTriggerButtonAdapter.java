// Stand-in for the hmcp SDK's adapter for pads whose L2/R2 arrive on the right stick's axes
// (com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter), written from its callers. The
// pads are listed in the config "special_trigger_button_devices" as "vendorId:productId" pairs split by
// commas; such a pad's trigger reads as pressed when its axis (Z for L2, RZ for R2) is pushed fully, and
// its press and the release after it are reported.
package com.privilin.hmcp.device.gamepad.adapter;

import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SpecialTriggerButtonAdapter {
    private static final float FULL_PRESS = 0.99f;
    private final Set<String> devices = new HashSet<>();
    private boolean lastL2;
    private boolean lastR2;

    public void parseConfig(HashMap<String, String> configs) {
        devices.clear();
        String value = configs == null ? null : configs.get("special_trigger_button_devices");
        if (value == null) {
            return;
        }
        for (String device : value.split(",")) {
            if (!device.trim().isEmpty()) {
                devices.add(device.trim());
            }
        }
    }

    public boolean matchDevice(InputDevice device) {
        return device != null && devices.contains(device.getVendorId() + ":" + device.getProductId());
    }

    public GamePadData motionEvent(MotionEvent event) {
        GamePadData data = new GamePadData();
        data.L2 = Math.abs(event.getAxisValue(MotionEvent.AXIS_Z)) >= FULL_PRESS;
        data.R2 = Math.abs(event.getAxisValue(MotionEvent.AXIS_RZ)) >= FULL_PRESS;
        // A press is reported, and so is the release that follows it.
        data.hasL2Click = data.L2 || lastL2;
        data.hasR2Click = data.R2 || lastR2;
        lastL2 = data.L2;
        lastR2 = data.R2;
        return data;
    }
}
