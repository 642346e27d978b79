/*
 * Runs one countdown tick for BossPlayingCloseDialog, reading and changing its fields directly on
 * the main thread.
 */
package com.privilin.cloudpc.android.dialog;

public final class CountdownRunnable implements Runnable {
    public final BossPlayingCloseDialog dialog;

    public CountdownRunnable(BossPlayingCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BossPlayingCloseDialog dialog = this.dialog;
        // Reschedule once per second while time remains
        if (dialog.remainingSeconds > 0) {
            // Reposts itself before decrementing. From 2, the ticks show 00:00:02 and 00:00:01,
            // and then either auto close fires at 0 or one last tick shows 00:00:00.
            dialog.handler.postDelayed((Runnable) this, 1000L);
        }

        String time = BossPlayingCloseDialog.formatSeconds(dialog.remainingSeconds);
        dialog.timeText.setText(time);
        int remain = --dialog.remainingSeconds;

        if(dialog.autoCloseOnFinish && remain == 0){
            // dismiss also removes the tick posted above, so the countdown ends here.
            dialog.dismiss();
            dialog.cancelListener.onCancel();
        }

    }
}
