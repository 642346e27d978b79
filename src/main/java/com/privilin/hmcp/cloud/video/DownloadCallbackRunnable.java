/*
 * Defers one of eleven static calls into DownloadTask or DownloadTask$5 until run executes, so a
 * caller can hand a single Runnable type to whatever thread runs it. target and argument are
 * stored as Object and cast in run according to opcode. The creator must therefore pair each
 * opcode with values of the matching types, or run throws ClassCastException. The chosen method
 * receives both values, and nothing is returned.
 */
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.cloud.video.listener.TransferDataCallback;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;

import java.util.ArrayList;
import java.util.List;

public final class DownloadCallbackRunnable implements Runnable {
    public final int opcode;
    /**
     * Holds either a DownloadTask or a callback, depending on opcode. Read the casts in run before
     * passing a new pairing.
     */
    public final Object target;
    public final Object argument;

    public DownloadCallbackRunnable(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        Object argument = this.argument;
        Object target = this.target;
        // Opcodes 0 to 9 map to fixed methods. Every other value goes to DownloadTask$5.a, so an
        // unexpected opcode casts target to SearchCallback and argument to List.
        switch (opcode) {
            case 0:
                DownloadTask.e((UpdateCallback) target, (ArrayList) argument);
                return;
            case 1:
                DownloadTask.x0((DownloadTask) target, (QueryCallback) argument);
                return;
            case 2:
                DownloadTask.J0((DownloadTask) target, (DownloadMode) argument);
                return;
            case 3:
                DownloadTask.g0((WorkingFileCallback) target, (List) argument);
                return;
            case 4:
                DownloadTask.D((DownloadTask) target, (TransferDataCallback) argument);
                return;
            case 5:
                DownloadTask.j0((DownloadTask) target, (WorkingFileCallback) argument);
                return;
            case 6:
                DownloadTask.C0((DownloadTask) target, (CancelCallback) argument);
                return;
            case 7:
                DownloadTask.n0((TransferDataCallback) target, (DownloadTransferData) argument);
                return;
            case 8:
                DownloadTask.b((DownloadTask) target, (ArrayList) argument);
                return;
            case 9:
                DownloadTask.Y((DownloadTask) target, (List) argument);
                return;
            default:
                DownloadTask$5.a((SearchCallback) target, (List) argument);
                return;
        }
    }
}
