/*
 * Defers opening a pay agreement until run. actionId 0 opens it by URL through H5PayInterface's
 * companion, and every other id opens a local H5 URL; both get the stored agreement info and
 * interface.
 */
package com.privilin.cloudpc.android.ui;

import com.privilin.cloudpc.android.network.entity.PayAgreementInfo;

public final class PayAgreementRunnable implements Runnable {
    public final int actionId;
    public final PayAgreementInfo agreementInfo;
    public final H5PayInterface payInterface;

    public PayAgreementRunnable(PayAgreementInfo payAgreementInfo, H5PayInterface h5PayInterface, int actionId) {
        this.actionId = actionId;
        this.agreementInfo = payAgreementInfo;
        this.payInterface = h5PayInterface;
    }

    @Override
    public final void run() {
        // Only 0 is special; 1, negatives and any other value all take the local-URL branch.
        switch (this.actionId) {
            case 0:
                H5PayInterface.Companion.openPayAgreementByUrlTask(this.agreementInfo, this.payInterface);
                return;
            default:
                H5PayInterface.Companion.openH5LocalUrlTask(this.agreementInfo, this.payInterface);
                return;
        }
    }
}
