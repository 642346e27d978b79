/*
 * Single-method callback that is handed a GetSwitchStreamTypeResult.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.GetSwitchStreamTypeResult;

public interface OnGetSwitchStreamTypeResultListener {
    void getSwitchStreamTypeResult(GetSwitchStreamTypeResult result);
}
