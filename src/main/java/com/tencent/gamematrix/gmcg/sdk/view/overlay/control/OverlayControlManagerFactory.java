/*
 * Picks the overlay control implementation by device type. On X86 devices it builds an
 * OverlayControlManagerImpl from the container, test flag, message sender and mouse listener.
 * Every other device gets the shared OverlayControlManager.NULL, and all arguments are ignored.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control;

import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl.OverlayControlManagerImpl;

public class OverlayControlManagerFactory {
    public static OverlayControlManager create(
            FrameLayout overlayContainerView,
            boolean isDeviceTypeX86,
            boolean isSkipCheckForTest,
            DcMsgSender dcMsgSender,
            VirtualMouseMovementListener virtualMouseMovementListener) {
        if (isDeviceTypeX86) {
            CGLog.i("create OverlayControlManager with OverlayControlManagerImpl");
            return new OverlayControlManagerImpl(
                    overlayContainerView,
                    isSkipCheckForTest,
                    dcMsgSender,
                    virtualMouseMovementListener
            );
        } else {
            CGLog.i("device is not X86, do not need overlay control");
            // The same no-op instance is returned on each call, so callers can still call show or
            // onGotControlConfig without checks.
            return OverlayControlManager.NULL;
        }
    }
}
