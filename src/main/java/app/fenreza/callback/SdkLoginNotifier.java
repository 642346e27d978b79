/*
 * Static helper whose one method ignores the token and never calls the listener.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener;

public final class SdkLoginNotifier {

  public static void notifySdkLogin(GmCgSdkLoginListener callback, String token) {}
}
