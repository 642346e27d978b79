/*
 * A Runnable that holds a holder and an action code. When run, it calls runPrimaryTask on
 * CGCommPlaySessionViewHolder for action 0 and runSecondaryTask for every other value.
 */
package com.tencent.gamematrix.gmcg.sdk.view;

public final class SessionViewHolderTask implements Runnable {
    public final int action;
    public final CGCommPlaySessionViewHolder holder;

    public SessionViewHolderTask(CGCommPlaySessionViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int action = this.action;
        CGCommPlaySessionViewHolder holder = this.holder;
        switch (action) {
            case 0:
                CGCommPlaySessionViewHolder.runPrimaryTask(holder);
                return;
            default:
                CGCommPlaySessionViewHolder.runSecondaryTask(holder);
                return;
        }
    }
}
