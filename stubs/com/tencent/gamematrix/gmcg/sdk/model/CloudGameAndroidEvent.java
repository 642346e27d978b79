// Stand-in for the Tencent cloud-game SDK's data-channel envelope (com.tencent.gamematrix.gmcg.sdk.model.CloudGameAndroidEvent):
// the event, as JSON text, under "androidEvent".
package com.tencent.gamematrix.gmcg.sdk.model;

public class CloudGameAndroidEvent {
    public String androidEvent;
}
