// Stand-in for the hmcp SDK's input device key (com.privilin.hmcp.beans.InputDeviceInfo), written from its
// callers: a connected pad's vendor id and system device id; two are equal when both match, as the
// gamepad maps look pads up by both.
package com.privilin.hmcp.beans;

import java.util.Objects;

public class InputDeviceInfo {
    private String vendorId;
    private Integer inputDeviceId;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public Integer getInputDeviceId() {
        return inputDeviceId;
    }

    public void setInputDeviceId(Integer inputDeviceId) {
        this.inputDeviceId = inputDeviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InputDeviceInfo)) {
            return false;
        }
        InputDeviceInfo other = (InputDeviceInfo) o;
        return Objects.equals(vendorId, other.vendorId) && Objects.equals(inputDeviceId, other.inputDeviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vendorId, inputDeviceId);
    }

    @Override
    public String toString() {
        return "InputDeviceInfo{vendorId=" + vendorId + ", inputDeviceId=" + inputDeviceId + "}";
    }
}
