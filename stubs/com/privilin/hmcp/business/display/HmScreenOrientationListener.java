// The SDK's screen orientation callback (com.privilin.hmcp.business.display.HmScreenOrientationListener), written
// from its callers: the screen monitor reports the rotation (degrees) the cloud ordered.
package com.privilin.hmcp.business.display;

public interface HmScreenOrientationListener {
    void onScreenOrientationChanged(int rotation);
}
