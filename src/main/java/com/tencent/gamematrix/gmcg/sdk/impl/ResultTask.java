/*
 * Reports an error to a CGPlaySessionImpl when run, passing it to handlePlayFailed for MODE_FAILED
 * and to handlePlayError for every other mode.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;

public final class ResultTask implements Runnable {

    static final int MODE_FAILED = 0;

    public final int mode;
    public final CGPlaySessionImpl session;
    public final GmCgError error;

    public ResultTask(CGPlaySessionImpl session, GmCgError error, int mode) {
        this.mode = mode;
        this.session = session;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only 0 selects the failed path; mode 1, for example, passes the same error to
        // handlePlayError.
        switch (this.mode) {
            case MODE_FAILED: {
                CGPlaySessionImpl.handlePlayFailed(this.session, this.error);
                break;
            }

            default: {
                CGPlaySessionImpl.handlePlayError(this.session, this.error);
                break;
            }
        }
    }
}
