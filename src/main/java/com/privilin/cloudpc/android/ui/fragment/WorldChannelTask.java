/*
 * Wraps one of two scroll actions on a WorldChannelFragment as a Runnable for later execution.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class WorldChannelTask implements Runnable {
    public final int type;
    public final WorldChannelFragment fragment;

    public WorldChannelTask(WorldChannelFragment worldChannelFragment, int type) {
        this.type = type;
        this.fragment = worldChannelFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorldChannelFragment worldChannelFragment = this.fragment;
        // Type 0 scrolls to the latest message; any other value calls scrollToBottomDelayed.
        switch (this.type) {
            case 0:
                WorldChannelFragment.scrollToLatestMessage(worldChannelFragment);
                return;
            default:
                WorldChannelFragment.scrollToBottomDelayed(worldChannelFragment);
                return;
        }
    }
}
