// Stand-in for the app's input-op helper (com.privilin.cloudpc.android.utils.InputOpUtils): a key code of the
// virtual keys to the SDK's input operation.
package com.privilin.cloudpc.android.utils;

import com.privilin.hmcp.beans.HMInputOpData;

public final class InputOpUtils {
    private InputOpUtils() {
    }

    /** The operation whose value is the code (a Windows virtual-key code or a mouse/pad op); null when none is. */
    public static HMInputOpData.HMOneInputOPData_InputOP getInputOp(int code) {
        for (HMInputOpData.HMOneInputOPData_InputOP op : HMInputOpData.HMOneInputOPData_InputOP.values()) {
            if (op.getValue() == code) {
                return op;
            }
        }
        return null;
    }
}
