/*
 * Runs one of several H5PayInterface companion tasks on whatever thread executes it. The task is
 * picked by actionId at construction and gets the stored payParam and interface; because the
 * fields are final, one instance always repeats the same action.
 */
package com.privilin.cloudpc.android.ui;

public final class H5PayActionRunnable implements Runnable {
    public final int actionId;
    public final H5PayInterface payInterface;
    public final String payParam;

    public H5PayActionRunnable(String payParam, H5PayInterface h5PayInterface, int actionId) {
        this.actionId = actionId;
        this.payParam = payParam;
        this.payInterface = h5PayInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 and 1 both start the pay callback task, and 2 to 4 pick the share, deep-link and
        // membership tasks. Any other id, negatives included, runs thirdPartyTask.
        switch (this.actionId) {
            case 0:
                H5PayInterface.Companion.startPayCallbackTask(this.payInterface, this.payParam);
                return;
            case 1:
                H5PayInterface.Companion.startPayCallbackTask(this.payInterface, this.payParam);
                return;
            case 2:
                H5PayInterface.Companion.shareTask(this.payParam, this.payInterface);
                return;
            case 3:
                H5PayInterface.Companion.openHmAppDeepLinkTask(this.payParam, this.payInterface);
                return;
            case 4:
                H5PayInterface.Companion.openMembershipTask(this.payParam, this.payInterface);
                return;
            default:
                H5PayInterface.Companion.thirdPartyTask(this.payParam, this.payInterface);
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor, with the first two parameters swapped; the
     * two orders exist as separate overloads.
     */
    public H5PayActionRunnable(H5PayInterface h5PayInterface, String payParam, int actionId) {
        this.actionId = actionId;
        this.payInterface = h5PayInterface;
        this.payParam = payParam;
    }
}
