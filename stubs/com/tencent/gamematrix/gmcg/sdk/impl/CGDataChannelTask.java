// Stand-in for the Tencent cloud-game SDK's data-channel task (com.tencent.gamematrix.gmcg.sdk.impl.CGDataChannelTask):
// work the session runs when a data-channel message names it.
package com.tencent.gamematrix.gmcg.sdk.impl;

public abstract class CGDataChannelTask {
    public abstract void execute(String message);
}
