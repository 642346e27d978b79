/*
 * Holds the render size, platform and protocol flags plus the message sender, device-to-player
 * mapper and virtual mouse listener that the chain handler constructors read when they build their
 * handlers. The three collaborators start as their NULL objects and can be replaced through
 * setters that ignore null.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event;

import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.DeviceIdToPlayerIdMapper;

public class EventHandleConfig {

    public final int renderWidth;
    public final int renderHeight;
    public final boolean isX86;
    public final boolean isUseProtobuf;

    /**
     * Chain handlers pass these references into their handlers at construction, so set them before
     * building a chain; reassigning a field later does not change what already built handlers
     * hold.
     */
    public DcMsgSender dcMsgSender = DcMsgSender.NULL;
    public DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper = DeviceIdToPlayerIdMapper.NULL;
    public VirtualMouseMovementListener virtualMouseMovementListener = VirtualMouseMovementListener.NULL;

    public EventHandleConfig(int renderWidth, int renderHeight, boolean isX86, boolean isUseProtobuf) {
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
        this.isX86 = isX86;
        this.isUseProtobuf = isUseProtobuf;
    }

    /**
     * A null argument is ignored, leaving the previous sender in place; the other two setters
     * follow the same rule.
     */
    public void setDcMsgSender(DcMsgSender dcMsgSender) {
        if (dcMsgSender != null) {
            this.dcMsgSender = dcMsgSender;
        }
    }

    public void setDeviceIdToPlayerIdMapper(DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper) {
        if (deviceIdToPlayerIdMapper != null) {
            this.deviceIdToPlayerIdMapper = deviceIdToPlayerIdMapper;
        }
    }

    public void setVirtualMouseMovementListener(VirtualMouseMovementListener virtualMouseMovementListener) {
        if (virtualMouseMovementListener != null) {
            this.virtualMouseMovementListener = virtualMouseMovementListener;
        }
    }
}
