// The SDK's camera settings for the RTC adapter (com.privilin.hmcp.beans.HMCameraConfig), written from its callers:
// the video view holds one and hands it to the adapter, which opens no camera.
package com.privilin.hmcp.beans;

public class HMCameraConfig {
}
