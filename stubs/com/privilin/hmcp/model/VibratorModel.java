// The hmcp SDK's vibrator model (com.privilin.hmcp.model.VibratorModel), written from the view that uses it: the
// X86 cloud PC's gamepad vibration (business code 6090) runs on the local pad the player last used, unless the
// meta info "x86_vibrator_enable" is "0". Its payload is the cloud's vibration message: motor index (field 1),
// duration in ms (field 2) and amplitude 0-255 (field 3); a zero duration stops the pads.
package com.privilin.hmcp.model;

import android.content.Context;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.utils.HmInputDeviceManager;

import java.io.IOException;
import java.util.HashMap;

public class VibratorModel {
    private boolean enabled = true;

    public void setConfig(HashMap<String, String> configs) {
        enabled = configs == null || !"0".equals(configs.get("x86_vibrator_enable"));
    }

    public void handleX86Vibrator(Context context, byte[] payload, int deviceId, String vendorId) throws InvalidProtocolBufferException {
        if (!enabled || context == null || payload == null) {
            return;
        }
        int index = 0;
        int duration = 0;
        int amplitude = 0;
        try {
            CodedInputStream in = CodedInputStream.newInstance(payload);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: index = in.readInt32(); break;
                    case 2: duration = in.readInt32(); break;
                    case 3: amplitude = in.readInt32(); break;
                    default: in.skipField(tag); break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        if (duration <= 0) {
            HmInputDeviceManager.stopAllVibrators(context);
            return;
        }
        HmInputDeviceManager.Vendor vendor = HmInputDeviceManager.isGamepadPS(vendorId) ? HmInputDeviceManager.Vendor.PS : HmInputDeviceManager.Vendor.XBOX;
        HmInputDeviceManager.startVibrator(index, vendor, duration, Math.max(0, Math.min(255, amplitude)), context, deviceId, "x86");
    }
}
