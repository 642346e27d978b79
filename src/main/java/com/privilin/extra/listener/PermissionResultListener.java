package com.privilin.extra.listener;

/**
 * Result of asking for one permission: granted; explained when the user refused but may be asked
 * again (the app should say why it needs it); denied when the user refused for good.
 */
public interface PermissionResultListener {
    void granted(String permission);

    void denied(String permission);

    void explained(String permission);
}
