package com.tencent.gamematrix.gmcg.sdk.impl;

public final class CardAdapter implements Runnable {

    public final int mode;
    public final CGPlaySessionImpl.AnonymousClass2 session;

    public CardAdapter(CGPlaySessionImpl.AnonymousClass2 session, int mode) {

        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {

        // Mode 0 runs runImeCloudStart. Every other value runs runImeCloudFinish.
        switch (this.mode) {

            case 0: {
                CGPlaySessionImpl.AnonymousClass2.runImeCloudStart(this.session);
                break;
            }

            default: {
                CGPlaySessionImpl.AnonymousClass2.runImeCloudFinish(this.session);
                break;
            }
        }
    }
}
