/*
 * Wraps a cancel callback and a list in a Runnable so that one of several deferred calls can run
 * later. The opcode is fixed at construction and picks the method. run passes the callback and the
 * list to a static method of DownloadTask.
 */
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.listeners.CancelCallback;

import java.util.ArrayList;

public final class CancelCallbackRunnable implements Runnable {
    public final int opcode;
    public final CancelCallback callback;
    public final ArrayList items;

    public CancelCallbackRunnable(CancelCallback cancelCallback, ArrayList arrayList, int opcode) {
        this.opcode = opcode;
        this.callback = cancelCallback;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        ArrayList arrayList = this.items;
        CancelCallback cancelCallback = this.callback;
        // Opcodes 0 and 1 have their own targets. Any other value, including a negative one, goes
        // to DownloadTask.u.
        switch (opcode) {
            case 0:
                DownloadTask.j(cancelCallback, arrayList);
                return;
            case 1:
                DownloadTask.h0(cancelCallback, arrayList);
                return;
            default:
                DownloadTask.u(cancelCallback, arrayList);
                return;
        }
    }
}
