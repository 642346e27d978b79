package com.privilin.extra.listener;

import java.util.List;

/**
 * Result of asking for several permissions: allGranted when every one is granted; otherwise
 * explained with those the user refused but may be asked for again, or denied with those refused
 * for good.
 */
public interface MultiPermissionResultListener {
    void allGranted();

    void denied(List<String> list);

    void explained(List<String> list);
}
