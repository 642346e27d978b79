/*
 * Callback interface for control results: query and distribute results, add or remove outcomes,
 * PIN code results, and loss of control.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.ControlInfo;

import java.util.List;

public interface OnContronListener {
    void controlQuery(boolean result, List<ControlInfo> controlInfoList, String message);

    void controlDistribute(boolean result, List<ControlInfo> controlInfoList, String message);

    void contronResult(boolean isAdd, String message);

    void pinCodeResult(boolean result, String pinCode, String message, String s);

    void contronLost();
}
