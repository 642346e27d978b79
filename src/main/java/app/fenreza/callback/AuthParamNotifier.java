/*
 * Static helper whose one method takes an auth-param provider and three strings, then does
 * nothing.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgAuthParamProvider;

public final class AuthParamNotifier {

  public static void notifyAuthParam(GmCgAuthParamProvider callback, String key, String payload, String msgid) {}
}
