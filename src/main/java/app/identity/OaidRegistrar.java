package app.identity;

import com.reyun.plugin.oaid.IRegisterCallback;

public final class OaidRegistrar {
/**
 * Does nothing.
 */
public static void reportError(final IRegisterCallback callback, final String task, final Exception e) {
}

/**
 * Completes the callback with an empty result.
 *
 * @param callback the callback
 */
@Deprecated
public static void completeWithEmpty(final IRegisterCallback callback) {
    // Always completes with an empty string and a null second argument, never with an error.
    callback.onComplete("", null);
}
}
